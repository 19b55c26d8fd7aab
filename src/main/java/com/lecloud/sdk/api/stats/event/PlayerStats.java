/*
 * Sends environment, play and error stats built from the playback state in PlaybackStats. Each
 * report method first requires progress to be set and not paused. It then fills a map and runs an
 * EnvStatsRequest, PlayStatsRequest or ErrorStatsRequest on a pool executor. hasValidIds() splits
 * the maps into two shapes: "ty" 0 with cid/pid/vid from video, or "ty" 1 with lid/sid from live
 * and zid from action. getRefer supplies the customer id used in "ch" and "custid".
 */
package com.lecloud.sdk.api.stats.event;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.report.EnvStatsRequest;
import com.lecloud.sdk.api.stats.report.ErrorStatsRequest;
import com.lecloud.sdk.api.stats.report.PlayStatsRequest;
import com.lecloud.sdk.device.ErrorMessageBuilder;

import java.util.HashMap;
import java.util.Map;

public class PlayerStats extends PlaybackStats {
    
    public PlayerStats(Context context) {
        this.context = context;
    }

    /**
     * Sends only while progress exists and is not paused; "apprunid" comes from
     * getPreviousDefinition().
     */
    public void reportInit() {
        if (progress != null && !progress.isPaused()) {
            EnvStatsRequest stats = new EnvStatsRequest(context);
            Map<String, String> map = new HashMap<String, String>();
            map.put("apprunid", getPreviousDefinition());
            map.put("uuid", sourceUrl);
            stats.setParams(map);
            stats.executeOnPoolExecutor();
        }
    }

    public void reportEvent() {
        if (progress != null && !progress.isPaused()) {
            PlayStatsRequest request = new PlayStatsRequest(context);

            // isEnabled() returns the whole play parameter map for the current event.
            request.setParams(isEnabled());
            request.executeOnPoolExecutor();
        }
    }

    public void reportError(Bundle extras) {
        if (progress != null && !progress.isPaused()) {
            ErrorStatsRequest statsRequest = new ErrorStatsRequest(context);
            // The keys put after this choice overwrite any the helper set. "err" is the Bundle's
            // int "status_code", which is 0 when the key is absent.
            Map<String, String> map = hasValidIds() ? buildVodParams(extras) : getErrorParams(extras);
            map.put("ap", "1");
            map.put("apprunid", getPreviousDefinition());
            map.put("err", String.valueOf(extras.getInt("status_code")));
            map.put("uuid", sourceUrl);

            statsRequest.setParams(map);
            statsRequest.executeOnPoolExecutor();
        }
    }

    /**
     * Reads progress without a null check, so callers must have checked it first, as reportEvent
     * does.
     */
    protected Map<String, String> isEnabled() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", event);
        map.put("pay", "0");
        map.put("ch", "bcloud_" + getRefer());
        map.put("vt", getDefinition());
        // Joins playState and the stored "businessline" extra; for example, playState 2 with no
        // businessline gives "replaytype=2&p=".
        map.put("py", "replaytype=" + playState + "&p=" + extras.getString("businessline", ""));
        map.put("ap", "1");
        map.put("custid", getRefer());
        map.put("uuid", sourceUrl);
        map.put("apprunid", getPreviousDefinition());

        if (hasValidIds()) {
            if (video != null) {
                map.put("cid", video.getCid());
                map.put("pid", video.getPid());
                map.put("vid", video.getVideoId());
            }
            map.put("ty", "0");
            // With valid ids "vlen" is the current progress position; otherwise it is the fixed
            // text "6000".
            map.put("vlen", progress.getPosition() + "");
        } else {
            if (live != null) {
                map.put("lid", live.getLiveId());
                map.put("sid", live.getStreamIdByVtype(getDefinition()));
            }

            if (action != null) {
                map.put("zid", action.getActivityId());
            }
            map.put("ty", "1");
            map.put("vlen", "6000");
        }

        // Duration in whole seconds, truncated: 125500 gives "125". A zero or negative duration
        // gives "0".
        map.put("prg", (progress.getDuration() > 0 ? (int)(progress.getDuration() / 1000) : 0) + "");
        if (event == "play") {
            // Uri.Builder is used only to encode these four numbers as one query string, for
            // example mr=1&gslbr=2&addr=3&pr=4.
            Uri.Builder paramBuilder = new Uri.Builder();
            paramBuilder.appendQueryParameter("mr", String.valueOf(progress.getBufferPosition()));
            paramBuilder.appendQueryParameter("gslbr", String.valueOf(progress.getBufferDuration()));
            paramBuilder.appendQueryParameter("addr", String.valueOf(loadDuration));
            paramBuilder.appendQueryParameter("pr", String.valueOf(firstFrameLatency));
            // drop the leading '?' of the built query
            map.put("stc", paramBuilder.toString().substring(1));
            map.put("joint", String.valueOf(progress.getPlayerState()));
        }

