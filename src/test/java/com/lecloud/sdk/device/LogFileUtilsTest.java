/*
 * Checks that LogFileUtils returns a fixed parameter string, and that once external storage reads
 * as mounted a cde/cde.txt file exists under the app's Android/data directory.
 */
package com.lecloud.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LogFileUtilsTest {
    /** The CDE service's log parameters; its log file is made under the app's own Android/data directory. */
    @Test
    public void logParamsAndLogFileUnderTheAppsDirectory() {
        // Mounted state is set before the call, so the external storage directory is available
        // when the log file is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("port=6990&app_id=600&ostype=android&ssl_auth=0", LogFileUtils.getLogParams());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/"
                + RuntimeEnvironment.getApplication().getPackageName() + "/cde/cde.txt").isFile());
    }
}
