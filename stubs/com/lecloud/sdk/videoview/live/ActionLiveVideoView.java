// Stand-in for the LeCloud SDK action-live view: a live view over an action-live player (setDataSource with "actionId", then setDataSourceByLiveId per camera).
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.player.live.ActionLivePlayer;

public class ActionLiveVideoView extends LiveVideoView {
    public ActionLiveVideoView(Context context) {
        super(context);
    }

    /** As the SDK's view: once the action is known (6003), its first camera plays. */
    @Override
    protected void onInterceptMediaDataSuccess(int event, Bundle bundle) {
        super.onInterceptMediaDataSuccess(event, bundle);
        ActionInfo action = event == 6003 ? (ActionInfo) bundle.getParcelable("data") : null;
        if (action != null && action.getLiveInfos() != null && !action.getLiveInfos().isEmpty()) {
            setDataSourceByLiveId(action.getLiveInfo(0).getLiveId());
        }
    }

    @Override
    protected void initPlayer() {
        player = new ActionLivePlayer(context);
    }
}
