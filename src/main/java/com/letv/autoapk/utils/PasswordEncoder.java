/*
 * Hashes a password into hex text.
 */
package com.letv.autoapk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Passwords leave the device only as their MD5 digest (lower-case hex).
 */
public class PasswordEncoder {

    public static String encode(String password) {
        try {
            // The password must not be null; its UTF-8 bytes are what gets hashed.
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps a signed byte to 0..255, so -1 prints "ff". %02x pads to two
                // digits, giving 32 characters for the 16-byte digest.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
