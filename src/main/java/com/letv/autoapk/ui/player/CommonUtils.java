/*
 * Static helpers shared by the list screens and the player. createPlayBundle turns a
 * DisplayVideoInfo into the extras PlayVideoActivity reads, and playVideo and its aliases start
 * that activity. Taps are throttled per Context through one WeakHashMap of last accepted times,
 * which isFastClick and its aliases all share. The two download helpers build a LeOfflineInfo for
 * DownloadCenter and choose the toast from the platform check and the queue result. The rest bind
 * video fields to row views, gate actions on login or network, and find a video's position in a
 * list.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;

import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.download.LeOfflineInfo;
import com.letv.autoapk.ui.account.LoginLauncher;
import com.letv.autoapk.utils.SystemUtils;
import com.letv.autoapk.widgets.NetImageView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The list screens' way into the player: opens PlayVideoActivity hosting PlayerFragment4 for a video (PlayerFragment
 * for a live channel, PlayerFragment3 for an action live),
 * binds a video's image and texts to a row, and guards actions against repeated taps.
 */
public class CommonUtils {
    /**
     * Minimum gap in milliseconds between two accepted taps on one screen. It is compared against
     * SystemClock.elapsedRealtime, which changes to the wall clock do not move.
     */
    private static final long CLICK_INTERVAL = 1000;
    /** The last accepted tap of each screen. */
    private static final Map<Context, Long> lastClickTimes = new WeakHashMap<Context, Long>();

