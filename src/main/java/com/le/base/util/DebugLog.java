/*
 * A static method with an empty body; calls to it do nothing.
 */
package com.le.base.util;

/**
 * Debug log hook of the streaming code; its callers build their text apart and pass none.
 */
public final class DebugLog {
    public static void log() {
    }
}
