/*
 * Holds one bank entry from a channel's bank lists; its constructor fills it from a JSON object
 * and the getters read it.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;

import org.json.JSONObject;

//印度支付渠道银行model类
public class LepayIndiaBankInfo implements Serializable {
    private String bankCode;
    private String bankName;
    /**
     * Boxed, but the constructor always sets it from optBoolean, so it is false rather than null
     * when the key is absent.
     */
    private Boolean beAvailable;
    private String imgUrl;
    private String postName;


    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Boolean getBeAvailable() {
        return beAvailable;
    }

    public void setBeAvailable(Boolean beAvailable) {
        this.beAvailable = beAvailable;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Requires a non-null object; each missing key becomes "" or false. postName can only be set
     * here, since it has no setter.
     */
    public LepayIndiaBankInfo(JSONObject jb) {
        bankCode = jb.optString("bankCode");
        bankName = jb.optString("bankName");
        beAvailable = jb.optBoolean("beAvailable");
        imgUrl = jb.optString("imgUrl");
        postName = jb.optString("postName");
    }

    public String getPostName() {
        return postName;
    }
}
