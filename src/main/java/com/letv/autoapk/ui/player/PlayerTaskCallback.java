/*
 * Collects the results of the fragment's LoadInfoTask and CheckAvailableTask into shared
 * CommentFragment fields, then tells the fragment's vipView what to show. Each xUtils group
 * callback casts its task to AbsTask and forwards to a handle method. Success and error copy
 * vodResult, loaded and vipStatus, and onAllFinished reads loaded and vipStatus when the whole
 * group is done, so it relies on those copies having been made first.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;

import com.letv.autoapk.context.MyApplication;

import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;

class PlayerTaskCallback implements Callback.GroupCallback {
    final  CommentFragment player;
    
    PlayerTaskCallback(CommentFragment player) {
        this.player = player;
        
    }
    @Override
    public void onCancelled(Object task, Callback.CancelledException cex) {
        handleCancelled((AbsTask<?>) task, cex);        
    }

    @Override
    public void onError(Object task, Throwable ex, boolean isOnCallback) {
        handleError((AbsTask<?>) task, ex, isOnCallback);
    }

    @Override
    public void onFinished(Object task) {
        handleFinished((AbsTask<?>) task);
    }

    @Override
    public void onSuccess(Object task) {
        handleSuccess((AbsTask<?>) task);
    }
    
    
    public void handleSuccess(AbsTask<?> task) {
        if (task instanceof LoadInfoTask) {
            player.vodResult = (VodResult)task.getResult();
            player.loaded = player.vodResult.loaded;
            // On success the episode data goes to the activity's handler as message 22, with the
            // total, update, episode list and display type in a Bundle under the keys shown.
            Message message = player.activity.getHandler().obtainMessage();
            Bundle b = new Bundle();
            b.putString("totolEpisodes", player.videoDetail.getTotalEpisodes());
            b.putString("updateEpisode", player.videoDetail.getUpdateEpisode());
            b.putSerializable("episodes", player.videoDetail.getVideoList());
            b.putInt("displayType", player.videoDetail.getDisplayType());
            message.setData(b);
            message.what = 22;
            message.sendToTarget();
            // The current video is also stored in the application under currentVodVideoInfo when
            // there is one.
            if (player.videoDetail != null && player.videoDetail.getCurrentVideo() != null) {
                MyApplication.getInstance().putValue("currentVodVideoInfo",player.videoDetail.getCurrentVideo());
            }
            
        } else if (task instanceof CheckAvailableTask ) {
            player.vipStatus = (Boolean)task.getResult();
        }
    }
    /**
     * Copies the state fields from the task's result, when there is one, as handleSuccess does, but sends no episode
     * message.
     */
    public void handleError(AbsTask<?> task, Throwable ex, boolean isOnCallback) {
        if (task instanceof LoadInfoTask) {
            if (task.getResult() != null) {
                player.vodResult = (VodResult)task.getResult();
                player.loaded = player.vodResult.loaded;
            }
        } else if (task instanceof CheckAvailableTask) {
            if (task.getResult() != null) {
                player.vipStatus = (Boolean)task.getResult();
            }
        }
    }
    public void handleCancelled(AbsTask<?> task, Callback.CancelledException cex) {
        
    }
    public void handleFinished(AbsTask<?> task) {
        
    }
    
    @Override
    public void onAllFinished() {
        // Skipped when the fragment is no longer attached to an activity. With neither loaded nor
        // vipStatus set, vipView gets onNothingLoaded; in every other case it gets onLoaded(true).
        if (player.getActivity() != null) {
            player.allFinished = true;
            if (!player.loaded && !player.vipStatus) {
                player.vipView.onNothingLoaded();
            } else if (! player.loaded && ! player.vipStatus) {
                player.vipView.onLoaded(false);
            } else {
                player.vipView.onLoaded(true);
            }
        }
    }
}
