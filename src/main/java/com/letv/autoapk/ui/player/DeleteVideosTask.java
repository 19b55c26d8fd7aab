/*
 * Sends a request keyed by the player's current videoId, with type "1", and then refreshes the
 * like and dislike buttons from what the request wrote into the caller's list. deleteVideos passes
 * that list as the request's output, so the list is filled in place. onResult then reads the list
 * back and takes its first element as the player's CollectState. The background step turns the
 * request status into true only when it is 0.
 */
package com.letv.autoapk.ui.player;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DeleteVideosTask extends BaseAsyncTask {
    @Override
    protected void onResult(Object o) {
        onResult((Boolean) o);
    }

    @Override
    protected Object doBackground() {
        return deleteVideos();
    }

    DeleteVideosTask(VideoPlayerFragment playerFragment, Fragment fragment, List videoList) {
        super(fragment);
        this.playerFragment = playerFragment;
        this.videoList = videoList;
    }

    final VideoPlayerFragment playerFragment;
    final List videoList;

    protected Boolean deleteVideos() {

        DeleteVideosRequest request = new DeleteVideosRequest(playerFragment.activity);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("tenantId", MyApplication.getInstance().getTenantId());
        hashMap.put("userId", NetUtils.getUserId(playerFragment.activity));
        hashMap.put("type", "1");
        // Only the single current videoId is sent under videoIdList.
        hashMap.put("videoIdList", playerFragment.videoId);
        int status = request.setParams(hashMap).setOutputs(videoList).execute(0);
        if (status == 0) return true;
        return false;
    }

    protected void onResult(Boolean result) {
        super.onResult(result);
        // The list is read whether or not the request succeeded. If nothing was put in it, get(0)
        // throws IndexOutOfBoundsException, and an element that is not a CollectState throws
        // ClassCastException.
        playerFragment.favouriteState = (CollectState) videoList.get(0);

        // Each drawable needs explicit bounds because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws nothing for a drawable whose bounds are empty.
        Drawable likeTrueDrawable = playerFragment.activity.getResources().getDrawable(R.drawable.like_true);
        likeTrueDrawable.setBounds(0, 0, likeTrueDrawable.getMinimumWidth(), likeTrueDrawable.getMinimumHeight());
        Drawable likeFalseDrawable = playerFragment.activity.getResources().getDrawable(R.drawable.like_false);
        likeFalseDrawable.setBounds(0, 0, likeFalseDrawable.getMinimumWidth(), likeFalseDrawable.getMinimumHeight());
        Drawable dislikeTrueDrawable = playerFragment.activity.getResources().getDrawable(R.drawable.unlike_true);
        dislikeTrueDrawable.setBounds(0, 0, dislikeTrueDrawable.getMinimumWidth(), dislikeTrueDrawable.getMinimumHeight());
        Drawable dislikeFalseDrawable = playerFragment.activity.getResources().getDrawable(R.drawable.unlike_false);
        dislikeFalseDrawable.setBounds(0, 0, dislikeTrueDrawable.getMinimumWidth(), dislikeFalseDrawable.getMinimumHeight());
        // Each button shows its "true" icon only while the matching flag is set, so like and
        // dislike are judged independently.
        if (playerFragment.favouriteState.isLiked()) {
            playerFragment.likeCount.setCompoundDrawables(likeTrueDrawable, null, null, null);
        } else {
            playerFragment.likeCount.setCompoundDrawables(likeFalseDrawable, null, null, null);
        }
        if (playerFragment.favouriteState.isDisliked()) {
            playerFragment.dislikeCount.setCompoundDrawables(dislikeTrueDrawable, null, null, null);
        } else {
            playerFragment.dislikeCount.setCompoundDrawables(dislikeFalseDrawable, null, null, null);
        }
        // Counts arrive as strings, so a non-numeric value throws NumberFormatException before
        // either label is updated.
        int likeCnt = Integer.parseInt(playerFragment.favouriteState.getLikeCount());
        int dislikeCnt = Integer.parseInt(playerFragment.favouriteState.getDislikeCount());
        playerFragment.likeCount.setText(CommonUtils.formatCount(likeCnt));
        playerFragment.dislikeCount.setText(CommonUtils.formatCount(dislikeCnt));
    }
}
