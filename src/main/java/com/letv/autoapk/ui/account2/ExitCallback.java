/*
 * Back-icon handler for PlayRecordFragment that finishes the host activity without touching the
 * keyboard.
 */
package com.letv.autoapk.ui.account2;

import com.letv.autoapk.base.fragment.FinishListener;

class ExitCallback implements FinishListener {
    final PlayRecordFragment fragment;

    ExitCallback(PlayRecordFragment frag) {
        fragment = frag;
    }

    public void onLeftClick() {
        fragment.getActivity().finish();
    }
}
