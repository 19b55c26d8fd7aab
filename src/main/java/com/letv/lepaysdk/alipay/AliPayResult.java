/*
 * Splits Alipay's raw result on semicolons and keeps the resultStatus, memo and result values,
 * each with one outer brace pair stripped. A getter returns null for any key not found, and all
 * three stay null for empty or null input.
 */
package com.letv.lepaysdk.alipay;

import android.text.TextUtils;

/**
 * Parses Alipay's result string: resultStatus={9000};memo={...};result={...}.
 */
public class AliPayResult {
    private String staus;
    private String memo;
    private String result;

    public AliPayResult(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String part : raw.split(";")) {
            int eq = part.indexOf('=');
            // Parts without '=' are skipped, and unknown keys are ignored.
            if (eq < 0) continue;
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            // For example "resultStatus={9000};memo={}" gives staus "9000" and memo "", while a
            // value lacking either brace is kept as it is.
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                staus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getStaus() {
        return staus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
