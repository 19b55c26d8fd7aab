/*
 * Click listener that restarts a placeholder's load by calling its show(), which shows the spinner
 * again and runs the load hook.
 */
package com.letv.autoapk.widgets;

import android.view.View;

/**
 * A tap on the error or empty message loads the page again.
 */
class RetryClickListener implements View.OnClickListener {

    final PlaceholderView placeholder;

    RetryClickListener(PlaceholderView placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void onClick(View view) {
        placeholder.show();
    }
}
