/*
 * Dialog button that clears notonlywifi, so NetworkChangeReceiver4 calls pauseForMobile on the
 * next switch to a connected non-wifi network instead of only showing a toast.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class WifiDisableClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final PlayerFragment4 fragment;

    WifiDisableClickListener(PlayerFragment4 playerFragment)
    {
        fragment = playerFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        MyApplication.getInstance().putBoolean("notonlywifi", false);
    }
}
