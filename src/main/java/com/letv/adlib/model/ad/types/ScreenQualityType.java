/*
 * Screen quality levels from LOW to HIGH, coded 1 to 3 by value().
 */
package com.letv.adlib.model.ad.types;

public enum ScreenQualityType {
    LOW(1),
    MIDDLE(2),
    HIGH(3);

    private int _value;

    ScreenQualityType(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }
}
