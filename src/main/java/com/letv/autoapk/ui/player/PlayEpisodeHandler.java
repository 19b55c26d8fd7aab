/*
 * Handles episode messages for the player fragment. Message 22 carries an episode list in its data
 * bundle. If a vid is pending, it plays the episode getNextVideo returns after the current vuid,
 * then stores the display type and the list on the video detail. Message 24 resets the player,
 * clears the episodes and starts playback from the message's own bundle.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.letv.autoapk.context.MyApplication;

import java.util.List;

class PlayEpisodeHandler extends Handler
{
    final PlayerFragment4 fragment;

    PlayEpisodeHandler(PlayerFragment4 playerFragment)
    {
        super();
        fragment = playerFragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 22:
            Bundle data = message.getData();
            List list = (List) data.getSerializable("episodes");
            // pendingVid is cleared whether or not a next video was found, so each pending request
            // consults one list only.
            if (!TextUtils.isEmpty(fragment.pendingVid))
            {
                PlayVideoInfo playVideoInfo = fragment.videoDetail.getNextVideo(fragment.arguments.getString("vuid"), list);
                if (playVideoInfo != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("playMode", 10000);
                    // The tenant id is stored under the key uuid in the new play bundle.
                    bundle.putString("uuid", MyApplication.getInstance().getTenantId());
                    bundle.putString("vuid", playVideoInfo.getVideoId());
                    bundle.putString("albumId", playVideoInfo.getAlbumId());
                    bundle.putString("albumName", playVideoInfo.getmAlbumName());
                    bundle.putString("shareUrl", playVideoInfo.getShareUrl());
                    bundle.putString("imageUrl", playVideoInfo.getImageUrl());
                    bundle.putString("videoDesc", playVideoInfo.getVideoDesc());
                    bundle.putString("videoTitle", playVideoInfo.getVideoTitle());
                    fragment.startPlay(bundle);
                }
                fragment.pendingVid = null;
            }
            // The display type defaults to 1 when the bundle lacks it.
            int i = data.getInt("displayType", 1);
            fragment.videoDetail.setDisplayType(i);
            data.getString("totolEpisodes");
            data.getString("updateEpisode");
            fragment.videoDetail.setVideoList(list);
            break;

        case 24:
            // Cleared before the reset and restart, so autoPlayNext is false for the episode
            // started from this message.
            fragment.autoPlayNext = false;
            fragment.resetPlayer();
            fragment.clearEpisodes();
            Bundle playData = message.getData();
            fragment.startPlay(playData);
            break;

        default:
            break;
        }
    }
}
