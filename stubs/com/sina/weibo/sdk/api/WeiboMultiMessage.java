// Stand-in for the Weibo SDK's WeiboMultiMessage (outside service): text plus one media object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
