package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.widgets.NetImageView;

/**
 * The list screens' way into the player: opens PlayVideoActivity hosting PlayerFragment4 for a video (PlayerFragment
 * for a live channel, PlayerFragment3 for an action live),
 * binds a video's image and texts to a row, and guards actions against repeated taps.
 */
public class CommonUtils {
    private static final long CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /** The start bundle of PlayerFragment4 (same keys as PlayEpisodeHandler builds). */
    static Bundle createPlayBundle(DisplayVideoInfo video) {
        Bundle bundle = new Bundle();
        // Detail type 31 is a live channel (its live id), 32 an action live with several cameras (its action id);
        // the album id is the id of the program list.
        if (video.getDetailType() == 31 || video.getDetailType() == 32) {
            boolean action = video.getDetailType() == 32;
            bundle.putString("fragmentname", (action ? PlayerFragment3.class : PlayerFragment.class).getName());
            bundle.putString(action ? "actionId" : "liveid", video.getVideoId());
            bundle.putString("cid", video.getAlbumId());
            bundle.putString("videoTitle", video.getVideoTitle());
            return bundle;
        }
        bundle.putString("fragmentname", PlayerFragment4.class.getName());
        bundle.putInt("playMode", 10000);
        bundle.putString("uuid", MyApplication.getInstance().getTenantId());
        bundle.putString("vuid", video.getVideoId());
        bundle.putString("albumId", video.getAlbumId());
        bundle.putString("shareUrl", video.getShareUrl());
        bundle.putString("imageUrl", video.getImageUrl());
        bundle.putString("videoDesc", video.getVideoDesc());
        bundle.putString("videoTitle", video.getVideoTitle());
        return bundle;
    }

    public static void playVideo(Context context, DisplayVideoInfo video) {
        if (video == null) {
            return;
        }
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtras(createPlayBundle(video));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openVideo(Context context, DisplayVideoInfo video) {
        playVideo(context, video);
    }

    public static void openPlayer(Activity activity, DisplayVideoInfo video) {
        playVideo(activity, video);
    }

    /** views: [0] NetImageView for the image, [1] title TextView, [2] (optional) description TextView. */
    public static void bindVideo(Activity activity, DisplayVideoInfo video, View[] views) {
        ((NetImageView) views[0]).loadImage(video.getImageUrl(), activity);
        views[0].setTag(video);
        if (views.length > 1) {
            ((TextView) views[1]).setText(video.getVideoTitle());
        }
        if (views.length > 2) {
            ((TextView) views[2]).setText(video.getVideoDesc());
        }
    }

    /** True when this tap follows the previous accepted one too closely: the caller then ignores it. */
    public static boolean isFastClick(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isFastClick(context);
    }

    public static boolean isBlocked(Activity activity) {
        return isFastClick(activity);
    }

    public static boolean isActionBlocked(Activity activity) {
        return isFastClick(activity);
    }

    public static String formatCount(int count) {
        return String.valueOf(count);
    }
}
