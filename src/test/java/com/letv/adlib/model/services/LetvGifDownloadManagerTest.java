/*
 * Checks that LetvGifDownloadManager fetches a GIF once over HTTP from a MaterialServer and serves
 * a later request for the same URL from memory. The listener collects each delivered byte array.
 * The first load completes asynchronously, so the test polls while idling the main looper, where
 * the callback is posted.
 */
package com.letv.adlib.model.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LetvGifDownloadManagerTest {

    @Test
    public void downloadsAGifOnceThenAnswersFromTheCache() throws Exception {
        byte[] gif = "GIF89a-ad-frame".getBytes("US-ASCII");
        MaterialServer server = new MaterialServer(gif);
        final List<byte[]> loaded = new ArrayList<byte[]>();
        LetvGifTask.GifLoadingListener listener = new LetvGifTask.GifLoadingListener() {
            @Override
            public void onLoadingComplete(String url, View view, byte[] data) {
                loaded.add(data);
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        String url = server.url("corner.gif");
        try {
            LetvGifDownloadManager.getInstance().startDownload(url, view, listener);
            // Up to 500 polls of 10 ms, about five seconds, idling the main looper each round so a
            // posted completion callback can run.
            for (int i = 0; i < 500 && loaded.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, loaded.size());
            assertArrayEquals(gif, loaded.get(0));
        } finally {
            server.stop();
        }

        // the server is gone: the second load comes from the memory cache, at once
        LetvGifDownloadManager.getInstance().startDownload(url, view, listener);
        // The cached answer arrives synchronously, so no idling is needed before the count reaches
        // 2.
        assertEquals(2, loaded.size());
        assertArrayEquals(gif, loaded.get(1));
        // Only one GET ever reached the server, so the second load never went to the network.
        assertEquals(1, server.ranges.size());
    }
}
