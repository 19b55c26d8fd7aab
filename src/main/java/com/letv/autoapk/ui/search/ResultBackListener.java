/*
 * Title-bar back handler for SearchResultFragment. A left-icon click pops the fragment manager's
 * back stack, which undoes the last recorded transaction.
 */
package com.letv.autoapk.ui.search;

import com.letv.autoapk.base.fragment.FinishListener;

class ResultBackListener implements FinishListener {
    final SearchResultFragment fragment;

    ResultBackListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        fragment.getFragmentManager().popBackStack();
    }
}
