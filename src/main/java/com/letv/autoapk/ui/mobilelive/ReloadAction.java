/*
 * prepare scrolls the fragment's list to the first row and returns itself, so the call chains into
 * start, which reloads through the target's refreshData.
 */
package com.letv.autoapk.ui.mobilelive;

/**
 * The retry button's reload: back to the top of the list, then page 1 again.
 */
class ReloadAction {
    final LiveListFragment fragment;
    final LiveListFragment target;

    ReloadAction(LiveListFragment fragment, LiveListFragment target) {
        this.fragment = fragment;
        this.target = target;
    }

    ReloadAction prepare() {
        fragment.listView.getRefreshableView().setSelection(0);
        return this;
    }

    void start() {
        target.refreshData();
    }
}
