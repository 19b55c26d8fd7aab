/*
 * Holds an overseas order parsed from JSON by fromJson: price, currency, merchant order number and
 * time, a token, the product lines and whether tax must be calculated. It is Serializable with a
 * Serializable nested product type, so the whole object graph can be serialised.
 */
package com.letv.lepaysdk.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * The overseas order shown by the HK/US/IN cashiers.
 */
public class OrderInfo implements Serializable {

    /**
     * False when the JSON lacks needCalcTax, since Gson leaves the primitive at its default.
     */
    private boolean needCalcTax;
    private List<ProductBean> product;

    /**
     * Gson returns null for null or empty input and throws on malformed JSON; neither case is
     * caught here.
     */
    public static OrderInfo fromJson(String json) {
        return new Gson().fromJson(json, OrderInfo.class);
    }

    public boolean isNeedCalcTax() {
        return needCalcTax;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    /**
     * Quantity is kept as the server's string; no number parsing happens here.
     */
    public static class ProductBean implements Serializable {
        private String img1X1;
        private String quantity;
        private String name;
        private String desc;

        public String getImg1X1() {
            return img1X1;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }

    private String price;
    private String merchantOrderNo;
    private String orderTime;
    private String currency;
    private String token;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMerchantOrderNo() {
        return merchantOrderNo;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        this.merchantOrderNo = merchantOrderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
