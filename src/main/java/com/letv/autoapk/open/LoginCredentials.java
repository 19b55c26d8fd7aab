/*
 * Built directly for a phone login, with expiresIn 0, or from a sign-in's JSON. All fields are
 * public and set without checks.
 */
package com.letv.autoapk.open;

import com.google.gson.Gson;

/**
 * What a login sends to the app's server: the account (a platform's open id, or the phone number) and
 * its secret (the platform's access token, or the password).
 */
public class LoginCredentials {
    public String openId;
    public String accessToken;
    public long expiresIn;
    public String nickName;
    public String iconUrl;

    public LoginCredentials(String openId, String accessToken, long expiresIn) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    /** From OpenLoginActivity's "data": the JSON of a {@link LoginResult}. */
    public static LoginCredentials fromJson(String data) {
        LoginResult result = new Gson().fromJson(data, LoginResult.class);
        // Maps token to accessToken and expiresAt to expiresIn. Platform, refreshToken, nick name
        // and icon are not carried, so the last two stay null.
        return new LoginCredentials(result.openId, result.token, result.expiresAt);
    }
}
