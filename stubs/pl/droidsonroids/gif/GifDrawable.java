// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif): its native GIF decoder cannot load on the JVM, so the GIF's first frame is decoded by the platform and drawn still.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class GifDrawable extends Drawable {
    private final int width;
    private final int height;
    private final Bitmap frame;

    /** Reads a GIF from its bytes; anything but a GIF header throws, as the library's GifIOException does. */
    public GifDrawable(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length < 10 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F') {
            throw new IOException("not a GIF");
        }
        width = (bytes[6] & 0xff) | (bytes[7] & 0xff) << 8;
        height = (bytes[8] & 0xff) | (bytes[9] & 0xff) << 8;
        frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Bytes of the frame buffer (4 per pixel). */
    public long getAllocationByteCount() {
        return 4L * width * height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), null);
        }
    }

    /**
     * Alpha and color filter are ignored here; the library's GifDrawable applies them when
     * drawing.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
