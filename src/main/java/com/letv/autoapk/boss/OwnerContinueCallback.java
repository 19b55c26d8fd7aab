/*
 * Finish listener whose left click clears the login fragment's state and then finishes its host
 * activity.
 */
package com.letv.autoapk.boss;

import com.letv.autoapk.base.fragment.FinishListener;

class OwnerContinueCallback implements FinishListener {
    final LoginFragment owner;

    OwnerContinueCallback(LoginFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onLeftClick() {
        owner.clearState();
        owner.getActivity().finish();
    }
}
