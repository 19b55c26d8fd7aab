/*
 * Plain public fields with no logic. Subclasses such as AdElementMime add the material data.
 */
package com.letv.adlib.sdk.types;

/**
 * Base of the ad elements the engine returns: the tags it reports back with.
 */
public class AdElement {
    public int vastTag;
    public int adTag;
    public int cuePointType;
    public int hasProgressTracking;
}
