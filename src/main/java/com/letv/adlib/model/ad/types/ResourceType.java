/*
 * Resource formats, each with the lowercase name value() returns, e.g. JSONP gives "jsonp".
 */
package com.letv.adlib.model.ad.types;

public enum ResourceType {
    JSON("json"),
    XML("xml"),
    JSONP("jsonp");

    private String _value;

    ResourceType(String value) {
        _value = value;
    }

    public String value() {
        return _value;
    }
}
