// Stand-in for the Weibo SDK's WebpageObject (outside service): a link card in a Weibo message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject extends BaseMediaObject {
    public Bitmap thumbImage;

    /** The SDK checks the card's fields; nothing here is checked before they are set. */
    public boolean checkArgs() {
        return true;
    }

    public void setThumbImage(Bitmap bitmap) {
        this.thumbImage = bitmap;
    }
}
