/*
 * Hashes the UTF-8 bytes of a string with MD5 into 32 lowercase hex digits.
 */
package com.letv.lepaysdk.utils;

import java.security.MessageDigest;

class MD5Util {

    static String MD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Masking turns each byte into 0 to 255, so a byte of -1 prints as ff.
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
