package com.lecloud.sdk.api.config;

/**
 * Host (host:port) of each SDK service key ("SAAS", "LIVE", "ACTION", "ACTION_COVER_CONFIG", "GPC",
 * "STATS", ...). Read from the system property "lecloud.host.&lt;KEY&gt;", else "lecloud.host", else
 * the local stand-in server.
 */
public class ApiHostConfig {

    public String getHost(String key) {
        return System.getProperty("lecloud.host." + key, System.getProperty("lecloud.host", "127.0.0.1:8080"));
    }
}
