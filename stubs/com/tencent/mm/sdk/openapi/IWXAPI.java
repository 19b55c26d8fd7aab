// Stand-in for the WeChat SDK's IWXAPI (outside service).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();
}
