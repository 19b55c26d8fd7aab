// Stand-in for the LeCloud SDK surface view: a SurfaceView that keeps the video's aspect ratio.
package com.lecloud.sdk.surfaceview.impl;

import android.content.Context;
import android.view.SurfaceView;

import com.lecloud.sdk.surfaceview.ISurfaceView;

public class BaseSurfaceView extends SurfaceView implements ISurfaceView {
    private int videoWidth;
    private int videoHeight;

    public BaseSurfaceView(Context context) {
        super(context);
    }

    public void onVideoSizeChanged(int width, int height) {
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
