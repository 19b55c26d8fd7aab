/*
 * Reacts to connectivity broadcasts by tracking the type of the active network. When the type
 * changes to a connected network whose type is not 1 (the platform's TYPE_WIFI), running danmaku
 * and video are paused. Then, if notonlywifi is already set, a warning toast is shown; otherwise
 * the fragment runs its mobile data flow.
 */
package com.letv.autoapk.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;

class NetworkChangeReceiver5 extends BroadcastReceiver {
    final PlayerFragment fragment;
    /**
     * Starts at 1, so a first broadcast for that same type does nothing. Having no active network
     * also counts as type 1.
     */
    int lastNetworkType = 1;

    NetworkChangeReceiver5(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean booleanExtra = intent.getBooleanExtra("noConnectivity", false);
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            int i = networkInfo == null ? 1 : networkInfo.getType();
            // Only a change of type counts, so repeated broadcasts for the same network are
            // ignored. A noConnectivity broadcast leaves lastNetworkType unchanged.
            if (!booleanExtra && this.lastNetworkType != i) {
                this.lastNetworkType = i;
                // When networkInfo is null, i is 1, so the check short-circuits before getState
                // could be called on null.
                if (i != 1 && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    if (this.fragment.danmakuView != null && this.fragment.danmakuView.isPrepared() && !this.fragment.danmakuView.isPaused()) {
                        this.fragment.danmakuView.pause();
                    }
                    if (this.fragment.videoView != null && this.fragment.videoView.isPlaying()) {
                        this.fragment.videoView.pause();
                    }
                    if (MyApplication.getInstance().getBoolean("notonlywifi")) {
                        this.fragment.activity.showToast(this.fragment.getStringSafe(R.string.my_app_player_not_wifi_warn), 1);
                    } else {
                        this.fragment.proceedWithMobileData();
                    }
                }
            }
        }
    }
}
