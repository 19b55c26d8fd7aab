/*
 * Validates the format of user input.
 */
package com.letv.autoapk.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class CheckUtils {

    /**
     * Exactly 11 digits starting with 1; spaces, a '+' or a country prefix fail the match.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** An 11-digit mobile number starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
