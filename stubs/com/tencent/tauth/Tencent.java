// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (outside service): no QQ app here, so nothing is sent.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public void logout(Context context) {
    }
}
