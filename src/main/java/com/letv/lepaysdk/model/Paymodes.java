/*
 * Describes one payment option from the server's pay list: its type and channel, a bind id, card
 * number and phone where present, display texts and images, prices, and a free-form data string.
 * The static isSupportPayType check lets the cashier drop types it cannot handle. It is
 * Serializable because TradeInfo keeps a list of these and is itself put into fragment arguments
 * with putSerializable, which needs every reachable object to serialise.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;

/**
 * One pay mode offered by the cashier, as the payment server lists it (field names are the JSON keys).
 */
public class Paymodes implements Serializable {

    /** Pay types the CN cashier can handle. */
    private static final java.util.List<String> SUPPORTED = java.util.Arrays.asList(
            "1", "2", "3", "4", "31", "32", "33", "46", "47", "68", "115");

    /**
     * Exact string match against the fixed list: "31" passes, "031" and " 31" do not, and null
     * returns false.
     */
    public static boolean isSupportPayType(String payType) {
        return SUPPORTED.contains(payType);
    }

    /**
     * All values, including prices and sort order, are strings as sent; no parsing happens here.
     */
    private String pay_type;
    private String channel_id;
    private String bind_id;
    private String card_no;
    private String phone_no;
    private String name;
    private String desc;
    private String title;
    private String subtitle;
    private String display;
    private String icon_url;
    private String img;
    private String imei;
    private String pay_sort;
    private String price;
    private String autorenew_price;
    /**
     * For Huabei modes this carries the JSON array that HBZfInfo.fromJsonObject parses into
     * instalment plans.
     */
    private String data;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPay_sort() {
        return pay_sort;
    }

    public void setPay_sort(String pay_sort) {
        this.pay_sort = pay_sort;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAutorenew_price() {
        return autorenew_price;
    }

    public void setAutorenew_price(String autorenew_price) {
        this.autorenew_price = autorenew_price;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
