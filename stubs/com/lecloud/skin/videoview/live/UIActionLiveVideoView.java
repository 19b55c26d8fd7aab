// Stand-in for the LeCloud skin action-live view (skinned controls): the plain action-live view.
package com.lecloud.skin.videoview.live;

import android.content.Context;

import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

public class UIActionLiveVideoView extends ActionLiveVideoView {
    public UIActionLiveVideoView(Context context) {
        super(context);
    }
}
