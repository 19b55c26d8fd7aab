/*
 * Downscales, rotates and re-encodes the photo at imagePath in doBackground, then refreshes the
 * owning fragment. compressAndSave reads the EXIF orientation and picks a decode sample size from
 * the image bounds. It decodes through the owner's decodeSampledBitmap, rotates and scales so the
 * shorter side is at most 720 pixels, and writes a JPEG into the cache "temp" directory. On
 * success it points owner.imagePath at that file; onCompressed then shows whichever path imagePath
 * holds and re-runs updateSubmitState. Failures go to ErrorLogger and leave imagePath at the
 * source file.
 */
package com.letv.autoapk.ui.mobilelive.broadcastinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.logging.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;

import org.xutils.common.util.FileUtil;

class CompressImageTask extends BaseAsyncTask {
    final BroadcastInfoFragment owner;
    final String imagePath;
    CompressImageTask(BroadcastInfoFragment owner, Fragment fragment, String imagePath) {
        super(fragment);
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    protected void onResult(Object o) {
        onCompressed((Void)o);
    }

    @Override
    protected Object doBackground() {
        return compressAndSave();
    }

    protected Void compressAndSave() {
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            if (exif != null) {
                // EXIF orientations 3, 6 and 8 need 180, 90 and 270 degrees of clockwise rotation
                // to display upright. Any other value, including the default 1 when the tag is
                // missing, means no rotation.
                switch (exif.getAttributeInt("Orientation", 1)) {
                    case 3:
                        degrees = 180;
                        break;
                    case 6:
                        degrees = 90;
                        break;
                    case 8:
                        degrees = 270;
                        break;
                    default:
                        degrees = 0;
                        break;
                }
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opt);
            float maxSize = 720f;
            int scale = 1;

            // The sample size is the smaller of the two whole-number ratios to 720. For 3000×2000,
            // ws is 4 and hs is 2, so scale is 2 and the decode is about 1500×1000. For 1000×500,
            // hs is 0, so scale is 0, which decodeSampledBitmap raises to 1.
            if (opt.outWidth > maxSize || opt.outHeight > maxSize) {
                int ws = (int) (opt.outWidth / maxSize);
                int hs = (int) (opt.outHeight / maxSize);
                scale = ws < hs ? ws : hs;
            }

            Bitmap bitmapSrc = owner.decodeSampledBitmap(imagePath, scale);
            if (bitmapSrc != null) {
                int width = bitmapSrc.getWidth();
                int height = bitmapSrc.getHeight();
                Matrix matrix = new Matrix();

                float scalePhoto;
                // This factor brings the shorter side down to 720 and never enlarges. The
                // 1500×1000 example gets 0.72 and becomes about 1080×720, while a 600×400 bitmap
                // keeps a factor of 1.
                if (width < height) {
                    scalePhoto = maxSize / width;
                } else {
                    scalePhoto = maxSize / height;
                }
                if (scalePhoto > 1f) {
                    scalePhoto = 1f;
                }

                // Rotation comes first and scaling after it, in one matrix passed to createBitmap
                // with filtering on.
                matrix.setRotate(degrees);
                matrix.postScale(scalePhoto, scalePhoto);

                Bitmap newBitmap = null;
                try {

                    newBitmap = Bitmap.createBitmap(bitmapSrc, 0, 0, width, height, matrix, true);

                    // createBitmap can return the source itself, so the source is recycled only
                    // when a new bitmap was made.
                    if (newBitmap != bitmapSrc) {
                        bitmapSrc.recycle();
                        bitmapSrc = null;
                    }

                    File dir = FileUtil.getCacheDir("temp");
                    if (dir != null) {
                        File file = new File(imagePath);
                        // The output name is the source file name plus ".tmp", for example
                        // photo.jpg becomes temp/photo.jpg.tmp, so the same source always
                        // overwrites the same cache file.
                        String filename = file.getName() + ".tmp";
                        file = new File(dir, filename);
                        FileOutputStream outputStream = new FileOutputStream(file);
                        // JPEG at quality 85; imagePath switches to the copy only when compress
                        // reports success.
                        boolean ret = newBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        if (ret) {
                            owner.imagePath = file.getAbsolutePath();
                        }
                    }
                } catch (OutOfMemoryError error) {
                    ErrorLogger.reportException(error);
                } finally {
                    // Both bitmaps are freed whether or not encoding succeeded, since only the
                    // file is used afterwards.
                    if (bitmapSrc != null && !bitmapSrc.isRecycled()) {
                        bitmapSrc.recycle();
                    }
                    if (newBitmap != null && !newBitmap.isRecycled()) {
                        newBitmap.recycle();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        } catch (OutOfMemoryError error) {
            ErrorLogger.reportException(error);
        }
        return null;
    }

    /**
     * Receives a null result. Shows whatever imagePath now holds, the compressed copy or the
     * original, and recomputes the submit state now that a photo is set.
     */
    protected void onCompressed(Void result) {
        owner.photoView.setImageURI(Uri.parse(owner.imagePath));
        owner.updateSubmitState();
    }
}
