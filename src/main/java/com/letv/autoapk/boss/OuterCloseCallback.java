/*
 * Finish listener whose left click ends the activity that hosts the given OuterFragment.
 */
package com.letv.autoapk.boss;

import com.letv.autoapk.base.fragment.FinishListener;

class OuterCloseCallback implements FinishListener {

    final OuterFragment outer;

    OuterCloseCallback(OuterFragment parent) {
        this.outer = parent;
    }

    @Override
    public void onLeftClick() {
        outer.getActivity().finish();
    }

}
