/*
 * Shared names and numbers for ad events: string keys for event data, and integer message codes
 * grouped above a base value per group.
 */
package com.letv.ads.constant;

public interface ADEventConstant
{
    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * copied into callers; changing a value needs those callers recompiled.
     */
    String ADZONE_TYPE = "adZoneType";
    String KEY_AD = "adInfo";
    String KEY_AD_CURRENT_PLAY_PROGRESS = "key_ad_current_play_progress";
    String KEY_AD_DATE = "ad_date";
    String KEY_AD_INDEX = "ad_index";
    String KEY_AD_IS_DEFAULT = "is_ad_default";
    String KEY_AD_LIST = "ad_LIST";
    String KEY_AD_LOAD_TIME_CONSUMING = "key_ad_load_time_consuming";
    String KEY_AD_MERGE_VIDEO_RESULT = "key_ad_merge_video_result";
    String KEY_AD_OIID = "ad_oiid";
    String KEY_AD_PARCELABLE_MAPMSG = "ad_parcelable_mapmsg";
    String KEY_AD_PLAYED_TIME = "key_ad_played_time";
    String KEY_AD_PLAYSTATE = "ad_play_state";
    String KEY_AD_PLAY_POSITION = "ad_play_position";
    String KEY_AD_VAST_PATH = "ad_vast_path";
    String KEY_AD_ZONETYPE = "ad_zone_type";
    String PLAYTIME = "playTime";

    /**
     * Codes here sit just above MSG_BASE 100, for example MSG_AD_PLAYSTATE is 101, which keeps
     * them apart from the 200 range below.
     */
    interface BaseEventConstant
    {
        int MSG_AD_CLICK = 102;
        int MSG_AD_PLAYSTATE = 101;
        int MSG_BASE = 100;
    }

    /**
     * Codes run from MSG_BASE 200 up to 219 with no gaps or repeats, so a new code can take 220
     * and stay unique across both groups.
     */
    interface PatchAdEventConstant
    {
        int MSG_AD_ABNORMAL_STOPPED = 205;
        int MSG_AD_BLOCK_END = 211;
        int MSG_AD_BLOCK_START = 210;
        int MSG_AD_CLOSE_CLICK = 208;
        int MSG_AD_CONTENT_CLICK = 207;
        int MSG_AD_CURRENT_PLAY_PROGRESS = 217;
        int MSG_AD_LOAD_COMPLETE = 212;
        int MSG_AD_LOAD_ERROR = 213;
        int MSG_AD_MERGE_ERROR = 214;
        int MSG_AD_PAGE_BACK = 209;
        int MSG_AD_PLAY_COMPLETE = 204;
        int MSG_AD_PLAY_PAUSED = 202;
        int MSG_AD_PLAY_RESUMED = 203;
        int MSG_AD_PLAY_START = 201;
        int MSG_AD_SKIP_CLICK = 206;
        int MSG_AD_THIRD_PARTY_DATA_BACK = 216;
        int MSG_AD_THIRD_PARTY_DATA_REQUEST = 215;
        int MSG_BASE = 200;
        int MSG_VIDEO_END = 219;
        int MSG_VIDEO_START = 218;
    }
}
