/*
 * Sends a dislike for the player's current video in the background. It uses the same praise
 * request as the like task, but with procTag "0". The Boolean from sendPraise reaches the typed
 * onResult, which ignores it, so no button or count changes here.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

class DislikeVideoTask extends BaseAsyncTask {
    final VideoPlayerFragment playerFragment;

    @Override
    protected void onResult(Object o) {
        onResult((Boolean) o);
    }

    @Override
    protected Object doBackground() {
        return sendDislike();
    }

    DislikeVideoTask(VideoPlayerFragment playerFragment, Fragment fragment) {
        super(fragment);
        this.playerFragment = playerFragment;
    }

    protected Boolean sendDislike() {
        PraiseRequestHelper praise = new PraiseRequestHelper();
        String dataType = "1";
        String procTag = "0";  //0,踩视频
        String dataId = playerFragment.videoId;
        String userId = NetUtils.getUserId(playerFragment.activity);
        String tenantId = MyApplication.getInstance().getTenantId();
        // The user id is read from the player's activity at send time, and the same activity is
        // the context the request runs with.
        return praise.sendPraise(dataType, procTag, dataId, userId, tenantId, playerFragment.activity);
    }


    protected void onResult(Boolean result) {
    }

}
