/*
 * Opens search from the fragment's activity when the right action fires; ChannelFragment registers
 * it with its search icon.
 */
package com.letv.autoapk.ui.channel;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.search.SearchHelper;

/**
 * 搜索监听
 */
class ChannelSearchListener implements ActionListener {
    final ChannelFragment fragment;

    ChannelSearchListener(final ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightClick() {
        SearchHelper.startSearch(this.fragment.baseActivity);
    }
}
