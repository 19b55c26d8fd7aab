/*
 * Handles the title bar's right tap on a recommend page by launching search from the fragment's
 * activity.
 */
package com.letv.autoapk.ui.recommend;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.search.SearchLauncher;

class SearchOpenListener implements ActionListener {
    final RecommendBlockFragment holder;
    SearchOpenListener(RecommendBlockFragment holder){
        this.holder = holder;
    }

    @Override
    public void onRightClick() {
        SearchLauncher.launch(holder.baseActivity);
    }
}
