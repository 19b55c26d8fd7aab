/*
 * Builds one zip archive from a list of files and directories, capped by a byte budget. compress
 * resets the running total and creates the parent directory. It then passes each existing path to
 * the recursive add, which walks into directories and writes only the files that still fit. The
 * total field is shared by all add calls of one run, so one instance must not compress on two
 * threads at once.
 */
package com.lecloud.uploadservice.util;

import com.lecloud.uploadservice.exception.UploadException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files and directories into <dir>/<name>.
 */
public class ZipCompressor {
    private final File zipFile;
    private long total;

    public ZipCompressor(String dir, String name) {
        this.zipFile = new File(dir, name);
    }

    /**
     * Files are added in order while their total size stays within maxBytes; a file that would pass
     * it is left out. Missing paths are skipped.
     */
    public File compress(String[] paths, int maxBytes) throws UploadException {
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new UploadException("cannot create " + parent);
        }
        // Reset so that a second compress call on the same instance starts again from an empty
        // budget.
        total = 0;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    // Top-level entries are named only by the file or directory name, so parent
                    // paths are dropped. Two inputs with the same name produce a duplicate entry,
                    // and ZipOutputStream rejects that with a ZipException.
                    add(out, file, file.getName(), maxBytes);
                }
            }
        } catch (IOException e) {
            throw new UploadException("zip failed: " + zipFile, e);
        }
        return zipFile;
    }

    private void add(ZipOutputStream out, File file, String entryName, int maxBytes) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, entryName + "/" + child.getName(), maxBytes);
                }
            }
            return;
        }
        // The budget counts raw file length, not compressed bytes. Example: with maxBytes 1000 and
        // 700 already written, a 400-byte file is skipped, but a later 200-byte file still goes
        // in.
        if (total + file.length() > maxBytes) {
            Logger.info("skip " + file + ": zip size limit reached");
            return;
        }
        total += file.length();
        out.putNextEntry(new ZipEntry(entryName));
        byte[] buffer = new byte[4096];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
