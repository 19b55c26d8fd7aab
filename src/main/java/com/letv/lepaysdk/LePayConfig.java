package com.letv.lepaysdk;

import java.io.Serializable;

/**
 * Display options for the cashier. HalfPayManager reads hasShowPaySuccess.
 */
public class LePayConfig implements Serializable{
    /** The deduct (auto-debit) clause page on the payment server. */
    public static String UrlDebuct2 = com.letv.lepaysdk.network.NetworkManager.host() + "/app/deductClause";
    /** The separator the card-number fields put between digit groups. */
    public static final String CARDNUMSPLITE = " ";
    /** Order-detail host (India cashier's right button) and the merchant it asks about; unset by default. */
    public String lepayHost = null;
    public String merchantNo = null;
    public boolean hasShowTimer = true;
    public boolean hasShowOrderInfo = true;
    public boolean hasShowPaySuccess = true;
    /**
     * The unit is not stated in this code.
     */
    public int mWatingTime = 20;
    public boolean hasMultiTask = false;

    public ECustomPayType eCustomPayType = null;
        //语言色系
    public ELePayCountry eLePayCountry = ELePayCountry.CN;
    /**
     * 收银台修改标题（尽量不修改）
     */
    public String lepaymentCenterTitle = null;

    @Override
    public String toString() {
        // The eCustomPayType label prints lepaymentCenterTitle, and the other fields are left out.
        return "LePayConfig{" +
                "hasShowTimer=" + hasShowTimer +
                ", hasShowPaySuccess=" + hasShowPaySuccess +
                ",eCustomPayType=" + lepaymentCenterTitle +
                "}";
    }
}
