/*
 * Finish listener whose left click closes the activity that hosts the given web page fragment.
 */
package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishListener;

class ActivityFinisher implements FinishListener {
    @Override
    public void onLeftClick() {
        owner.getActivity().finish();
    }

    final WebPageFragment owner;

    ActivityFinisher(WebPageFragment owner) {
        this.owner = owner;
    }
}
