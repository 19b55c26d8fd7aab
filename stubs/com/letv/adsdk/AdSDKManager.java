// Stand-in for the ad plugin's manager (com.letv.adsdk.AdSDKManager inside assets/ad_jars/Letv_Ads.apk): asks the stand-in ad server for ads and sends ad events to its tracking endpoint.
package com.letv.adsdk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.lecloud.sdk.api.ad.util.AdHost;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;
import com.letv.ads.client.ADEventListener;
import com.letv.ads.client.IAdServiceListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdSDKManager {
    private static AdSDKManager instance;
    private Context context;
    private final HashMap<String, String> initParams = new HashMap<String, String>();
    private final ExecutorService tracker = Executors.newSingleThreadExecutor();
    private boolean showAd;
    private boolean vip;
    private IAdServiceListener serviceListener;

    private AdSDKManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdSDKManager(context);
        }
        return instance;
    }

    public void initAd(Context context, HashMap<String, String> params) {
        this.context = context.getApplicationContext();
        initParams.putAll(params);
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setIsVip(boolean vip) {
        this.vip = vip;
    }

    public void setIAdServiceListener(IAdServiceListener listener) {
        serviceListener = listener;
    }

    /** The ads of the request's video (GET /ad/get); an empty list when ads are off or the server has none. */
    public AdInfo getAD(Context ctx, HashMap<String, String> params) {
        AdInfo info = new AdInfo();
        info.adLists = new ArrayList<AdElementMime>();
        context = ctx.getApplicationContext();
        if (!showAd || vip) {
            return info;
        }
        Uri.Builder url = Uri.parse(AdHost.getBaseUrl(context) + "/ad/get").buildUpon();
        for (Map.Entry<String, String> e : initParams.entrySet()) {
            if (e.getValue() != null) url.appendQueryParameter(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) url.appendQueryParameter(e.getKey(), e.getValue());
        }
        try {
            String body = get(url.build().toString());
            JSONArray ads = new JSONObject(body).getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject a = ads.getJSONObject(i);
                AdElementMime ad = new AdElementMime();
                ad.mediaFileUrl = a.getString("mediaFileUrl");
                ad.duration = a.getInt("duration");
                ad.clickThrough = a.optString("clickThrough", null);
                ad.vastTag = a.optInt("vastTag");
                ad.adTag = a.optInt("adTag");
                info.adLists.add(ad);
            }
            if (serviceListener != null) {
                serviceListener.onAdDataReturn(params.get("vid"), null, 0, body);
            }
        } catch (Exception e) {
            info.adLists.clear();
        }
        return info;
    }

    /** Sends each ad event (what, the ad's media URL, the play progress) to GET /ad/track, off the caller's thread. */
    public ADEventListener getAdEventListener() {
        return new ADEventListener() {
            @Override
            public boolean onADEvent(Message msg) {
                Bundle data = msg.getData();
                AdElementMime ad = data.getParcelable("adInfo");
                final Uri.Builder url = Uri.parse(AdHost.getBaseUrl(context) + "/ad/track").buildUpon()
                        .appendQueryParameter("event", String.valueOf(msg.what));
                if (ad != null && ad.mediaFileUrl != null) {
                    url.appendQueryParameter("ad", ad.mediaFileUrl);
                }
                if (data.containsKey("key_ad_current_play_progress")) {
                    url.appendQueryParameter("progress", String.valueOf(data.getInt("key_ad_current_play_progress")));
                }
                tracker.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            get(url.build().toString());
                        } catch (Exception e) {
                            // a lost ping is not retried
                        }
                    }
                });
                return true;
            }
        };
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
