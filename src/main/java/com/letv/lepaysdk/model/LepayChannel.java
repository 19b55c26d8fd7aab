/*
 * Holds one payment channel parsed from a JSON object, including lists of banks and wallets. The
 * constructor reads each key with the opt accessors, so absent keys give "", 0 or false instead of
 * throwing. It builds the selected-bank and top-bank lists through LepayIndiaBankInfo and the
 * wallet list through LepayWalletInfo, keeping only wallets with one fixed code. The remaining
 * members are plain getters and setters.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LepayChannel implements Serializable {
    /**
     * A null object leaves every field at its Java default, so appSmallImg and the three object
     * lists are null; with a non-null object each list is created, possibly empty.
     */
    public LepayChannel(JSONObject jb) {
        if (null != jb) {
            appImg2x = jb.optString("appImg2x");
            channelId = jb.optInt("channelId");
            bindId = jb.optString("bindId");
            name = jb.optString("name");
            payType = jb.optString("payType");
            method = jb.optString("method");
            appImg3x = jb.optString("appImg3x");
            cardType = jb.optInt("cardType");
            url = jb.optString("url");
            cardNum = jb.optString("cardNum");
            expireDate = jb.optString("expireDate");
            // optBoolean accepts a JSON boolean or the string "true" in any case; anything else
            // gives false.
            isSub = jb.optBoolean("isSub");
            appSmallImg = new ArrayList<String>();
            JSONArray small = jb.optJSONArray("appSmallImg");
            if (null != small && small.length() > 0) {
                for (int k = 0; k < small.length(); k++) {
                    // Non-string elements are turned into text, e.g. a number 3 becomes "3".
                    String smallData = small.optString(k);
                    if (null != smallData) {
                        appSmallImg.add(smallData);
                    }
                }
            }
            selectBanks = new ArrayList<>();
            // This local array shadows the field of the same name, so the field must be reached as
            // this.selectBanks inside the loop.
            JSONArray selectBanks = jb.optJSONArray("selectBanks");
            if (null != selectBanks && selectBanks.length() > 0) {
                for (int i = 0; i < selectBanks.length(); i++) {
                    JSONObject obj = selectBanks.optJSONObject(i);
                    // Each element goes straight to LepayIndiaBankInfo, and JSON order is kept in
                    // the list.
                    LepayIndiaBankInfo info = new LepayIndiaBankInfo(obj);
                    this.selectBanks.add(info);
                }
            }

            topBanks = new ArrayList<>();
            JSONArray topBanks = jb.optJSONArray("topBanks");
            if (null != topBanks && topBanks.length() > 0) {
                for (int j = 0; j < topBanks.length(); j++) {
                    JSONObject obj = topBanks.optJSONObject(j);
                    LepayIndiaBankInfo info = new LepayIndiaBankInfo(obj);
                    this.topBanks.add(info);
                }
            }

            wallet = new ArrayList<>();
            JSONArray walletArray = jb.optJSONArray("wallet");
            if (null != walletArray && walletArray.length() > 0) {
                for (int z = 0; z < walletArray.length(); z++) {
                    JSONObject obj = walletArray.optJSONObject(z);
                    LepayWalletInfo info = new LepayWalletInfo(obj);
                    // Wallets with any other code, or with no walletCode key, are dropped; kept
                    // wallets follow the JSON order.
                    if ("PaytmWallet".equals(info.getWalletCode())) {
                        wallet.add(info);
                    }
                }
            }
        }
    }

    private String appImg2x;
    private int channelId;
    private String bindId;
    private String name;
    private String payType; //支付方式
    private String method;
    private String appImg3x;
    private int cardType;
    private String url;
    private String cardNum;
    private String expireDate;
    /**
     * Read by both getIsSub and isSub; setIsSub and setSub both write it.
     */
    private boolean isSub;
    private ArrayList<String> appSmallImg; // 小图片列表
    private ArrayList<LepayIndiaBankInfo> topBanks; //印度热门银行
    private ArrayList<LepayIndiaBankInfo> selectBanks;//印度选择银行
    private ArrayList<LepayWalletInfo> wallet; //仅保留PaytmWallet钱包

    public String getAppImg2x() {
        return appImg2x;
    }

    public void setAppImg2x(String appImg2x) {
        this.appImg2x = appImg2x;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAppImg3x() {
        return appImg3x;
    }

    public void setAppImg3x(String appImg3x) {
        this.appImg3x = appImg3x;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public boolean getIsSub() {
        return isSub;
    }

    public void setIsSub(boolean isSub) {
        this.isSub = isSub;
    }

    public ArrayList<String> getAppSmallImg() {
        return appSmallImg;
    }

    public void setAppSmallImg(ArrayList<String> appSmallImg) {
        this.appSmallImg = appSmallImg;
    }

    public ArrayList<LepayIndiaBankInfo> getSelectBanks() {
        return selectBanks;
    }

    public void setSelectBanks(ArrayList<LepayIndiaBankInfo> selectBanks) {
        this.selectBanks = selectBanks;
    }

    public ArrayList<LepayIndiaBankInfo> getTopBanks() {
        return topBanks;
    }

    public void setTopBanks(ArrayList<LepayIndiaBankInfo> topBanks) {
        this.topBanks = topBanks;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public ArrayList<LepayWalletInfo> getWallet() {
        return wallet;
    }

    public void setWallet(ArrayList<LepayWalletInfo> wallet) {
        this.wallet = wallet;
    }
}
