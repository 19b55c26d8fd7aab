/*
 * Placeholder shown while the catalog loads: it passes content creation and the show-content check
 * to LivePlayFragment, and a tap retries by starting the fragment's task.
 */
package com.letv.autoapk.ui.catalog;

import android.view.View;

import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.widgets.PlaceholderView;

class LoadingStateView extends PlaceholderView {
    final LivePlayFragment fragment;

    LoadingStateView(LivePlayFragment fragment, BaseActivity2 activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startTask();
    }

    @Override
    public View createContentView() {
        return this.fragment.createContentView();
    }

    @Override
    public boolean shouldShowContent() {
        return this.fragment.shouldShowContent();
    }

    @Override
    protected View createLoadingView() {
        // 0 is View.VISIBLE: its loading view is the fragment's root with the empty text showing.
        this.fragment.emptyView.setVisibility(0);
        return this.fragment.rootView;
    }
}
