/*
 * Finish listener whose left click goes back one fragment when the back stack has entries and
 * closes the activity otherwise.
 */
package com.letv.autoapk.ui.account;

import android.support.v4.app.FragmentManager;

import com.letv.autoapk.base.fragment.FinishListener;

class BackOrFinishAction implements FinishListener {
    @Override
    public void onLeftClick() {

        FragmentManager fragmentManager = owner.getActivity()
                .getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        // With entries on the stack, say a count of 1, the top fragment is popped; at 0 there is
        // nothing to pop, so the activity finishes instead.
        if (count > 0) {
            fragmentManager.popBackStack();
        } else {
            owner.getActivity().finish();
        }
    }

    final RegisterFragment owner;

    BackOrFinishAction(RegisterFragment owner) {
        this.owner = owner;
    }
}
