/*
 * Levels of video format support, each with an int code from 0 to 3 that valueOf(int) turns back
 * into a constant.
 */
package com.letv.adlib.model.ad.types;

public enum CPUSupportVType {
    SUPPORT_MP4_LEVEL(0),
    SUPPORT_TS350K_LEVEL(1),
    SUPPORT_TS800K_LEVEL(2),
    SUPPORT_TS1000K_LEVEL(3);

    private int _value;
    

    CPUSupportVType(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }

    /**
     * Overloads the built-in valueOf(String). Any code outside 0 to 3, such as -1 or 4, falls back
     * to SUPPORT_MP4_LEVEL instead of throwing.
     */
    public static CPUSupportVType valueOf(int i) {
        CPUSupportVType policy;
        switch (i) {
            case 0:
                policy = SUPPORT_MP4_LEVEL;
                break;

            case 1:
                policy = SUPPORT_TS350K_LEVEL;
                break;

            case 2:
                policy = SUPPORT_TS800K_LEVEL;
                break;

            case 3:
                policy = SUPPORT_TS1000K_LEVEL;
                break;

            default:
                policy = SUPPORT_MP4_LEVEL;
                break;
        }
        return policy;
    }
}
