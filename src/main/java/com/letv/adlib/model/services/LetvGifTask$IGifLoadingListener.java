package com.letv.adlib.model.services;

import android.view.View;

interface LetvGifTask$IGifLoadingListener
{
    void onLoadingStarted(String url, View view);

    void onLoadingFailed(String url, View view);

    void onLoadingComplete(String url, View view, byte[] data);
}
