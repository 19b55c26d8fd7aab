/*
 * Describes one ad as a bean of public fields, and holds the integer code tables used for its
 * close, content, generic, placement, animation, style, location, media and click-show types.
 * Three static converters turn a server string into one of these codes. Each converter accepts
 * either a plain number, which it returns as is, or an older name, which it looks up ignoring
 * case; otherwise it falls back to a default. convertADCommonType has a further fallback that
 * infers the placement from adTag and then from genericType. The converters use only their
 * arguments and the constant tables, never instance fields.
 */
package com.letv.ads.bean;

import android.text.TextUtils;

public class AdElement {
    public String clickThrough;
    public int adTag;
    public int vastTag;
    public int dspType;
    public int genericType; // 交互创意生成
    public int adZoneType;// 广告类型
    public int adReqType;// 广告请求类型
    public int cuePointType;
    String[] OLD_ADCOMMON_TYPE_STRS = new String[] {"none", "rotation_left", "rotation_right", "fading"};

    public static interface AdCloseType {
        int DEFAULT_VALUE = 0; // 点击关闭
        int SHAKE_VALUE = 1; // 摇一摇
    }

    public static interface AdContentType {
        int DEFAULT = 0;
        int PRODUCT = 1;
        int GAME_DOWNLOAD = 2;
        int GAME_COMMON = 3;
        int NORMAL_DOWNLOAD = 4;
        int NORMAL_COMMON = 5;
        int VOD_INFO = 6;
        int LIVE_INFO = 7;
    }

    /**
     * value() returns the int code given to the constructor: 0 for GENERIC_DEFAULT and 1 for
     * GENERIC_INTERACTIVE_CREATIVE.
     */
    public static enum AdGenericType {
        GENERIC_DEFAULT(0),// 普通广告
        GENERIC_INTERACTIVE_CREATIVE(1);// 交互创意广告

        private int _value;

        AdGenericType(int value) {
            _value = value;
        }

        public int value() {
            return _value;
        }
    }

    /**
     * 广告类型
     */
    public static interface AdCommonType {
        /**
         * The codes run from -1 to 21 with no gaps. convertADCommonType returns -1 only when
         * neither the string, adTag nor genericType matched.
         */
        int COMMON_DEFAULT = -1;// 默认展位类型
        int COMMON_SPLASH = 0;
        int COMMON_FORCEFOCUS = 1;
        int COMMON_BANNER = 2;
        int COMMON_ALERT = 3;
        int COMMON_KEYWORD = 4;
        int COMMON_CORNER = 5;
        int COMMON_PREROLL = 6;
        int COMMON_PLAYPAGE_BANNER = 7;
        int COMMON_HALF_PLAY_ECOLOGY = 8;
        int COMMON_FLOATBALL = 9;
        int COMMON_SCREENSAVER = 10;
        int COMMON_SPECIALPAGE = 11;
        int COMMON_MIDROLL = 12;
        int COMMON_SHUTDOWN = 13;
        int COMMON_EXITVOD = 14;
        int COMMON_QRCODE = 15;
        int COMMON_CLOCK = 16;
        int COMMON_SCREENSHOWLOOP = 17;
        int COMMON_PAUSE = 18;
        int COMMON_STANDARD = 19;
        int COMMON_TEXTLINK = 20;
        int COMMON_BUYWATCH = 21;
    }

    /**
     * 动画类型
     */
    public static interface AdAnimationType {
        int NONE = 0;
        int ROTATION_LEFT = 1;
        int ROTATION_RIGHT = 2;
        int FADING = 3;
        /**
         * Each name's index equals its constant above, so a lookup can return the index directly:
         * "rotation_right" is at index 2, which is ROTATION_RIGHT.
         */
        String[] OLD_ANIMATION_STRS = new String[] {"none", "rotation_left", "rotation_right", "fading"};
    }

    /**
     * A numeric string wins over a name match. Null, empty and unmatched input all give NONE (0).
     */
    public static int convertAnimationType(String animation) {
        if (!TextUtils.isEmpty(animation)) {
            if (TextUtils.isDigitsOnly(animation)) {
                // The digits are not checked against the defined codes, so "7" returns 7. A digit
                // string too large for an int makes Integer.valueOf throw NumberFormatException.
                return Integer.valueOf(animation);
            } else {
                // The comparison ignores case, so "FADING" returns 3.
                for (int i = 0; i < AdAnimationType.OLD_ANIMATION_STRS.length; i++) {
                    if (AdAnimationType.OLD_ANIMATION_STRS[i].equalsIgnoreCase(animation)) {
                        return i;
                    }
                }
            }
        }
        // A string such as "-1" also ends here, because the minus sign fails isDigitsOnly and
        // matches no name.
        return 0;
    }

    public static interface AdStyleType {
        int DEFAULT = 0;
        int PICTURE_TEXT = 1;
        int PICTURE = 2;
    }

