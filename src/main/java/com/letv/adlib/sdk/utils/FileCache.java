/*
 * Stores and loads single Java-serialized objects at caller-given file paths, working as a simple
 * on-disk cache. getObject reads a file back, updates its modification time on success and deletes
 * the file when nothing could be read. saveObject creates or overwrites the file, and deleteObject
 * removes it. Failures are logged or printed rather than thrown, so callers see only null or a
 * missing file.
 */
package com.letv.adlib.sdk.utils;

import com.letv.adlib.managers.debugger.ARKDebugManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileCache {

    private static final String TAG = FileCache.class.getSimpleName();
    public static File updateDir = null;
    public static File updateFile = null;

    public FileCache() {
    }

    public Object getObject(String file) {
        ARKDebugManager.showArkDebugInfo(TAG, "getObject - " + file);
        File f = new File(file);
        if (f.exists()) {
            Object b = null;

            // Any read failure, whether a class not present at runtime, a corrupt stream or
            // running out of memory, leaves b null, and the file is then deleted so the next call
            // finds nothing.
            try {
                FileInputStream inputStream = new FileInputStream(f);
                ObjectInputStream input = new ObjectInputStream(inputStream);
                b = input.readObject();
                inputStream.close();
                input.close();
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e) {
                ARKDebugManager.showArkDebugInfo(TAG, e.toString());
            }

            if (b != null) {
                // Each successful read sets the modification time to now.
                f.setLastModified(System.currentTimeMillis());
                return b;
            } else {
                f.delete();
            }
        }
        return null;
    }

    public void deleteObject(String file) {
        ARKDebugManager.showArkDebugInfo(TAG, "deleteObject - " + file);
        File f = new File(file);
        if (f.exists()) {
            ARKDebugManager.showArkDebugInfo(TAG, "File exists, deleteObject.");
            f.delete();
        }
    }

    public void saveObject(Object object, String file) {
        ARKDebugManager.showArkDebugInfo(TAG, "saveObject - " + file);
        // A null object is ignored, leaving any existing file untouched.
        if (object == null)
            return;

        File f = new File(file);
        try {
            // createNewFile throws an IOException if the parent directory is missing, and that is
            // only logged. An existing file is truncated and rewritten by the output stream.
            if (!f.exists()) {
                f.createNewFile();
                f.setReadable(true);
                f.setWritable(true);
            }
            FileOutputStream outputStream = new FileOutputStream(f);
            ObjectOutputStream oos = new ObjectOutputStream(outputStream);
            oos.writeObject(object);
            oos.close();
            outputStream.close();
        } catch (FileNotFoundException e) {
            ARKDebugManager.showArkDebugInfo(TAG, "FileNotFoundException - " + e.getMessage());
        } catch (IOException e) {
            ARKDebugManager.showArkDebugInfo(TAG, "IOException - " + e.getMessage());
        }
    }

}
