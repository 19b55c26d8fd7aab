/*
 * Hosts a fragment from a plugin. createRemoteFragment reads the plugin's package, jar and class
 * names from the arguments, loads the class through the ad SDK's PluginLoader and instantiates it.
 * An instance that is a PluginFragmentDelegate is handed this host and the jar names. onCreateView
 * then returns the plugin fragment's view when the instance is a Fragment, and the default view
 * otherwise. createRemoteFragment must therefore run before the view is created.
 */
package com.letv.plugin.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.ad.sdk.loader.LogUtil;
import com.letv.ad.sdk.plugin.PluginLoader;
import com.letv.plugin.core.loader.PluginProxy;

/**
 * Hosts a fragment of a plugin APK: the arguments "extra.packagename", "extra.class" and
 * "extra.jarname" name the plugin class, which shows its view inside this fragment.
 */
public class RemoteFragmentHost extends Fragment implements PluginProxy {
    protected Object mRemoteFragment;
    protected String jarName;
    protected String jarPackageName;

    /**
     * Creates the plugin fragment; mRemoteFragment stays null when the plugin or class is missing.
     */
    public void createRemoteFragment(Context context) {
        // Arguments must be set before this call; an absent key yields null, which is passed on as
        // is.
        Bundle args = getArguments();
        String pkg = args.getString("extra.packagename");
        String jar = args.getString("extra.jarname");
        Class<?> cls = PluginLoader.loadClass(context, jar, pkg, args.getString("extra.class"));
        if (cls == null) {
            return;
        }
        try {
            // Needs a public no-argument constructor. Any failure is logged and leaves the field
            // as it was, null on a first call.
            mRemoteFragment = cls.newInstance();
        } catch (Exception e) {
            LogUtil.error("RemoteFragmentHost", "cannot create " + cls + ": " + e);
            return;
        }
        if (mRemoteFragment instanceof PluginFragmentDelegate) {
            ((PluginFragmentDelegate) mRemoteFragment).setProxy(this, jar, pkg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRemoteFragment instanceof Fragment) {
            // Only the plugin's onCreateView is called, with this host's inflater and container.
            return ((Fragment) mRemoteFragment).onCreateView(inflater, container, savedInstanceState);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setResourcePath(boolean isPlugin, String jarName, String jarPackageName) {
        this.jarName = jarName;
        this.jarPackageName = jarPackageName;
    }
}
