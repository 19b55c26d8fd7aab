package com.letv.autoapk.ui.mobilelive.broadcastinfo;

import com.letv.autoapk.base.fragment.OnFinishListener;

class FinishListener implements OnFinishListener {
    final BroadcastInfoFragment fragment;
    FinishListener(BroadcastInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.getActivity().finish();
    }
}
