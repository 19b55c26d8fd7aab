/*
 * Holds one payment channel and builds lists of them from a JSON array. listFromJson copies each
 * JSON object into a new Channel by reflection, matching declared field names to JSON keys. It
 * then fills the small-image list separately, because a JSON array cannot be assigned to the List
 * field. The getters expose the values, with getCardNum masking the card number and isSub reading
 * the stored string as a flag.
 */
package com.letv.lepaysdk.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付渠道model
 */
public class Channel implements Serializable {
    private String appImg2x;
    private int channelId;
    private String bindId;
    private String name;
    private String payType;
    private String method;
    private String appImg3x;
    private String isSub;
    private int cardType;
    private String url;
    private String cardNum;
    // 小图片列表
    private List<String> appSmallImg;

    /**
     * Returns null for null or empty input and an empty list for "[]". Each field is set on its
     * own, and any failure is printed and skipped, so a missing key or a mismatched type leaves
     * that field at its default. For example, "channelId":"5" as a string fails and leaves 0,
     * while a JSON number is unboxed into the int. An error outside the field loop, such as
     * malformed JSON or a non-object element, stops parsing but still returns the channels added
     * before it.
     */
    public static List<Channel> listFromJson(String jsonData) {
        List<Channel> channelLst = null;
        if (!TextUtils.isEmpty(jsonData)) {
            channelLst = new ArrayList<Channel>();
            try {
                JSONArray jsonLst = new JSONArray(jsonData);
                int llen = jsonLst.length();
                if (llen > 0) {
                    for (int k = 0; k < llen; k++) {
                        JSONObject jobj = jsonLst.getJSONObject(k);
                        // Uses the implicit no-argument constructor; because field names double as
                        // JSON keys, renaming a field changes which key it reads.
                        Channel channel = Channel.class.newInstance();
                        Field[] fields = Channel.class.getDeclaredFields();
                        for (Field field : fields) {
                            try {
                                field.setAccessible(true);
                                field.set(channel, jobj.get(field.getName()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 小图片处理
                        try {
                            JSONArray smallJArray = jobj.getJSONArray("appSmallImg");
                            List<String> smallLst = new ArrayList<String>();
                            if (smallJArray != null) {
                                int arrayLen = smallJArray.length();
                                if (arrayLen > 0) {
                                    for (int i = 0; i < arrayLen; i++) {
                                        smallLst.add(smallJArray.getString(i));
                                    }
                                    channel.setAppSmallImg(smallLst);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Added even when some of its fields failed to copy.
                        channelLst.add(channel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channelLst;
    }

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

    /**
     * True only for the exact string "true"; null or any other text gives false.
     */
    public boolean isSub() {
        return "true".equals(isSub);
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

    /**
     * Returns the unmasked stored card number, unlike getCardNum.
     */
    public String getEmail() {
        return cardNum;
    }

    public String getCardNum() {
        // Shows only the last four characters, e.g. "6222021234567890" becomes "**** 7890"; null,
        // empty or four characters or fewer give "".
        return TextUtils.isEmpty(cardNum) ? "" : (cardNum.length() > 4) ? "**** " + cardNum.substring(cardNum.length() - 4, cardNum.length()) : "";
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public List<String> getAppSmallImg() {
        return appSmallImg;
    }

    public void setAppSmallImg(List<String> appSmallImg) {
        this.appSmallImg = appSmallImg;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "appImg2x='" + appImg2x + '\'' +
                ", channelId=" + channelId +
                ", bindId='" + bindId + '\'' +
                ", name='" + name + '\'' +
                ", payType='" + payType + '\'' +
                ", method='" + method + '\'' +
                ", appImg3x='" + appImg3x + '\'' +
                ", cardType=" + cardType +
                ", url='" + url + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", isSub=" + isSub +
                ", appSmallImg=" + appSmallImg +
                '}';
    }
}
