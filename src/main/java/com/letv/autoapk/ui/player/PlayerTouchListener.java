/*
 * Forwards touches to a panorama player view. On each tap-up reported by that player, it sends
 * message 21 and restarts a 4-second delayed message 16 on the given handler. The constructor
 * casts the surface view to PanoPlayerView and registers itself as its tap-up listener.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.letv.autoapk.player.PanoPlayerView;
import com.letv.pano.TapUpListener;

class PlayerTouchListener implements View.OnTouchListener, TapUpListener {

    private Handler handler;
    private PanoPlayerView player;

    public PlayerTouchListener(Handler handler, ISurfaceView player) {
        this.handler = handler;
        this.player = (PanoPlayerView) player;
        if (this.player != null) {
            this.player.setTapUpListener(this);
        }
    }

    @Override
    public void onTapUp(MotionEvent event) {
        handler.sendEmptyMessage(21);
        // Removing first leaves at most one 16 pending from this path, so each tap pushes it back
        // a full 4000 ms.
        handler.removeMessages(16);
        handler.sendEmptyMessageDelayed(16, 4 * 1000);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // With no player, touches are not consumed.
        if (player == null) {
            return false;
        }
        return player.onTouch(player, event);
    }
}
