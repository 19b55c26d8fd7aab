/*
 * Reacts to connectivity broadcasts for the player fragment. Once any active network exists it
 * hides the network tip. When the active network type changes to a connected type other than 1, it
 * pauses the danmaku and the video. If the user allowed non-wifi playback it then shows a toast;
 * otherwise it calls pauseForMobile.
 */
package com.letv.autoapk.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;

class NetworkChangeReceiver4 extends BroadcastReceiver
{
    final PlayerFragment4 fragment;
    /**
     * Starts at 1, the value of ConnectivityManager.TYPE_WIFI, so a first broadcast on wifi
     * changes nothing; a null active network is also counted as 1.
     */
    int lastNetworkType = 1;

    NetworkChangeReceiver4(PlayerFragment4 playerFragment)
    {
        super();
        fragment = playerFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
        {
            boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A visibility of 0 is View.VISIBLE, so the tip is hidden only while it is showing and
            // a network is active.
            if (networkInfo != null && fragment.networkTipView != null && fragment.networkTipView.findViewById(R.id.vod_network_tip).getVisibility() == 0)
                fragment.hideNetworkTip();
            int i;
            if (networkInfo == null)
                i = 1;
            else
                i = networkInfo.getType();
            // Only a change of type is acted on. For example, going from wifi to mobile (type 0)
            // records 0 and pauses, and a second mobile broadcast is ignored. Broadcasts flagged
            // noConnectivity leave lastNetworkType untouched.
            if (!noConnectivity && lastNetworkType != i)
            {
                lastNetworkType = i;
                // switched to a connected non-wifi network
                if (i != 1 && networkInfo.getState() == android.net.NetworkInfo.State.CONNECTED)
                {
                    if (fragment.danmakuView != null && fragment.danmakuView.isPrepared() && !fragment.danmakuView.isPaused())
                        fragment.danmakuView.pause();
                    if (fragment.videoView != null && fragment.videoView.isPlaying())
                        fragment.videoView.pause();
                    // WifiContinueClickListener sets notonlywifi to true; in that case media stays
                    // paused and only a toast is shown.
                    if (MyApplication.getInstance().getBoolean("notonlywifi"))
                    {
                        fragment.baseActivity.showToast(R.string.wifi_network, Toast.LENGTH_LONG);
                        return;
                    } else
                    {
                        fragment.pauseForMobile();
                        return;
                    }
                }
            }
        }
    }
}
