package com.letv.ads.bean;

import java.io.Serializable;

/**
 * Ad policy entry of an AdInfo; the plugin sends none the app reads.
 */
public class AdPolicy implements Serializable {
}
