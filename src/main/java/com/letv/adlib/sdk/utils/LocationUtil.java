package com.letv.adlib.sdk.utils;

/**
 * Location source handed to the native engine at init.
 */
public class LocationUtil {
}
