/*
 * Collects the merchant's trade fields and turns them into a pay-parameter string by reflection.
 * toString walks this class's declared String fields, skips the null ones and joins the rest as
 * name=value pairs with '&'. Setting a field is therefore all it takes to add it to the string,
 * and a new String field is picked up without touching toString.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * A trade given as an object; toString() gives the k=v&... pay-parameter string (unset fields left out).
 */
public class LePayTradeInfo implements Serializable {

    /**
     * Example: with only service="a" and price="1.00" set, the result is "service=a&price=1.00",
     * and with nothing set it is the empty string. Pair order follows getDeclaredFields, which
     * Java does not promise matches source order.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Field f : LePayTradeInfo.class.getDeclaredFields()) {
            // Non-String fields, such as a serialVersionUID if one is added, never appear in the
            // string.
            if (f.getType() != String.class) continue;
            try {
                // Private fields can be read without setAccessible because the reflection call
                // runs inside the class that declares them.
                Object v = f.get(this);
                // An empty string is not null, so it still appears as "name=". Values are appended
                // as they are, without URL encoding.
                if (v != null) {
                    if (sb.length() > 0) sb.append("&");
                    sb.append(f.getName()).append("=").append(v);
                }
            } catch (IllegalAccessException e) {
                // Not expected given the access above; wrapping it means toString needs no checked
                // exception.
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }

    /**
     * Field names are the parameter keys, so renaming a field renames its key.
     */
    private String service;
    private String ip;
    private String app_key;
    private String merchant_no;
    private String merchant_business_id;
    private String out_trade_no;
    private String price;
    private String currency;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String notify_url;
    private String locale;
    private String language;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public void setMerchant_no(String merchant_no) {
        this.merchant_no = merchant_no;
    }

    public String getMerchant_business_id() {
        return merchant_business_id;
    }

    public void setMerchant_business_id(String merchant_business_id) {
        this.merchant_business_id = merchant_business_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
