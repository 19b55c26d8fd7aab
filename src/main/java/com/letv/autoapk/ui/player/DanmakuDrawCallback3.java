/*
 * Starts the danmaku view once its engine reports that it is prepared. When the player orientation
 * is 2000, the view is hidden right after starting.
 */
package com.letv.autoapk.ui.player;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class DanmakuDrawCallback3 implements DrawHandler.Callback {
    final PlayerFragment fragment;

    DanmakuDrawCallback3(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateTimer(DanmakuTimer danmakuTimer) {
    }

    @Override
    public void prepared() {
        this.fragment.danmakuView.start();
        if (this.fragment.playState.getOrientation() == 2000) {
            this.fragment.danmakuView.hide();
        }
    }
}
