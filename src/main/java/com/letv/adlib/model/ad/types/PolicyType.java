/*
 * Two-state flag whose value() gives 1 for Need and 0 for NoNeed.
 */
package com.letv.adlib.model.ad.types;

public enum PolicyType {
    Need(1),
    NoNeed(0);

    private int _value;

    PolicyType(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }

}
