/*
 * Title-bar back handler that finishes the host activity at once, without confirmation and without
 * keeping the form.
 */
package com.letv.autoapk.ui.mobilelive.broadcastinfo;

class FinishListener implements com.letv.autoapk.base.fragment.FinishListener {
    final BroadcastInfoFragment fragment;
    FinishListener(BroadcastInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        fragment.getActivity().finish();
    }
}
