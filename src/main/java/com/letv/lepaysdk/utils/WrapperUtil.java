/*
 * Checks the shape of a card number and of a cardholder name.
 */
package com.letv.lepaysdk.utils;

public class WrapperUtil {

    /** 13 to 19 digits (spaces ignored) passing the Luhn check. */
    public static boolean regularCardNumber(String number) {
        if (number == null) return false;
        String digits = number.replace(" ", "");
        if (!digits.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            // Counting from the rightmost digit, every second digit is doubled and 9 is taken off
            // when the result passes 9, so a 7 becomes 14 and then 5.
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Letters, spaces, dots and hyphens. */
    public static boolean regularCardName(String name) {
        // A name of only spaces fails the trim test, even though the pattern allows spaces.
        return name != null && name.trim().length() > 0 && name.matches("[A-Za-z .\\-]+");
    }
}
