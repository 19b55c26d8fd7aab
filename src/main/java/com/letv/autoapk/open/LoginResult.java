/*
 * A plain Gson target: field names must match the JSON keys, and a missing key leaves the field
 * null or 0.
 */
package com.letv.autoapk.open;

/**
 * A third-party sign-in: platform ("qq", "weibo", "mm"), the platform's user id and token, and when the
 * token expires. OpenLoginActivity hands it back as JSON.
 */
public class LoginResult {
    public String platform;
    public long expiresAt;
    public String openId;
    public String token;
    public String refreshToken;
}
