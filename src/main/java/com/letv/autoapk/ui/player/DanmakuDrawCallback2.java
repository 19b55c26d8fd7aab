/*
 * Once the danmaku view has prepared its parsed source, this starts the view at the video's
 * current position so comments line up with playback, and hides it when the play rate type is
 * 2000.
 */
package com.letv.autoapk.ui.player;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class DanmakuDrawCallback2
    implements DrawHandler.Callback
{
    final DanmakuLoadTask task;

    DanmakuDrawCallback2(DanmakuLoadTask loadTask)
    {
        task = loadTask;
    }

    @Override
    public void prepared()
    {
        task.fragment.danmakuView.start(task.fragment.videoView.getCurrentPosition());
        if (task.fragment.videoDetail.getPlayRateType() == 2000)
            task.fragment.danmakuView.hide();
    }

    @Override
    public void updateTimer(DanmakuTimer timer)
    {
    }
}
