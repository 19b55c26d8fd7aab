/*
 * Fetches an image on a pool thread and, once it arrives, sets it unscaled on an ImageView from
 * the main thread.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loads an image URL in the background and shows it in an ImageView.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static ImageLoader with(Context context) {
        // Each call returns a fresh loader that holds no state, so loaders need not be kept.
        return new ImageLoader();
    }

    public void loadImage(final String url, final ImageView imageView) {
        ThreadUtil.exec(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = NetworkUtils.getHttpBitmap(url);
                // A null download leaves the view unchanged.
                if (bitmap != null) {
                    ThreadUtil.execUi(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
