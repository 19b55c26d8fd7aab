/*
 * One third-party constant, HPG, whose getName() returns "hpg".
 */
package com.letv.adlib.model.ad.types;

public enum ThirdPartyDspType {
    HPG("hpg");

    String _name;

    ThirdPartyDspType(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }
}