        if (event == "time") {
            // Converts to whole seconds: 4500 gives "4", and zero or negative gives "0".
            if (playDuration <= 0) {
                map.put("pt", "0");
            } else {
                map.put("pt", String.valueOf(playDuration / 1000));
            }
        }
        return map;
    }

    /**
     * Builds error params for the "ty" 1 case. "ep" packs ch, custid and, when present, liveId,
     * streamId and activityId into one encoded query string with its leading "?" removed.
     */
    protected Map<String, String> getErrorParams(Bundle extras) {
        Map<String, String> map = new HashMap<String, String>();

        if (live != null) {
            map.put("lid", live.getLiveId());
            map.put("sid", live.getStreamIdByVtype(getDefinition()));
        }

        Uri.Builder paramBuilder = new Uri.Builder();
        paramBuilder.appendQueryParameter("ch", "bcloud_" + getRefer());
        paramBuilder.appendQueryParameter("custid", getRefer());
        if (live != null) {
            paramBuilder.appendQueryParameter("liveId", live.getLiveId());
            paramBuilder.appendQueryParameter("streamId", live.getStreamIdByVtype(getDefinition()));
        }
        if (action != null) {
            paramBuilder.appendQueryParameter("activityId", action.getActivityId());
        }
        if (TextUtils.isEmpty(paramBuilder.toString())) {
            map.put("ep", "");
        } else {
            map.put("ep", paramBuilder.toString().substring(1));
        }
        map.put("ty", "1");
        return map;
    }

    /**
     * Reads cid, pid and vid from the video when one is set.
     */
    protected Map<String, String> buildVodParams(Bundle extras) {
        Map<String, String> map = new HashMap<String, String>();
        if (video != null) {
            map.put("cid", video.getCid());
            map.put("pid", video.getPid());
            map.put("vid", video.getVideoId());
        }

        // For the "ty" 0 case, "ep" carries ch, custid and, with a video, its UU and VU values.
        // substring(1) drops the leading "?".
        Uri.Builder paramBuilder = new Uri.Builder();
        paramBuilder.appendQueryParameter("ch", "bcloud_" + getRefer());
        paramBuilder.appendQueryParameter("custid", getRefer());
        if (video != null) {
            paramBuilder.appendQueryParameter("uuid", video.getUU());
            paramBuilder.appendQueryParameter("vu", video.getVU());
        }
        map.put("ty", "0");
        map.put("ep", paramBuilder.toString().substring(1));
        return map;
    }

    /**
     * "ec" is the int "stats_code" from the passed extras, 0 when absent. "cvid" is the video id,
     * or the live stream id for the current definition. "logcontent" combines the passed extras
     * with the stored this.extras through ErrorMessageBuilder.
     */
    protected Map<String, String> buildLogParams(Bundle extras) {
        Map<String, String> map = new HashMap<String, String>();
        int wt = extras.getInt("stats_code");
        map.put("ec", wt + "");
        if (hasValidIds()) {
            map.put("ty", "0");
            if (video != null) {
                map.put("cvid", video.getVideoId());
            }
        } else {
            map.put("ty", "1");
            if (live != null) {
                map.put("cvid", live.getStreamIdByVtype(getDefinition()));
            }
        }
        map.put("uuid", sourceUrl);
        map.put("ch", "bcloud_" + getRefer());
        map.put("custid", getRefer());
        map.put(
            "logcontent",
                ErrorMessageBuilder.buildErrorMessage(
                    extras,
                    this.extras));
        return map;
    }

    @Override
    public String getRefer() {
        // With valid ids, returns the video's user id, or "" when there is no video. Otherwise
        // returns the action's customer id, falling back to the live's when that is empty, and
        // null when neither is set.
        if (hasValidIds()) {
            return getVideo() != null ? getVideo().getUserId() : "";
        } else {
            String businessLine = getAction() != null ? getAction().getCustomerId() : null;
            if (TextUtils.isEmpty(businessLine) && getLive() != null) {
                businessLine = getLive().getCustomerId();
            }
            return businessLine;
        }
    }
}
