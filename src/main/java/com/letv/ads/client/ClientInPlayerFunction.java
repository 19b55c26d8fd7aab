package com.letv.ads.client;

/**
 * Type the host hands to (or gets from) the ad plugin; the plugin defines its calls.
 */
public interface ClientInPlayerFunction {
}
