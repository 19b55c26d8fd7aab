/*
 * Static helpers that answer questions about the current login by fetching the stored LoginInfo
 * again on every call. They also provide a password length check and pass pay results on to the
 * pay manager.
 */
package com.letv.autoapk.base.net;

import android.content.Context;

import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.SerializeUtils;

/**
 * The logged-in user's values, read from the "userinfo" LoginInfo that login stores (null when nobody is
 * logged in).
 */
public class NetUtils {

    /**
     * Null when nothing is stored under userinfo; the getters below turn that into null, or into
     * false for isVip.
     */
    public static LoginInfo getLoginInfo(Context context) {
        return (LoginInfo) SerializeUtils.getObject(context, "userinfo");
    }

    public static String getUserId(Context context) {
        LoginInfo info = getLoginInfo(context);
        return info == null ? null : info.getUserId();
    }

    /** The user of the stored login, read before a new login replaces it. */
    public static String getLastLoginUserId(Context context) {
        return getUserId(context);
    }

    public static String getToken(Context context) {
        LoginInfo info = getLoginInfo(context);
        return info == null ? null : info.getToken();
    }

    public static String getAuthToken(Context context) {
        return getToken(context);
    }

    public static String getUserToken(Context context) {
        return getToken(context);
    }

    public static String getUserIcon(Context context) {
        LoginInfo info = getLoginInfo(context);
        return info == null ? null : info.getUserIcon();
    }

    public static String getClientId(Context context) {
        return MyApplication.getInstance().getClientId();
    }

    /**
     * False when nobody is logged in; true only when isVip is exactly 0, so the default of 1 reads
     * as not VIP.
     */
    public static boolean isVip(Context context) {
        LoginInfo info = getLoginInfo(context);
        return info != null && info.getIsVip() == 0;
    }

    /** Stores the user's VIP state (0 = VIP), e.g. after a card was redeemed. */
    public static void setUserState(int state, Context context) {
        // Reads the whole LoginInfo, changes it and writes it back; when no login is stored,
        // nothing is written.
        LoginInfo info = getLoginInfo(context);
        if (info != null) {
            info.setIsVip(state);
            SerializeUtils.putObject(context, "userinfo", info);
        }
    }

    /**
     * A new password: not empty once trimmed (as the register and change-password pages ask) and at least
     * 6 characters.
     */
    public static boolean checkFormat(String password) {
        // Length is counted after trimming: "  abcde " trims to 5 characters and fails, while
        // "abcdef" passes; null fails.
        return password != null && password.trim().length() >= 6;
    }

    /** Reports the end of a purchase flow (0 = paid) to the pay manager. */
    public static void sendResult(int code, Context context) {
        // Always reports done as true, keyed by the code; PayManager stores code 0 under
        // payResult:0.
        MyApplication.getInstance().getPayManager().notifyPayResult(code, true);
    }
}
