package com.letv.autoapk.ui.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.catalog.LivePlayFragment;

/**
 * What the live, action-live and VOD player fragments do alike with their page.
 */
final class PlayerPages {

    private PlayerPages() {
    }

    /** Landscape (2001, 2008) gives the whole screen to the player area; portrait shows the part under it. */
    static void fitToOrientation(BaseActivity2 activity, View content, int areaId, int belowId, Configuration config) {
        View area = content.findViewById(areaId);
        boolean full = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) area.getLayoutParams();
        params.height = full ? ViewGroup.LayoutParams.MATCH_PARENT : activity.dpToPx(220);
        area.setLayoutParams(params);
        content.findViewById(belowId).setVisibility(full ? View.GONE : View.VISIBLE);
    }

    /** On a first start with a channel id, puts the channel's program list into the container. */
    static void addProgramList(BaseActivity2 activity, String cid, int containerId, Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(cid) && savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("cid", cid);
            LivePlayFragment programs = new LivePlayFragment();
            programs.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(containerId, programs, "PlayTVLiveFragment").commit();
        }
    }

    /** The data source of a live stream: the id under its key (liveid or actionId), the line and the tenant. */
    static Bundle liveSource(String key, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(key, id);
        bundle.putString("businessline", "102");
        bundle.putString("customerId", MyApplication.getInstance().getTenantId());
        return bundle;
    }
}
