/*
 * Static helpers for file hashing, HTTP fetching, buffering streams, unzipping into a directory
 * and reading text assets. read drains the stream it is given and closes it, and loadAssets relies
 * on that to close the asset stream.
 */
package com.letv.adlib.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * I/O helpers of the ad library: hashing, HTTP GET, unzip and assets.
 */
public class CommonUtility {

    /**
     * Lower-case hex MD5 of a file's bytes, null when it can't be read.
     */
    public static String MD5Helper(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The file is read to its end in 8 KB chunks. Any failure, including a missing file,
            // returns null.
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            in.close();
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each byte is masked to 0..255 and printed as two hex digits, so 16 digest bytes
                // always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static InputStream getWebDataStream(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for every read. The caller owns the returned stream
        // and has to close it.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // For error statuses, getInputStream throws instead of returning a body, so a 404 surfaces
        // as an IOException.
        return conn.getInputStream();
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static void unzipFile(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File f = new File(dest, entry.getName());
                // Entries whose canonical path falls outside destDir are skipped, e.g. one named
                // ../x. Adding the separator to the prefix keeps a sibling such as destDir-old
                // from passing the check.
                if (!f.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)
                        && !f.getCanonicalPath().equals(dest.getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                // Parent folders are created because an entry's file may come before its directory
                // entry, or with no directory entry at all.
                f.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(f);
                int n;
                // zin.read stops at the end of the current entry, so each loop copies exactly one
                // file.
                while ((n = zin.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.close();
            }
        } finally {
            zin.close();
        }
    }

    public static String loadAssets(Context context, String name) throws IOException {
        return new String(read(context.getAssets().open(name)), "UTF-8");
    }
}
