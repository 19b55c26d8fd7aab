/*
 * Left-click listener that runs the profile edit fragment's beforeFinish step first and only then
 * finishes its activity.
 */
package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishListener;

class ConfirmFinishAction implements FinishListener {
    @Override
    public void onLeftClick() {
        owner.beforeFinish();
        owner.getActivity().finish();
    }

    final ProfileEditFragment owner;

    ConfirmFinishAction(ProfileEditFragment owner) {
        this.owner = owner;
    }
}
