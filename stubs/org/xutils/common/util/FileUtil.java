// Stand-in for xUtils3's org.xutils.common.util.FileUtil: the app's cache sub-directory.
package org.xutils.common.util;

import org.xutils.x;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    public static File getCacheDir(String dirName) {
        // Always internal cache; xUtils3 prefers external.
        File dir = new File(x.app().getCacheDir(), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
