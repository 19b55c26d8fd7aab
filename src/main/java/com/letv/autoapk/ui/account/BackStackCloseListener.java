package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishListener;

/**
 * Pops the fragment from the back stack when the title bar's left button is clicked
 */
class BackStackCloseListener implements FinishListener {

    final PhoneVerifyFragment fragment;
    
    BackStackCloseListener( PhoneVerifyFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        // Popping the back stack shows the previous fragment of the flow while keeping the
        // activity open.
        fragment.getFragmentManager().popBackStack();
    }

}
