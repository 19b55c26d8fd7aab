// Stand-in for the native EGL helper (libfilter): an EGL context handle; no GPU here.
package org.cocos2dx.lib.encoder;

public final class EglObject {
    public static void eglUtilInit() {
    }

    public static EglObject eglGetCurrentContext() {
        return new EglObject();
    }
}
