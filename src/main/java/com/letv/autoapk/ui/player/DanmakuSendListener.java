/*
 * Cancel handler for the danmaku input dialog. When the dialog closes and a media player exists,
 * it reads the typed text from the player's danmaku manager. It then adds that text through the
 * video player as a local right-to-left scrolling comment, white with a black shadow.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;
import android.graphics.Color;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import org.xutils.common.util.DensityUtil;

class DanmakuSendListener implements DialogInterface.OnCancelListener
{

    final PlayerControlListener listener;

    DanmakuSendListener(PlayerControlListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (listener.player.mediaPlayer != null)
        {
            String text = listener.player.danmakuManager.getText();
            if (text != null)
            {
                BaseDanmaku danmu = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                if (danmu != null && listener.player.videoPlayer != null)
                {
                    danmu.text = text;
                    danmu.padding = 0;
                    danmu.priority = 0;
                    danmu.isLive = false;
                    // Set 1000 ahead of the player's current time, so the comment enters just
                    // after the moment of sending.
                    danmu.time = listener.player.videoPlayer.getCurrentTime() + 1000L;
                    // Size scales with screen density: at density 2.0 it is 28 × 1.4 = 39.2.
                    danmu.textSize = 28 * (DensityUtil.getDensity() - 0.6f);
                    danmu.textColor = Color.WHITE;
                    danmu.textShadowColor = Color.BLACK;
                    listener.player.videoPlayer.addDanmaku(danmu);
                }
            }
        }
    }
}
