/*
 * Back-icon handler for SuggestionFragment: hides the soft keyboard over the feedback box, then
 * finishes the host activity.
 */
package com.letv.autoapk.ui.account2;

import com.letv.autoapk.base.fragment.FinishListener;

class SuggestionCloseCallback implements FinishListener {
    final SuggestionFragment fragment;

    SuggestionCloseCallback(SuggestionFragment frag) {
        fragment = frag;
    }

    public void onLeftClick() {
        fragment.hideKeyboard();
        fragment.getActivity().finish();
    }
}
