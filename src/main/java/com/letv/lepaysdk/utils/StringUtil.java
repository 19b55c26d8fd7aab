/*
 * Checks the shape of a mobile number and builds text with a coloured tail.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Exactly eleven digits with a leading 1. Spaces or a leading + fail, so grouped input must be
     * stripped first.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean hasMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * Joins text and value, colouring value with colorName ("c555555" stands for #555555).
     */
    public static CharSequence textSpan(Context context, String text, String value, String colorName, Object unused) {
        text = text == null ? "" : text;
        value = value == null ? "" : value;
        SpannableString span = new SpannableString(text + value);
        // A name that is not seven characters long leaves the text uncoloured. Otherwise the first
        // character is dropped and the other six are read as RGB hex.
        if (!TextUtils.isEmpty(colorName) && colorName.length() == 7) {
            // The span covers only value: for text "Total: " and value "10" it spans characters 7
            // to 9.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#" + colorName.substring(1))),
                    text.length(), text.length() + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
