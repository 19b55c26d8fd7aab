/*
 * Holds one instalment option parsed from a JSON array, and keeps every amount, count and
 * percentage as the server's string, unparsed. fromJsonObject turns the array into a list.
 */
package com.letv.lepaysdk.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One instalment plan of a Huabei pay mode (the JSON list in Paymodes.data).
 */
public class HBZfInfo {

    /**
     * Always returns a non-null list. Gson yields null for null or empty input, which becomes an
     * empty list, and malformed JSON or a non-array is caught and also gives an empty list.
     */
    public static List<HBZfInfo> fromJsonObject(String json) {
        try {
            List<HBZfInfo> list = new Gson().fromJson(json, new TypeToken<List<HBZfInfo>>() {
            }.getType());
            return list == null ? new ArrayList<HBZfInfo>() : list;
        } catch (Exception e) {
            return new ArrayList<HBZfInfo>();
        }
    }

    /**
     * Field names match the JSON keys, since Gson maps them by name.
     */
    private String sum;
    private String rateAccount;
    private String num;
    private String seller_percent;
    private String account;
    private String desc;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getRateAccount() {
        return rateAccount;
    }

    public void setRateAccount(String rateAccount) {
        this.rateAccount = rateAccount;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSeller_percent() {
        return seller_percent;
    }

    public void setSeller_percent(String seller_percent) {
        this.seller_percent = seller_percent;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
