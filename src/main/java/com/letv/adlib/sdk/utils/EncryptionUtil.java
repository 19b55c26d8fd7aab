/*
 * Hashes strings into stable material keys.
 */
package com.letv.adlib.sdk.utils;

import java.security.MessageDigest;

/**
 * Hashes for material keys.
 */
public class EncryptionUtil {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String s) {
        try {
            // Fixing UTF-8 gives the same bytes on every device. Any failure, such as a null
            // input, returns null instead of throwing.
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
