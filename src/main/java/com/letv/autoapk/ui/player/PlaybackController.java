/*
 * Carries out the player's control actions for a host fragment: play and pause with the play
 * button's icon, the start and end of a seek bar drag, the adapter of the rate list, and the
 * screen mode. A drag runs startSeek when it begins, which stops the progress tick (message 12),
 * and stopSeek when it ends, which seeks the player and sends a new tick. A screen mode is stored
 * in the shared PlayerConfig before the requested orientation and the full-screen flag are set.
 * fitToOrientation then resizes the layout once the configuration has changed.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.letv.android.client.cp.sdk.player.vod.CPVodPlayer;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.adapter.BaseListAdapter;

import java.util.List;

/**
 * The players' control actions: play/pause, seek bar drags, the rate list, and the screen mode
 * (2000 portrait, 2001 landscape, 2008 reverse landscape, 2009 reverse portrait).
 */
class PlaybackController {
    static final int ICON_PLAYING = R.drawable.vod_playing;
    static final int ICON_PAUSED = R.drawable.vod_paused;

    final Fragment host;
    final PlayerConfig config;
    /**
     * The live fragments pass null here. setOrientation, exitFullScreen, createListAdapter,
     * refreshPlayButton and fitToOrientation never read it.
     */
    final CPVodPlayer player;
    /** The progress handler: message 12 ticks the seek bar. */
    final Handler progressHandler;
    /** The seek bar's progress when a drag starts. */
    int baseProgress;

    PlaybackController(Fragment host, PlayerConfig config, CPVodPlayer player, Handler progressHandler) {
        this.host = host;
        this.config = config;
        this.player = player;
        this.progressHandler = progressHandler;
    }

    /** Pauses a playing video or starts a paused one, and shows the matching icon on the button. */
    void togglePlay(View button) {
        // The player's own state picks the branch. The user-paused flag records the choice for the
        // button icon and for any code that checks it later.
        if (player.isPlaying()) {
            player.pause();
            config.setUserPaused(true);
        } else {
            player.start();
            config.setUserPaused(false);
            // Pending ticks are removed before one is sent, so repeated starts never queue two
            // ticks at once.
            progressHandler.removeMessages(12);
            progressHandler.sendEmptyMessage(12);
        }
        refreshPlayButton(button);
    }

    void refreshPlayButton(View button) {
        if (button != null) {
            // The icon follows the user-paused flag, not what the player reports.
            button.setBackgroundResource(config.isUserPaused() ? ICON_PAUSED : ICON_PLAYING);
        }
    }

    void startSeek(SeekBar seekBar) {
        // Stopping the tick keeps it from moving the bar under the user's finger.
        progressHandler.removeMessages(12);
        baseProgress = seekBar.getProgress();
    }

    /** Seeks to the bar's place on its 0..1000 scale; the tick restarts on the seek-done event. */
    void stopSeek(SeekBar seekBar) {
        long duration = player.getDuration();
        // The bar's share of the duration gives the target. With a duration of 600000 ms and
        // progress 250 of max 1000, that is 600000 * 250 / 1000 = 150000 ms. Multiplying first, in
        // long arithmetic, keeps the fraction from truncating to zero.
        player.seekTo(duration * seekBar.getProgress() / seekBar.getMax());
        progressHandler.removeMessages(12);
        progressHandler.sendEmptyMessage(12);
    }

    /**
     * List 1 is the video's rates (each row tagged with its vtype); the other lists (episodes,
     * playlist) belong to the detail page and are not made here.
     */
    BaseListAdapter createListAdapter(int type, final Activity activity, Bundle args) {
        final List<RateTypeItem> rates = config.getRateTypes();
        // Any other type, or a missing or empty rate list, yields null, so callers must handle
        // having no adapter.
        if (type != 1 || rates == null || rates.isEmpty()) {
            return null;
        }
        return new BaseListAdapter() {
            @Override
            public int getCount() {
                return rates.size();
            }

            @Override
            public Object getItem(int position) {
                return rates.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected View createView(int position, View convertView, ViewGroup parent) {
                // A recycled TextView row is reused. Any other convertView is dropped for a new
                // TextView.
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
                row.setText(rates.get(position).getName());
                // The tag carries the rate's type id, so a click on the row can read it back
                // without looking up the list.
                row.setTag(rates.get(position).getTypeId());
                return row;
            }
        };
    }

    /** Leaves full screen: true when the screen was in landscape and is now back to portrait. */
    boolean exitFullScreen(Activity activity) {
        // Only plain landscape (2001) counts. Reverse landscape (2008) and the portrait modes
        // return false and leave the screen as it is.
        if (config.getPlayRateType() != 2001) {
            return false;
        }
        setOrientation(activity, 2000);
        return true;
    }

    void setOrientation(Activity activity, int mode) {
        // The mode is stored first, so the config already holds it when the rotation it asks for
        // takes effect.
        config.setRateCode(mode);
        int orientation;
        switch (mode) {
        case 2001:
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            break;
        case 2008:
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            break;
        case 2009:
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            break;
        // Any other value, 2000 included, falls back to portrait.
        default:
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            break;
        }
        activity.setRequestedOrientation(orientation);
        // Full screen follows the config's play rate type. FLAG_FULLSCREEN is added only when that
        // reads 2001 and is cleared for every other value, 2008 included.
        if (config.getPlayRateType() == 2001) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Landscape (2001, 2008) gives the whole screen to the player area; portrait shows the part under it. */
    static void fitToOrientation(BaseActivity2 activity, View content, int areaId, int belowId, Configuration config) {
        View area = content.findViewById(areaId);
        boolean full = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The area must sit in a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) area.getLayoutParams();
        // Portrait gives the area a fixed 220 dp, converted by the activity. Landscape lets it
        // match the parent.
        params.height = full ? ViewGroup.LayoutParams.MATCH_PARENT : activity.dpToPx(220);
        area.setLayoutParams(params);
        // The view under the area goes GONE rather than INVISIBLE, so it takes no space in
        // landscape.
        content.findViewById(belowId).setVisibility(full ? View.GONE : View.VISIBLE);
    }
}
