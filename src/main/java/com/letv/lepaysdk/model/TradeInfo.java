/*
 * Holds the trade the server returns for a pay-parameter string: order and merchant ids, price,
 * product data, continuous-month fields, a signature, locale and language, plus the offered pay
 * modes and a skin map. Gson fills it by field name, so each field name is its JSON key. It is
 * Serializable so it can go into fragment arguments, as CMCCPayFragment.newInstance does, and that
 * also requires Paymodes to be Serializable.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The trade the cashier shows, as the payment server returns it for a pay-parameter string.
 */
public class TradeInfo implements Serializable {

    /**
     * Null, not empty, when the response has no paylist.
     */
    private List<Paymodes> paylist;
    /**
     * The JSON key is skin while the getter is getSkinMaps, so renaming the field breaks parsing
     * even though the getter still compiles.
     */
    private Map<String, String> skin;

    public List<Paymodes> getPaylist() {
        return paylist;
    }

    public Map<String, String> getSkinMaps() {
        return skin;
    }

    private String lepay_order_no;
    private String merchant_business_id;
    private String merchant_no;
    private String price;
    private String platform_url;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String product_urls;
    /**
     * Kept as a string, so a reader compares text rather than testing a boolean.
     */
    private String isContinuousmonth;
    private String continuousmonthInfo;
    /**
     * The server's signature is stored unchanged; nothing here checks it.
     */
    private String sign;
    private String locale;
    private String language;

    public String getLepay_order_no() {
        return lepay_order_no;
    }

    public void setLepay_order_no(String lepay_order_no) {
        this.lepay_order_no = lepay_order_no;
    }

    public String getMerchant_business_id() {
        return merchant_business_id;
    }

    public void setMerchant_business_id(String merchant_business_id) {
        this.merchant_business_id = merchant_business_id;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public void setMerchant_no(String merchant_no) {
        this.merchant_no = merchant_no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPlatform_url() {
        return platform_url;
    }

    public void setPlatform_url(String platform_url) {
        this.platform_url = platform_url;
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

    public String getProduct_urls() {
        return product_urls;
    }

    public void setProduct_urls(String product_urls) {
        this.product_urls = product_urls;
    }

    public String getIsContinuousmonth() {
        return isContinuousmonth;
    }

    public void setIsContinuousmonth(String isContinuousmonth) {
        this.isContinuousmonth = isContinuousmonth;
    }

    public String getContinuousmonthInfo() {
        return continuousmonthInfo;
    }

    public void setContinuousmonthInfo(String continuousmonthInfo) {
        this.continuousmonthInfo = continuousmonthInfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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
