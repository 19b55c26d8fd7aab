/*
 * Downloads an image on a pool thread and scales it to exactly w by h pixels. Then, on the main
 * thread, it sets the image either as a view's background or as an ImageView's bitmap. The two
 * public methods differ only in that choice of target.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;

/**
 * Loads an image URL in the background, scales it to w x h and puts it on a view on the UI thread.
 */
public class BitmapUtils {

    private static void load(final Context context, final String url, final int w, final int h, final View view, final boolean background) {
        ThreadUtil.exec(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = NetworkUtils.getHttpBitmap(url);
                // A failed download ends quietly, and the view keeps whatever it showed before.
                if (bitmap == null) return;
                // Scaling ignores the aspect ratio; filtering is on, so downscaled images stay
                // smooth.
                final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
                ThreadUtil.execUi(new Runnable() {
                    @Override
                    public void run() {
                        // The cast to ImageView holds because only loadBitmap, which takes an
                        // ImageView, passes background false.
                        if (background) {
                            view.setBackground(new BitmapDrawable(context.getResources(), scaled));
                        } else {
                            ((ImageView) view).setImageBitmap(scaled);
                        }
                    }
                });
            }
        });
    }

    public static void loadBitmap(NetworkManager manager, Context context, String url, int w, int h, ImageView imageView) {
        load(context, url, w, h, imageView, false);
    }

    public static void loadBitmapTB(NetworkManager manager, Context context, String url, int w, int h, View view) {
        load(context, url, w, h, view, true);
    }
}
