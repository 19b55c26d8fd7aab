/*
 * Network callback for the block fragment: on success, if the fragment's loader has any blocks, it
 * marks the data as loaded, replaces the fragment's block list with those blocks and hides the
 * keyboard.
 */
package com.letv.autoapk.ui.recommend;

import android.os.Handler;

import com.letv.autoapk.base.net.NetCallback;

class RecommendDataHandler extends NetCallback {
    final RecommendBlockFragment fragment;

    public RecommendDataHandler(RecommendBlockFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object[] results) {
        // An empty result leaves the current blocks and the dataLoaded flag as they were.
        if (fragment.recommendLoader.getBlocks().size() > 0) {
            fragment.dataLoaded = true;
            fragment.blockInfos.clear();
            fragment.blockInfos.addAll(fragment.recommendLoader.getBlocks());
            fragment.hideKeyboard();
        }
    }
}
