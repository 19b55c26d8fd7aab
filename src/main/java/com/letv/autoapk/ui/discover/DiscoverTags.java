/*
 * Returns the fully qualified class name of DiscoverFragment2 as a string.
 */
package com.letv.autoapk.ui.discover;

public class DiscoverTags {
    public static String getClassName() {
        return DiscoverFragment2.class.getName();
    }
}
