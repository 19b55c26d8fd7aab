/*
 * Integer codes describing an ad request and its context: bit rate, info kind, request kind, ad
 * zone, cue point, event, device and broadcast type. Each group is a nested interface of
 * constants, and several groups use -1 to mean undefined or unknown rather than 0.
 */
package com.letv.ads.constant;

public interface AdInfoConstant
{
    interface AdBitRate
    {
        /**
         * Values climb in step with the names from LOW 0 up to _4K 7, while UNKNOWN is -1, below
         * them all.
         */
        int FLUENT = 1;
        int HIGH = 3;
        int LOW = 0;
        int STANDARD = 2;
        int ULTRA_HIGH = 4;
        int UNKNOWN = -1;
        int _1080P = 5;
        int _2K = 6;
        int _4K = 7;
    }

    interface AdInfoType
    {
        /**
         * Each value is a distinct power of two, so kinds can be OR-ed into one mask, for example
         * BASE_INFO | POLICY_INFO gives 5, and tested with a bitwise AND.
         */
        int ADDITION_INFO = 2;
        int BASE_INFO = 1;
        int POLICY_INFO = 4;
        int VAST_PATH_INFO = 8;
    }

    interface AdReqType
    {
        int PLAY_LIVE = 1;
        int PLAY_LOOP = 2;
        int PLAY_OFFLINE = 3;
        int PLAY_VOD = 0;
    }

    interface AdZoneType
    {
        /**
         * Zone numbers run from 0 to 27 with 18 and 19 unused and -1 for undefined; they differ
         * from CuePointType for the same name, for example BOOT is 25 here but 9 there.
         */
        int ALERT = 3;
        int AdZone_UNDEFINE = -1;
        int BACKGROUNDWALL = 26;
        int BANNER = 2;
        int BOOT = 25;
        int BUYWATCH = 21;
        int CHANNEL_FEED = 24;
        int ECOLOGY = 15;
        int EXITVOD = 20;
        int EXIT_APP = 23;
        int FLOATBALL = 8;
        int FOCUS = 1;
        int KEYWORD = 4;
        int MIDROLL = 14;
        int OVERLAY = 7;
        int OVERLAY_CLOCK = 22;
        int PAUSE = 6;
        int PLAY_BANNER = 12;
        int PREROLL = 5;
        int SCREENSAVER = 17;
        int SCREENSHOWLOOP = 27;
        int SHUTDOWN = 16;
        int SPECIALPAGE = 13;
        int SPLASH_SCREEN = 0;
        int STANDARD = 9;
        int TEXTLINK = 11;
        int TYPETITLE = 10;
    }

    interface ArkEventType
    {
        /**
         * Here and in ArkEventValue, -1 marks UNDEFINE, so 0 is a real value (IMPRESSION_SENT,
         * START) and not an unset default.
         */
        int BOOT_ON = 1;
        int IMPRESSION_SENT = 0;
        int UNDEFINE = -1;
    }

    interface ArkEventValue
    {
        int START = 0;
        int UNDEFINE = -1;
    }

    interface BeginAdPolicy
    {
        int SPLASH_SCREEN_AD = 2;
        int TV_POLLING_AD = 3;
        int TV_SPLASH_SCREEN_PRE_LOAD_AD = 1;
    }

    interface CuePointType
    {
        /**
         * Cue point numbers 0 to 11 each appear once; do not mix them with AdZoneType, where
         * PREROLL is 5 rather than 2.
         */
        int BOOT = 9;
        int BUYWATCH = 11;
        int DRAWCURTAIN = 1;
        int MIDROLL = 4;
        int OVERLAY = 7;
        int PAGE = 0;
        int PAUSE = 6;
        int POSTROLL = 5;
        int PREROLL = 2;
        int SCREENSAVER = 8;
        int SHUTDOWN = 10;
        int STANDARD = 3;
    }

    interface DeviceType
    {
        int Android_PAD = 1;
        int Android_PHONE = 0;
        int TV_BOX = 4;
        int TV_TV = 3;
    }

    interface TVBroadCastType
    {
        int CIBN = 2;
        int CNTV = 0;
        int DEFAULT = -1;
        int OVERSEA = 4;
        int WASU = 3;
    }
}
