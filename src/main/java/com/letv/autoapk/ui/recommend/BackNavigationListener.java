/*
 * Handles the title bar's left tap on a recommend page. It pops the fragment back stack when it
 * has entries, and otherwise finishes the hosting activity if the fragment is still attached.
 */
package com.letv.autoapk.ui.recommend;

import com.letv.autoapk.base.fragment.FinishListener;

class BackNavigationListener implements FinishListener {
    final RecommendBlockFragment holder;
    BackNavigationListener(RecommendBlockFragment holder){
        this.holder = holder;
    }

    @Override
    public void onLeftClick() {
        if (holder.getFragmentManager().getBackStackEntryCount() > 0) {
            holder.getFragmentManager().popBackStack();
        } else if (holder.getActivity() != null) {
            holder.getActivity().finish();
        }
    }
}
