/*
 * Progress tracking events, each with a fraction from 0.0 to 1.0 returned by value(). The start
 * and progress events both carry 0.0, so the fraction alone cannot tell them apart.
 */
package com.letv.adlib.model.ad.types;

public enum ProcessEventTrackingType {
    start(0.0f),
    progress(0.0f),
    firstQuartile(0.25f),
    midpoint(0.5f),
    thirdQuartile(0.75f),
    complete(1.0f);
    
    private float _rate;
    ProcessEventTrackingType(float rate) {
        _rate = rate;
    }

    public float value() {
        return _rate;
    }
}
