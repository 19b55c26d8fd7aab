// Stand-in for the LeCloud skin live view (skinned controls): the plain live view.
package com.lecloud.skin.videoview.live;

import android.content.Context;

import com.lecloud.sdk.videoview.live.LiveVideoView;

public class UILiveVideoView extends LiveVideoView {
    public UILiveVideoView(Context context) {
        super(context);
    }
}
