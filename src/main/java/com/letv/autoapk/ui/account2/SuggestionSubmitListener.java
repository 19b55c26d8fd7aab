/*
 * Submit handler for the feedback form: it trims the text, so spaces alone count as empty, and
 * shows a long toast and stops if nothing is left. Otherwise it hides the keyboard and passes the
 * trimmed text to submit.
 */
package com.letv.autoapk.ui.account2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;

class SuggestionSubmitListener implements View.OnClickListener {
    final SuggestionFragment fragment;

    SuggestionSubmitListener(SuggestionFragment f) {
        fragment = f;
    }

    public void onClick(View v) {
        String content = fragment.contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            fragment.baseActivity.showToast(fragment.getString(R.string.suggestion_check_empty), Toast.LENGTH_LONG);
            return;
        }
        fragment.hideKeyboard();
        fragment.submit(content);
    }
}
