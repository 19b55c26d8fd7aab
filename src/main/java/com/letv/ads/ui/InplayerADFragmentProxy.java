/*
 * Hosts an ad-playing fragment loaded from another package and forwards player calls to it by
 * reflection. The constructor fills the arguments bundle and creates the remote fragment. Each
 * later method checks mRemoteFragment and, if it is present, passes the same-named method, its
 * parameter types and the arguments to ReflectionUtils. Without a remote fragment, the setters do
 * nothing and the getters return null.
 */
package com.letv.ads.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;
import com.letv.ads.client.ADEventListener;
import com.letv.ads.client.ClientInPlayerFunction;
import com.letv.ads.client.ClientVideoEventListener;
import com.letv.ads.utils.ReflectionUtils;
import com.letv.plugin.fragment.RemoteFragmentHost;

import java.util.HashMap;

public class InplayerADFragmentProxy extends RemoteFragmentHost {

    private static final String TAG = "InplayerADFragmentProxy";

    /**
     * The bundle holds the package name, class path and archive name, and setArguments runs before
     * createRemoteFragment is called with the given context.
     */
    public InplayerADFragmentProxy(Context mContext) {
        Bundle args = new Bundle();
        args.putString("extra.packagename", "com.letv.adsdk");
        args.putString("extra.class", "ui.fragment.ADPlayFragment");
        args.putString("extra.jarname", "Letv_Ads.apk");
        setArguments(args);
        createRemoteFragment(mContext);
    }

    /**
     * onAttach, onCreate and onCreateView only delegate to RemoteFragmentHost.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 设置给播放机提供的方法接口
     */
    public void setClientFunction(ClientInPlayerFunction clientFunction) {
        if (mRemoteFragment != null) {
            ReflectionUtils.callADVoidMethod(mRemoteFragment, mRemoteFragment.getClass(), "setClientFunction",
                    new Class<?>[]{ClientInPlayerFunction.class}, clientFunction);
        }
    }

    /**
     * 设置暂停广告监听者
     */
    public void setPauseAdsListener(OnPauseADListener pauseAdsListenr) {
        if (mRemoteFragment != null) {
            ReflectionUtils.callADVoidMethod(mRemoteFragment, mRemoteFragment.getClass(), "setPauseAdsListener",
                    new Class<?>[]{OnPauseADListener.class}, pauseAdsListenr);
        }
    }

    /**
     * 加载暂停广告
     */
    public void showPauseAD(AdElementMime adElementMime) {
        if (mRemoteFragment != null) {
            ReflectionUtils.callADVoidMethod(mRemoteFragment, mRemoteFragment.getClass(), "showPauseAD",
                    new Class<?>[]{AdElementMime.class}, adElementMime);
        }
    }

    /**
     * Synchronized, so concurrent getAD calls on one proxy run one at a time. The remote result is
     * cast to AdInfo, and null is returned when no remote fragment exists.
     */
    public synchronized AdInfo getAD(Context context, HashMap<String, String> params) {
        if (mRemoteFragment != null) {
            return (AdInfo) ReflectionUtils.callADObjectMethod(mRemoteFragment, mRemoteFragment.getClass(), "getAD",
                    new Class<?>[]{Context.class, HashMap.class}, context, params);
        }
        return null;
    }

    /**
     * Passes null as the parameter types, which looks up a remote method taking no arguments.
     * Unlike getAD, this method is not synchronized.
     */
    public ClientVideoEventListener getClientVideoEventListener() {
        if (mRemoteFragment != null) {
            return (ClientVideoEventListener) ReflectionUtils.callADObjectMethod(mRemoteFragment, mRemoteFragment.getClass(), "getClientVideoEventListener", null);
        }
        return null;
    }

    public ADEventListener getADEventListener() {

        if (mRemoteFragment != null) {
            return (ADEventListener) ReflectionUtils.callADObjectMethod(mRemoteFragment, mRemoteFragment.getClass(), "getADEventListener", null);
        }
        return null;
    }

    /**
     * Callback handed to the remote fragment through setPauseAdsListener; it receives whether the
     * pause ad is visible.
     */
    public interface OnPauseADListener {
        public void onPauseAdVisible(boolean visible);
    }

}
