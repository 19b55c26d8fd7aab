/*
 * Ad cue point kinds numbered 0 to 7. Each can be read as an int or as a decimal string, and
 * valueOf(int) turns a code back into a constant.
 */
package com.letv.adlib.model.ad.types;

public enum CuePointType {
    Page(0),
    DrawCurtain(1),
    PreRoll(2),
    Standard(3),
    MidRoll(4),
    PostRoll(5),
    Pause(6),
    Overlay(7);

    private int _value;

    CuePointType(int value) {
        _value = value;
    }

    /**
     * Returns the code as text, e.g. MidRoll gives "4"; use valueInt for the number.
     */
    public String value() {
        return Integer.toString(_value);
    }

    public int valueInt() {
        return _value;
    }

    /**
     * Reverse of valueInt. Codes outside 0 to 7 map to Page instead of throwing, so an unknown
     * code cannot be told apart from a real 0 once converted.
     */
    public static CuePointType valueOf(int i) {
        CuePointType policy;
        switch (i) {
            case 0:
                policy = Page;
                break;

            case 1:
                policy = DrawCurtain;
                break;

            case 2:
                policy = PreRoll;
                break;

            case 3:
                policy = Standard;
                break;

            case 4:
                policy = MidRoll;
                break;

            case 5:
                policy = PostRoll;
                break;

            case 6:
                policy = Pause;
                break;

            case 7:
                policy = Overlay;
                break;

            default:
                policy = Page;
                break;
        }
        return policy;
    }
}
