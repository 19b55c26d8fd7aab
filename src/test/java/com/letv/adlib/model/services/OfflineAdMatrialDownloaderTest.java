/*
 * Checks OfflineAdMatrialDownloader against a MaterialServer holding 100000 random bytes. A fresh
 * download is written under the files dir and recorded in AdDownloadDao, and a partial file with
 * saved state is resumed with a Range request. Downloads run in the background; awaitDone waits
 * for the static CUR_STATE to return to DOWNLOAD_INIT, which marks the batch as finished.
 */
package com.letv.adlib.model.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.letv.adlib.model.ad.DownloadInfo;
import com.letv.adlib.model.utils.AdDownloadDao;
import com.letv.adlib.sdk.types.AdElementOffline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class OfflineAdMatrialDownloaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final byte[] material = new byte[100000];
    private MaterialServer server;

    @Before
    public void setUp() throws Exception {
        // A fixed seed keeps the material the same on every run.
        new Random(7).nextBytes(material);
        // 40 MB free in the app's files dir, where the material goes (no external storage here)
        ShadowStatFs.registerStats(context.getFilesDir() + "/", 10000, 10000, 10000);
        server = new MaterialServer(material);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdElementOffline ad() {
        AdElementOffline ad = new AdElementOffline();
        ad.mediaFileUrl = server.url("preroll.mp4");
        return ad;
    }

    private String storePath() {
        String path = CommonAdDataService.getStorePath(context);
        // Stored files are named by appending the short path to this value, so the trailing slash
        // is part of the expected path.
        assertEquals(context.getFilesDir() + "/", path);
        return path;
    }

    private void awaitDone() throws InterruptedException {
        // Up to 500 polls of 10 ms; the assertion after the loop turns a timeout into a failure.
        for (int i = 0; i < 500 && OfflineAdMatrialDownloader.CUR_STATE != OfflineAdMatrialDownloader.DOWNLOAD_INIT; i++) {
            Thread.sleep(10);
        }
        assertEquals(OfflineAdMatrialDownloader.DOWNLOAD_INIT, OfflineAdMatrialDownloader.CUR_STATE);
    }

    @Test
    public void downloadsMaterialAndRecordsIt() throws Exception {
        AdElementOffline ad = ad();
        AdDownloadDao dao = new AdDownloadDao(context);
        assertEquals(1, OfflineAdMatrialDownloader.getInstance().download(context,
                new java.util.ArrayList<AdElementOffline>(Collections.singletonList(ad)), null).adCount);
        awaitDone();

        // A completed material is stored as the short path plus .vad under the store path.
        String stored = storePath() + ad.getShortPath() + ".vad";
        assertArrayEquals(material, Files.readAllBytes(new File(stored).toPath()));
        assertEquals(stored, dao.getHistoryByShortUrl(ad.getShortPath()).getStoredPath());
        // A finished download leaves a history record but no resumable info entry.
        assertNull(dao.getInfo(ad.getShortPath()));
        // One GET with no Range header: the whole file was fetched in a single request.
        assertEquals(Collections.singletonList(""), server.ranges);

        // a material already downloaded is not fetched again
        assertEquals(0, OfflineAdMatrialDownloader.getInstance().download(context,
                new java.util.ArrayList<AdElementOffline>(Collections.singletonList(ad())), null).adCount);
        awaitDone();
        assertEquals(1, server.ranges.size());
    }

    @Test
    public void resumesAnUnfinishedDownloadFromItsSavedState() throws Exception {
        AdElementOffline ad = ad();
        String partial = storePath() + ad.getShortPath();
        RandomAccessFile raf = new RandomAccessFile(partial, "rw");
        // The partial file has full length, but only its first 40960 bytes hold material, matching
        // the saved progress.
        raf.setLength(material.length);
        raf.write(material, 0, 40960);
        raf.close();
        AdDownloadDao dao = new AdDownloadDao(context);
        // The saved state carries the 40960 bytes already written, the full length, the URL, the
        // short path and the partial file path.
        dao.saveInfo(new DownloadInfo(1, 0, material.length, 40960, ad.mediaFileUrl, ad.getShortPath(), partial));

        // no list: the unfinished downloads come from the database
        assertNotNull(OfflineAdMatrialDownloader.getInstance().download(context, null, null));
        awaitDone();

        // The resume asks for bytes=40960-100000, the server sends the rest, and the finished .vad
        // file must equal the whole material.
        assertEquals(Arrays.asList("bytes=40960-" + material.length), server.ranges);
        assertArrayEquals(material, Files.readAllBytes(new File(partial + ".vad").toPath()));
        // Completing the resume removes its info entry.
        assertNull(dao.getInfo(ad.getShortPath()));
    }
}
