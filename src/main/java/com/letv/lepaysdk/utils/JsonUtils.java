/*
 * Reads one value deep inside JSON text by following a chain of keys, returning null on any
 * failure.
 */
package com.letv.lepaysdk.utils;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * Walks the nested keys of path and returns the last one as the given type, or null when a key is missing.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getData(String json, Class<T> clazz, String... path) {
        try {
            Object value = new JSONObject(json);
            for (String key : path) {
                // A level stored as a JSON string is parsed before the next key is read. For
                // example, {"data":"{\"n\":5}"} with path data, n gives 5.
                if (value instanceof String) {
                    value = new JSONObject((String) value);
                }
                if (!(value instanceof JSONObject) || !((JSONObject) value).has(key)) {
                    return null;
                }
                value = ((JSONObject) value).get(key);
            }
            if (clazz == Integer.class) {
                // The conversion goes through text, so a string "7" also yields 7. A non-number
                // throws, is logged and gives null.
                return (T) Integer.valueOf(String.valueOf(value));
            }
            if (clazz == String.class) {
                return (T) String.valueOf(value);
            }
            return clazz.cast(value);
        } catch (Exception e) {
            LOG.logE("JsonUtils " + e);
            return null;
        }
    }
}
