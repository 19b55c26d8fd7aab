// Stand-in for the Weibo SDK's BaseMediaObject (outside service): what a Weibo message carries besides text.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String actionUrl;
}
