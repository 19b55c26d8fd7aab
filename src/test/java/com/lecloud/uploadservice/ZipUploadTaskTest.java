/*
 * Checks ZipUploadTask end to end. A small log folder is written to the cache dir, UploadService
 * is initialised, and zipAndUpload posts a zip of the folder plus form fields to a local
 * StatsRoutes.Upload receiver. The receiver keeps the last request in Upload.last, with each zip
 * entry's content under a key prefixed zip:, and the answer string must come back unchanged.
 */
package com.lecloud.uploadservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.letv.autoapk.standin.StatsRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZipUploadTaskTest {

    /** A log folder is zipped into the service's zip folder and posted with the caller's fields; the server's answer comes back. */
    @Test
    public void zipAndUploadSendsTheZipAndReturnsTheAnswer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File logs = new File(context.getCacheDir(), "logs");
        logs.mkdirs();
        try (FileWriter writer = new FileWriter(new File(logs, "play.log"))) {
            writer.write("first frame 320 ms");
        }
        // Initialised before the task is built; the zip is expected at
        // filesDir/upload_cache/cde.zip, named after the third argument.
        UploadService.init(context, null);
        StatsRoutes.Upload server = new StatsRoutes.Upload();
        try {
            String answer = new ZipUploadTask(server.getUrl(), "up1")
                    .zipAndUpload(new String[]{logs.getPath()}, Collections.singletonMap("uid", "10001"), "cde");

            assertEquals("{\"code\":0,\"file\":\"cde.zip\"}", answer);
            Map<String, String> got = StatsRoutes.Upload.last;
            assertEquals("10001", got.get("uid"));
            assertEquals("first frame 320 ms", got.get("zip:logs/play.log"));
            assertTrue(new File(context.getFilesDir(), "upload_cache/cde.zip").isFile());
        } finally {
            // Stopped in finally so a failed assertion does not leave the receiver running.
            server.stop();
        }
    }
}
