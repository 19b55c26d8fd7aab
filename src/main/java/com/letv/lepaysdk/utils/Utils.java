/*
 * Validates card CVV and expiry input.
 */
package com.letv.lepaysdk.utils;

import java.util.Calendar;

public class Utils {

    /** A CVV is three or four digits. */
    public static boolean regularCVV(String cvv) {
        return cvv != null && cvv.matches("\\d{3,4}");
    }

    /** An expiry date MM/YY that is not in the past. */
    public static boolean validDate(String date) {
        if (date == null || !date.matches("(0[1-9]|1[0-2])/\\d{2}")) {
            return false;
        }
        int month = Integer.parseInt(date.substring(0, 2));
        // Two-digit years count from 2000, and Calendar.MONTH is zero-based, hence the + 1. With
        // the current month 5, 05/YY of this year passes and 04/YY fails.
        int year = 2000 + Integer.parseInt(date.substring(3));
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        return year > nowYear || (year == nowYear && month >= now.get(Calendar.MONTH) + 1);
    }
}
