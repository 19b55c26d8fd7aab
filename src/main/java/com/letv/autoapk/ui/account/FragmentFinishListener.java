/*
 * Closes the activity hosting the given VerifyCodeFragment when its left navigation control is
 * clicked.
 */
package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishListener;

class FragmentFinishListener implements FinishListener {
    final VerifyCodeFragment fragment;

    FragmentFinishListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        fragment.getActivity().finish();
    }
}
