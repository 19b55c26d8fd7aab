/*
 * Tracking event kinds coded 0 to 8, given as an int or a string, with a lookup by constant name.
 */
package com.letv.adlib.model.ad.types;

public enum TrackingType {
    ACComplate(0),
    Impression(1),
    ClickThrough(2),
    ClickTracking(3),
    EventTracking(4),
    Compalete(5),
    DownloadError(6),
    ReachR(7),
    ReachS(8);

    int _value;

    TrackingType(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }

    public String getValueString() {
        return String.valueOf(_value);
    }

    /**
     * Looks a constant up by its exact Java name after trimming. Matching is case-sensitive, so
     * "clickThrough" is unknown. A null or unknown name yields Impression, never null or an
     * exception.
     */
    public static TrackingType getEnumByName(String eventName) {
        TrackingType ret = Impression;
        if(eventName != null) {
            try {
                ret = TrackingType.valueOf(TrackingType.class, eventName.trim());
            } catch (IllegalArgumentException e) {

            }
        }
        return ret;
    }
}
