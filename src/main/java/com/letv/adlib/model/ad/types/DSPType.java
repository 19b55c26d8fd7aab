/*
 * Three constants, each with an int code from 1 to 3 returned by value().
 */
package com.letv.adlib.model.ad.types;

public enum DSPType {
	ARK(1),
    ALLYES(2),
    MIAOZHEN(3);
    
    private int _value;

    DSPType(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }
}
