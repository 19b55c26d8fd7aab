/*
 * The single callback through which plugin code tells its host which jar and package supply
 * resources.
 */
package com.letv.plugin.core.loader;

/**
 * Implemented by a host Activity/Fragment that shows plugin code: switches its resources to the
 * plugin's (isPlugin) or back to the host's.
 */
public interface PluginProxy {
    void setResourcePath(boolean isPlugin, String jarName, String jarPackageName);
}
