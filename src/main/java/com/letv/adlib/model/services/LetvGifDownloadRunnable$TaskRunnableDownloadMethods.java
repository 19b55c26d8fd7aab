package com.letv.adlib.model.services;

interface LetvGifDownloadRunnable$TaskRunnableDownloadMethods {
   void setByteBuffer(byte[] buffer);

   byte[] getByteBuffer();

   void handleDownloadState(int state);

   String getURL();
}
