/*
 * Holds one wallet entry filled from a JSON object by its constructor; LepayChannel keeps or drops
 * each entry by comparing its walletCode.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;

import org.json.JSONObject;

//钱包信息model类
public class LepayWalletInfo implements Serializable{
    private String imgUrl;  //钱包图标
    /**
     * A missing key yields "", which never equals the code LepayChannel keeps.
     */
    private String walletCode;
    private String walletName;  //钱包名字
    private int channelId;
    private boolean beAvailable;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWalletCode() {
        return walletCode;
    }

    public void setWalletCode(String walletCode) {
        this.walletCode = walletCode;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isBeAvailable() {
        return beAvailable;
    }

    public void setBeAvailable(boolean beAvailable) {
        this.beAvailable = beAvailable;
    }

    /**
     * Requires a non-null object; absent keys give "", 0 or false instead of an exception, and
     * optInt also converts numeric strings such as "7".
     */
    public LepayWalletInfo(JSONObject jb){
        imgUrl = jb.optString("imgUrl");
        walletCode = jb.optString("walletCode");
        walletName = jb.optString("walletName");
        channelId = jb.optInt("channelId");
        beAvailable = jb.optBoolean("beAvailable");
    }
}