    /**
     * 广告位置
     */
    public static interface AdLocationType {
        int DEFAULT = 0;
        int LEFT_BOTTOM = 1;
        int RIGHT_BOTTOM = 2;
        int CENTER_BOTTOM = 3;
        int LEFT_TOP = 4;
        int RIGHT_TOP = 5;
        int CENTER_TOP = 6;
        int LEFT = 7;
        int RIGHT = 8;
        int CENTER = 9;
        /**
         * Index order matches the constants above: "right_top" is at index 5, which is RIGHT_TOP.
         */
        String[] OLD_LOCATION_STRS = new String[] {"default", "left_bottom", "right_bottom", "center_bottom",
                "left_top", "right_top", "center_top", "left", "right", "center"};
    }

    /**
     * Uses the same scheme as convertAnimationType: digits are returned unchecked, a name is
     * matched ignoring case against OLD_LOCATION_STRS, and anything else gives DEFAULT (0).
     */
    public static int convertAdLocation(String location) {
        if (!TextUtils.isEmpty(location)) {
            if (TextUtils.isDigitsOnly(location)) {
                return Integer.valueOf(location);
            } else {
                for (int i = 0; i < AdLocationType.OLD_LOCATION_STRS.length; i++) {
                    if (AdLocationType.OLD_LOCATION_STRS[i].equalsIgnoreCase(location)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 媒体类型
     */
    public static interface AdMediaType {
        int BITMAP = 0;
        int VIDEO = 1;
        int PLAIN = 2;
        int HTML = 3;
        int DYNAMIC = 4;
        int HALF_PIC = 5;
    }

    /**
     * 点击展示类型
     */
    public static interface AdClickShowType {
        int SHOW_NOACTION = 0;
        int SHOW_EXTERNALWEBBROWSER = 1;
        int SHOW_INTERNALWEBVIEW = 2;
        int SHOW_ENTERVIDEOPLAYER = 3;
        int SHOW_ENTERLIVEPLAYER = 4;
        int SHOW_INSTALLAPK = 5;
        int SHOW_ENTERSHOP = 6;
        int SHOW_APPSTORE = 7;
        int SHOW_EXTERNAL_BURROW = 8;
    }

    /**
     * Returns the clickThrough field unchanged, which is null when it was never set.
     */
    public String getClickThrough() {
        String deeplinkUrl = null;
        try {
            deeplinkUrl = clickThrough;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deeplinkUrl;
    }

    public int hasProgressTracking = 0;// 是否有播放进度打点
    
    /**
     * Checks in a fixed precedence: a numeric string, then a known name, then adTag, then
     * genericType, and finally COMMON_DEFAULT.
     */
    public static int convertADCommonType(int genericType, int adTag, String adCommonTypeStr) {
        if (!TextUtils.isEmpty(adCommonTypeStr)) {
            if (TextUtils.isDigitsOnly(adCommonTypeStr)) {
                // A numeric string is returned without looking at adTag or genericType, so "5"
                // gives 5 whatever the tags are.
                return Integer.valueOf(adCommonTypeStr);
            } else {
                // An unknown name, such as "banner", falls through to the adTag inference below.
                if ("poster".equalsIgnoreCase(adCommonTypeStr)) { // 角标效果
                    return AdCommonType.COMMON_CORNER;
                } else if ("qrcode".equalsIgnoreCase(adCommonTypeStr)) { // 二维码
                    return AdCommonType.COMMON_QRCODE;
                } else if ("clock".equalsIgnoreCase(adCommonTypeStr)) { // 时钟
                    return AdCommonType.COMMON_CLOCK;
                } else if ("screenShowLoop".equalsIgnoreCase(adCommonTypeStr)) {// 品牌手册
                    return AdCommonType.COMMON_SCREENSHOWLOOP;
                } else if ("off".equalsIgnoreCase(adCommonTypeStr)) {// 关机
                    return AdCommonType.COMMON_SHUTDOWN;
                }
            }
        }
        // Only the adTag values listed here map to a placement; any other value, such as 5 or 7,
        // moves on to genericType. Because adTag 0 means splash, genericType is consulted only for
        // unlisted adTag values.
        switch (adTag) { // 找不到广告类型时按adTag推断
            case 0:
                return AdCommonType.COMMON_SPLASH;
            case 1:
                return AdCommonType.COMMON_FORCEFOCUS;
            case 2:
                return AdCommonType.COMMON_BANNER;
            case 3:
                return AdCommonType.COMMON_ALERT;
            case 4:
                return AdCommonType.COMMON_KEYWORD;
            case 6:
                return AdCommonType.COMMON_PAUSE;
            case 8:
                return AdCommonType.COMMON_FLOATBALL;
            case 11:

                // 关联的文本广告
                return AdCommonType.COMMON_TEXTLINK;
            case 13:
                return AdCommonType.COMMON_SPECIALPAGE;
            case 20:
                return AdCommonType.COMMON_EXITVOD;
            case 21:
                return AdCommonType.COMMON_BUYWATCH;
        }
        // Worked case: adTag 5 with genericType 4 skips the first switch and returns
        // COMMON_MIDROLL (12).
        switch (genericType) {
            case 2:
                return AdCommonType.COMMON_PREROLL;
            case 3:
                return AdCommonType.COMMON_STANDARD;
            case 4:
                return AdCommonType.COMMON_MIDROLL;
        }
        // Reached for an empty or unknown string together with adTag and genericType values that
        // neither switch lists.
        return AdCommonType.COMMON_DEFAULT;
    }

}
