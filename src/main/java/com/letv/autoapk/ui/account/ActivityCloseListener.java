package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishListener;

/**
 * Finishes the hosting activity when the title bar's left button is clicked
 */
class ActivityCloseListener implements FinishListener {

    final LoginFragment fragment;
    
    ActivityCloseListener( LoginFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        // getActivity() is null once the fragment is detached. This works only while it is
        // attached.
        fragment.getActivity().finish();
    }

}
