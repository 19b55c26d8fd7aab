/*
 * Reformats an EditText's content in place while an expiry date is typed.
 */
package com.letv.lepaysdk.utils;

import android.text.Editable;
import android.widget.EditText;

public class DateFilter {

    /** Keeps an expiry date in the MM/YY form while it is typed. */
    public static void timeFilter(String text, Editable s, EditText editText) {
        // Non-digits are dropped and at most four digits are kept, so 1225 and 12/25x both give
        // 12/25. The slash appears only once a third digit exists.
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() > 4) digits = digits.substring(0, 4);
        String formatted = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        if (!formatted.equals(text)) {
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
        }
    }
}
