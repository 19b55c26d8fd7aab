/*
 * Holds compile-time constants; DevelopConfig.ISLOG is fixed at true.
 */
package com.letv.lepaysdk.config;

public class NativeConfig {

    public static final class DevelopConfig {
        public static final boolean ISLOG = true;
    }

}
