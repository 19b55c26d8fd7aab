/*
 * Carries the fields CardPayHelper.checkCode sends when asking for a verification code. Each field
 * name equals the request parameter key it fills.
 */
package com.letv.lepaysdk.model;

/**
 * The parameters of a bound-card verification-code request.
 */
public class PayCard {

    /**
     * Nothing is checked here. A field left unset is still handed to the request as null, so
     * callers set every field the server needs.
     */
    private String lepay_order_no;
    private String merchant_business_id;
    private String cardno;
    private String phone;
    private String bind_id;
    private String channel_id;
    /**
     * Sent under the key "change" like the others, with no meaning given to it in this class.
     */
    private String change;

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

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

}
