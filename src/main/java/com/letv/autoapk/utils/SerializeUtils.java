/*
 * Stores objects with Java serialization, each in a file named by its key under getFilesDir.
 */
package com.letv.autoapk.utils;

import android.content.Context;

import com.letv.autoapk.logging.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects (e.g. the "userinfo" LoginInfo) in the app's files, one file per key.
 */
public class SerializeUtils {

    /** The object stored under key, or null when there is none or it cannot be read. */
    public static Object getObject(Context context, String key) {
        // A missing file returns null without reporting. Read failures, such as a class that has
        // changed, are reported and also return null.
        File file = new File(context.getFilesDir(), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            ErrorLogger.reportException(e);
            return null;
        }
    }

    public static void putObject(Context context, String key, Object value) {
        // Overwrites any earlier object under the same key. Failures are reported, not thrown, so
        // the caller cannot tell they happened.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
    }
}