    /** The start bundle of PlayerFragment4 (same keys as PlayEpisodeHandler builds). */
    static Bundle createPlayBundle(DisplayVideoInfo video) {
        // Only detail types 31 and 32 take the short live bundle and return early. Every other
        // type, unknown ones included, falls through to the PlayerFragment4 video bundle.
        Bundle bundle = new Bundle();
        // Detail type 31 is a live channel (its live id), 32 an action live with several cameras (its action id);
        // the album id is the id of the program list.
        if (video.getDetailType() == 31 || video.getDetailType() == 32) {
            // For type 32 the fragment is PlayerFragment3 and the id goes under "actionId". For 31
            // it is PlayerFragment and the id goes under "liveid". Both bundles carry cid and the
            // title.
            boolean action = video.getDetailType() == 32;
            bundle.putString("fragmentname", (action ? PlayerFragment3.class : PlayerFragment.class).getName());
            bundle.putString(action ? "actionId" : "liveid", video.getVideoId());
            bundle.putString("cid", video.getAlbumId());
            bundle.putString("videoTitle", video.getVideoTitle());
            return bundle;
        }
        bundle.putString("fragmentname", PlayerFragment4.class.getName());
        // The play mode is the same fixed value for every video start. The application's tenant id
        // goes in as uuid and the video id as vuid.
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
        // A null video starts nothing.
        if (video == null) {
            return;
        }
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtras(createPlayBundle(video));
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, and Android refuses the start without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openVideo(Context context, DisplayVideoInfo video) {
        // Only delegates to playVideo, so both entry points build the same bundle.
        playVideo(context, video);
    }

    public static void openPlayer(Activity activity, DisplayVideoInfo video) {
        // Same delegation as openVideo, restricted to an Activity.
        playVideo(activity, video);
    }

    /** views: [0] NetImageView for the image, [1] title TextView, [2] (optional) description TextView. */
    public static void bindVideo(Activity activity, DisplayVideoInfo video, View[] views) {
        ((NetImageView) views[0]).loadImage(video.getImageUrl(), activity);
        // The image view keeps the video as its tag, so code that holds only the view can read the
        // video back.
        views[0].setTag(video);
        // A one-element array binds only the image, and a two-element array leaves out the
        // description.
        if (views.length > 1) {
            ((TextView) views[1]).setText(video.getVideoTitle());
        }
        if (views.length > 2) {
            ((TextView) views[2]).setText(video.getVideoDesc());
        }
    }

    /** True when this tap follows the screen's previous accepted one too closely: the caller then ignores it. */
    public static synchronized boolean isFastClick(Context context) {
        // Example: a tap accepted at 5000 ms makes a tap at 5600 return true, and the stored time
        // stays 5000. The next tap at 6200 is 1200 after it and is accepted, so rejected taps
        // never push the window forward.
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(context);
        if (last != null && now - last < CLICK_INTERVAL) {
            return true;
        }
        // Only accepted taps are recorded, and a screen's first tap always passes because it has
        // no entry yet. Entries vanish once their Context is garbage-collected, so the map keeps
        // no screen alive.
        lastClickTimes.put(context, now);
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        return SystemUtils.isNetworkAvailable(context);
    }

    public static boolean isBlocked(Activity activity) {
        // Shares the per-screen clock with isFastClick and isActionBlocked, so a tap accepted
        // through one blocks taps through the others for one second.
        return isFastClick(activity);
    }

    public static boolean isActionBlocked(Activity activity) {
        return isFastClick(activity);
    }

    /**
     * Queues the video for offline viewing at its default rate. Only videos offered to this platform
     * ("104002") are downloaded; with showMessage the outcome is told in a toast.
     */
    public static void download(Fragment fragment, Context context, DisplayVideoInfo video, DownloadCenter center,
            boolean showMessage) {
        // A null video produces neither a download nor a toast.
        if (video == null) {
            return;
        }
        int message;
        // The platform test is a substring match: a value such as "104001,104002" passes, while
        // null or a value without "104002" is refused.
        if (video.getDownloadPlatform() == null || !video.getDownloadPlatform().contains("104002")) {
            message = R.string.vod_download_refused;
        } else {
            LeOfflineInfo info = new LeOfflineInfo();
            info.setUu(MyApplication.getInstance().getTenantId());
            info.setVu(video.getVideoId());
            info.setVideoTitle(video.getVideoTitle());
            info.setImgUrl(video.getImageUrl());
            info.setAlbumId(video.getAlbumId());
            info.setAlbumName(video.getmAlbumName());
            info.setAlbumPicUrl(video.getAlbumPicUrl());
            // A false result from downloadVideo selects vod_download_exists instead of
            // vod_download_started.
            message = center.downloadVideo(info) ? R.string.vod_download_started : R.string.vod_download_exists;
        }
        // The method returns nothing, so without showMessage the outcome is not reported at all.
        if (showMessage) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void downloadVideo(Fragment fragment, Context context, DisplayVideoInfo video, DownloadCenter center,
            boolean showMessage) {
        // Only delegates to download with the same arguments.
        download(fragment, context, video, center, showMessage);
    }

    /** True (and the login page opens) when the user must sign in first. */
    public static boolean isLoginRequired(Context context) {
        // Signed-in users pass with no side effect. Otherwise the login page opens here, so on
        // true a caller only has to stop its own action.
        if (MyApplication.getInstance().isLogin()) {
            return false;
        }
        LoginLauncher.openLoginPage(context);
        return true;
    }

    /** A signed-in collect goes to the server: without a network it is refused. */
    public static boolean isCollectDisabled(BaseActivity2 activity) {
        // Only network availability is checked, and the error toast is shown through BaseActivity2
        // before returning true.
        if (SystemUtils.isNetworkAvailable(activity)) {
            return false;
        }
        activity.showToast(R.string.base_networkerror, Toast.LENGTH_SHORT);
        return true;
    }

    /** The place of the video in the list, or 0 when it is not there. */
    public static int indexOfVideo(List<PlayVideoInfo> videos, String videoId) {
        // A null list loops zero times, and entries with a null id are skipped. A missing video
        // also yields 0, so it cannot be told apart from a match on the first item. For example,
        // id "b" in [a, b] gives 1 and id "z" gives 0.
        for (int i = 0; videos != null && i < videos.size(); i++) {
            if (videos.get(i).getVideoId() != null && videos.get(i).getVideoId().equals(videoId)) {
                return i;
            }
        }
        return 0;
    }

    /** views: [0] NetImageView for the image, [1] title TextView. */
    public static void bindVideoViews(Context context, PlayVideoInfo video, View[] views) {
        ((NetImageView) views[0]).loadImage(video.getImageUrl(), context);
        ((TextView) views[1]).setText(video.getVideoTitle());
    }

    /**
     * Queues the offline download of the video (platform "104002" only) through DownloadCenter; with showResult
     * a toast tells the outcome.
     */
    public static boolean startDownload(Fragment fragment, BaseActivity2 activity, PlayVideoInfo video,
            DownloadCenter downloadCenter, boolean showResult) {
        // video must not be null here. The result is true only when DownloadCenter accepted the
        // new entry, and a refused platform or a false from downloadVideo returns false.
        int message;
        boolean queued = false;
        if (video.getDownloadPlatform() == null || !video.getDownloadPlatform().contains("104002")) {
            message = R.string.not_download_no_copyright;
        } else {
            LeOfflineInfo info = new LeOfflineInfo();
            info.setUu(MyApplication.getInstance().getTenantId());
            info.setVu(video.getVideoId());
            info.setVideoTitle(video.getVideoTitle());
            info.setImgUrl(video.getImageUrl());
            // Unlike download, this entry also carries the rate text that DownloadCenter currently
            // reports.
            info.setRateText(downloadCenter.getDownloadRateText());
            // Album fields are attached only for a real album id. A null, empty or "0" album id
            // leaves the entry without album id, name or picture.
            if (video.getAlbumId() != null && !video.getAlbumId().isEmpty() && !"0".equals(video.getAlbumId())) {
                info.setAlbumId(video.getAlbumId());
                info.setAlbumName(video.getmAlbumName());
                info.setAlbumPicUrl(video.getAlbumPicUrl());
            }
            queued = downloadCenter.downloadVideo(info);
            message = queued ? R.string.download_added : R.string.not_download_has_download;
        }
        if (showResult) {
            // showToast comes from BaseActivity2, which is why this path takes that activity type.
            activity.showToast(message, Toast.LENGTH_SHORT);
        }
        return queued;
    }

    public static String formatCount(int count) {
        // Plain decimal text with no grouping or unit: 12345 gives "12345", and a negative count
        // keeps its sign.
        return String.valueOf(count);
    }
}
