// Stand-in for the WeChat SDK's WXWebpageObject (outside service): a link in a WeChat message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
