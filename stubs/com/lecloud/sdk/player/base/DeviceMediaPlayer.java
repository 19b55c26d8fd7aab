// Host fix for Robolectric (registered in robolectric.properties): android.media.MediaPlayer learns a stream's length by reading it, as a device's player does, where Robolectric's ShadowMediaPlayer plays only sources whose length was given beforehand.
package com.lecloud.sdk.player.base;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A source (http URL or file path) without a length given (ShadowMediaPlayer.addMediaInfo or setMediaInfoProvider)
 * gets its own: an HLS playlist the sum of its segments (#EXTINF), an MP4 the duration of its movie header (mvhd).
 * A source that can't be read stays unknown, and setDataSource fails as before.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {
    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        DataSource source = DataSource.toDataSource(path);
        if (getMediaInfo(source) == null) {
            int length = lengthOf(path);
            if (length > 0) {
                // Only the length comes from the stream: ShadowMediaPlayer still moves the
                // position on its own clock and decodes nothing.
                addMediaInfo(source, new MediaInfo(length, 0));
            }
        }
        super.setDataSource(path);
    }

    /** The stream's length in ms, 0 when it can't be read. */
    static int lengthOf(String path) {
        // Unlike a device's MediaPlayer, whose setDataSource does not download the stream, this
        // reads all of it into memory on the calling thread, so the call lasts as long as the
        // download.
        try (InputStream in = path.matches("https?://.*") ? new URL(path).openStream()
                : new FileInputStream(path.replaceFirst("^file://", ""))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            byte[] bytes = out.toByteArray();
            String text = new String(bytes, "ISO-8859-1");
            if (text.startsWith("#EXTM3U")) {
                double seconds = 0;
                Matcher segment = Pattern.compile("#EXTINF:([0-9.]+)").matcher(text);
                while (segment.find()) {
                    seconds += Double.parseDouble(segment.group(1));
                }
                return (int) (seconds * 1000);
            }
            // mvhd: version (1 byte), flags (3), creation and change times (4 each, 8 in version 1), timescale, duration
            int box = text.indexOf("mvhd");
            if (box < 0) {
                return 0;
            }
            ByteBuffer header = ByteBuffer.wrap(bytes);
            boolean wide = bytes[box + 4] == 1;
            long timescale = header.getInt(box + (wide ? 24 : 16));
            long duration = wide ? header.getLong(box + 28) : header.getInt(box + 20) & 0xffffffffL;
            return (int) (duration * 1000 / timescale);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
