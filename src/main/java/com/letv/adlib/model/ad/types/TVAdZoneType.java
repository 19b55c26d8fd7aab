/*
 * Single TV ad zone kind, POSTER, whose value() is "poster".
 */
package com.letv.adlib.model.ad.types;

public enum TVAdZoneType {
    POSTER("poster");

    private String _value;

    TVAdZoneType(String value) {
        _value = value;
    }

    public String value() {
        return _value;
    }
}
