/*
 * Sends a like for the player's current video in the background. It uses the same praise request
 * as the dislike task, but with procTag "1". The Boolean from sendPraise reaches the typed
 * onResult, which does nothing with it, so the screen is not updated by this task.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

class LikeVideoTask extends BaseAsyncTask {
    final VideoPlayerFragment playerFragment;

    @Override
    protected void onResult(Object o) {
        onResult((Boolean) o);
    }

    @Override
    protected Object doBackground() {
        return sendLike();
    }

    LikeVideoTask(VideoPlayerFragment playerFragment, Fragment fragment) {
        super(fragment);
        this.playerFragment = playerFragment;
    }

    protected Boolean sendLike() {
        PraiseRequestHelper praise = new PraiseRequestHelper();
        String dataType = "1";
        String procTag = "1";  //1，赞视频
        String dataId = playerFragment.videoId;
        String userId = NetUtils.getUserId(playerFragment.activity);
        String tenantId = MyApplication.getInstance().getTenantId();
        // dataType "1" and the current videoId identify what is liked.
        return praise.sendPraise(dataType, procTag, dataId, userId, tenantId, playerFragment.activity);
    }


    protected void onResult(Boolean result) {
    }
}
