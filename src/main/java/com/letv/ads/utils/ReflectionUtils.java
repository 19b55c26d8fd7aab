/*
 * Calls public methods, found by name and parameter types, on a class known only at runtime.
 */
package com.letv.ads.utils;

import java.lang.reflect.Method;

/**
 * Calls plugin methods by name and parameter types; any failure (no class, no method, an error
 * thrown inside) is logged and gives null.
 */
public class ReflectionUtils {

    public static Object callADObjectMethod(Object target, Class<?> cls, String name,
            Class<?>[] paramTypes, Object... args) {
        // A null class, which is what PluginLoader.loadClass returns when the plugin is missing,
        // gives null without logging anything.
        if (cls == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, including inherited ones. target may be null
            // when the method is static.
            Method method = cls.getMethod(name, paramTypes);
            return method.invoke(target, args);
        } catch (Throwable e) {
            LogInfo.log("ReflectionUtils", "call " + name + " failed: " + e);
            return null;
        }
    }

    public static void callADVoidMethod(Object target, Class<?> cls, String name,
            Class<?>[] paramTypes, Object... args) {
        callADObjectMethod(target, cls, name, paramTypes, args);
    }
}
