/*
 * Turns the list's onJump callback into message 2 on the fragment's handler.
 * DiscoverFragment.onHandleMessage then forwards that message to its Refreshable listener.
 */
package com.letv.autoapk.ui.discover;

import android.widget.ListView;

import com.letv.autoapk.ui.discover.view.OnJumpListener;
import com.letv.autoapk.ui.discover.view.PullToRefreshBase;

class JumpListener implements OnJumpListener<ListView> {

    final DiscoverFragment fragment;

    JumpListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJump(PullToRefreshBase<ListView> lv) {
        fragment.getHandler().sendEmptyMessage(2);
    }
}
