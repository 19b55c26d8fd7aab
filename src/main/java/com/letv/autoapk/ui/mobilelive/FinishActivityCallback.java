/*
 * Left-click handler for the title bar, set in LiveListFragment.afterInit; it finishes the
 * activity that hosts the fragment.
 */
package com.letv.autoapk.ui.mobilelive;

import com.letv.autoapk.base.fragment.FinishListener;

class FinishActivityCallback implements FinishListener {
    final LiveListFragment fragment;

    FinishActivityCallback(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        fragment.getActivity().finish();
    }
}
