package com.letv.adlib.model.services;

import android.view.View;

public abstract class LetvGifTask$GifLoadingListener implements LetvGifTask$IGifLoadingListener
{
   @Override
   public void onLoadingStarted(String url, View view) {
   }

   @Override
   public void onLoadingFailed(String url, View view) {
   }

   @Override
   public void onLoadingComplete(String url, View view, byte[] data) {
   }
}
