// Stand-in for the app's API server: accounts (login, registration, check codes, passwords, profile, avatar, feedback) and the WeChat token exchange.
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

/**
 * Users live in the "users" list; the app sends passwords as their MD5 hex (a seed user's "password" is plain
 * text, a password set through the app is kept as "passwordMd5"). SMS check codes go to the "checkCodes" list
 * (what the phone would receive), suggestions to "suggestions". State 2 = refused, 3 = not logged in.
 */
public class AccountRoutes implements StandInServer.Routes {
    private final Random random = new Random();

    @Override
    public void register(final StandInServer server) {
        server.route("/sendMobileCheckCode", (p, data) -> {
            if (data.find("users", "phoneNumber", p.get("phoneNumber")) != null) {
                return Envelope.error(2, "phone number already registered");
            }
            return sendCode(data, p.get("phoneNumber"), "register");
        });
        server.route("/mobileRegister", (p, data) -> {
            String mobile = p.get("mobile");
            if (data.find("users", "phoneNumber", mobile) != null) {
                return Envelope.error(2, "phone number already registered");
            }
            if (!takeCode(data, mobile, "register", p.get("checkCode"))) {
                return Envelope.error(2, "wrong check code");
            }
            if (empty(p.get("password"))) {
                return Envelope.error(2, "password missing");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(nextUserId(data)));
            user.addProperty("nickName", "");
            user.addProperty("userIcon", "");
            user.addProperty("birthday", 0);
            user.addProperty("gender", 2);
            user.addProperty("phoneNumber", mobile);
            user.addProperty("countryCode", p.get("countryCode"));
            user.addProperty("passwordMd5", p.get("password"));
            user.addProperty("state", 0);
            user.addProperty("isVip", 1);
            user.addProperty("token", data.newToken());
            user.addProperty("refreshToken", data.newToken());
            data.list("users").add(user);
            return Envelope.ok(userContent(data, user, false));
        });
        server.route("/mobileLogin", (p, data) -> {
            JsonObject user;
            if ("0".equals(p.get("loginType"))) {
                user = data.find("users", "phoneNumber", p.get("mobile"));
                if (user == null || !passwordMatches(user, p.get("password"))) {
                    return Envelope.error(2, "wrong phone number or password");
                }
            } else {
                if (empty(p.get("openId")) || empty(p.get("accessToken"))) {
                    return Envelope.error(2, "sign-in token missing");
                }
                String openId = p.get("loginType") + ":" + p.get("openId");
                user = data.find("users", "openId", openId);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("userId", String.valueOf(nextUserId(data)));
                    user.addProperty("openId", openId);
                    user.addProperty("nickName", p.get("nickName") == null ? "" : p.get("nickName"));
                    user.addProperty("userIcon", p.get("iconUrl") == null ? "" : p.get("iconUrl"));
                    user.addProperty("birthday", 0);
                    user.addProperty("gender", 2);
                    user.addProperty("phoneNumber", "");
                    user.addProperty("state", 0);
                    user.addProperty("isVip", 1);
                    data.list("users").add(user);
                }
            }
            user.addProperty("token", data.newToken());
            user.addProperty("refreshToken", data.newToken());
            return Envelope.ok(userContent(data, user, true));
        });
        server.route("/passwordResetCheckCode", (p, data) -> {
            if (data.find("users", "phoneNumber", p.get("phoneNumber")) == null) {
                return Envelope.error(2, "phone number not registered");
            }
            return sendCode(data, p.get("phoneNumber"), "reset");
        });
        server.route("/checkVCode", (p, data) -> {
            JsonObject code = findCode(data, p.get("phoneNumber"), "reset");
            return code != null && code.get("code").getAsString().equals(p.get("checkCode"))
                    ? Envelope.ok(new JsonObject()) : Envelope.error(2, "wrong check code");
        });
        server.route("/passwordReset", (p, data) -> {
            JsonObject user = data.find("users", "phoneNumber", p.get("mobile"));
            if (user == null || empty(p.get("userPassword")) || !takeCode(data, p.get("mobile"), "reset", p.get("checkcode"))) {
                return Envelope.error(2, "wrong check code");
            }
            user.addProperty("passwordMd5", p.get("userPassword"));
            return Envelope.ok(new JsonObject());
        });
        server.route("/changePassword", (p, data) -> {
            JsonObject user = data.find("users", "userId", p.get("userId"));
            if (user == null || !user.get("token").getAsString().equals(p.get("authtoken"))) {
                return Envelope.error(3, "not logged in");
            }
            if (!passwordMatches(user, p.get("oldPassword")) || empty(p.get("newPassword"))) {
                return Envelope.error(2, "wrong password");
            }
            user.addProperty("passwordMd5", p.get("newPassword"));
            return Envelope.ok(new JsonObject());
        });
        server.route("/reportSuggestion", (p, data) -> {
            if (empty(p.get("content"))) {
                return Envelope.error(2, "empty suggestion");
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("userId", p.get("userId"));
            suggestion.addProperty("content", p.get("content"));
            suggestion.addProperty("contactInfo", p.get("contactInfo"));
            data.list("suggestions").add(suggestion);
            return Envelope.ok(new JsonObject());
        });
        server.route("/updateUserInfo", (p, data) -> {
            JsonObject user = data.find("users", "userId", p.get("userId"));
            if (user == null || empty(p.get("nickName"))) {
                return Envelope.error(2, "no such user");
            }
            user.addProperty("nickName", p.get("nickName"));
            user.addProperty("gender", Integer.parseInt(p.get("gender")));
            user.addProperty("birthday", Long.parseLong(p.get("birthday")));
            return Envelope.ok(new JsonObject());
        });
        server.route("/updateUserImage", (p, data) -> {
            JsonObject user = data.find("users", "userId", p.get("userId"));
            if (user == null || empty(p.get("headerImage.size")) || "0".equals(p.get("headerImage.size"))) {
                return Envelope.error(2, "no picture");
            }
            user.addProperty("userIcon", server.getBaseUrl() + "/userImage?userId=" + p.get("userId") + "&file="
                    + p.get("headerImage") + "&size=" + p.get("headerImage.size"));
            JsonObject list = new JsonObject();
            list.addProperty("userIcon", user.get("userIcon").getAsString());
            JsonObject content = new JsonObject();
            content.add("list", list);
            return Envelope.ok(content);
        });
        // WeChat's OAuth token endpoint (a stand-in for WeChat's server): its own JSON, not the envelope.
        server.route("/sns/oauth2/access_token", (p, data) -> {
            JsonObject answer = new JsonObject();
            // Unlike WeChat's own endpoint, which accepts a code only once and only for the app
            // whose appid and secret it was issued to, this stub accepts any three non-empty
            // values. It answers 40029 only when one of them is missing, and the same code can be
            // exchanged again and again.
            if (empty(p.get("appid")) || empty(p.get("secret")) || empty(p.get("code"))) {
                answer.addProperty("errcode", 40029);
                answer.addProperty("errmsg", "invalid code");
                return answer.toString();
            }
            answer.addProperty("access_token", data.newToken());
            answer.addProperty("expires_in", 7200);
            answer.addProperty("refresh_token", data.newToken());
            // WeChat gives each user of an app their own openid, but here the openid depends only
            // on the appid. Every code exchanged for one app therefore yields the same openid.
            answer.addProperty("openid", "mm-" + p.get("appid") + "-user");
            answer.addProperty("scope", "snsapi_userinfo");
            return answer.toString();
        });
    }

    private String sendCode(Data data, String phone, String purpose) {
        if (phone == null || !phone.matches("1[0-9]{10}")) {
            return Envelope.error(2, "invalid phone number");
        }
        JsonObject code = findCode(data, phone, purpose);
        if (code == null) {
            code = new JsonObject();
            code.addProperty("phoneNumber", phone);
            code.addProperty("purpose", purpose);
            data.list("checkCodes").add(code);
        }
        code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        return Envelope.ok(new JsonObject());
    }

    private static JsonObject findCode(Data data, String phone, String purpose) {
        for (JsonElement e : data.list("checkCodes")) {
            JsonObject code = e.getAsJsonObject();
            if (code.get("phoneNumber").getAsString().equals(phone) && code.get("purpose").getAsString().equals(purpose)) {
                return code;
            }
        }
        return null;
    }

    /** True when the code is the one last sent to the phone for this purpose; it is then used up. */
    private static boolean takeCode(Data data, String phone, String purpose, String value) {
        JsonObject code = findCode(data, phone, purpose);
        if (code == null || !code.get("code").getAsString().equals(value)) {
            return false;
        }
        data.list("checkCodes").remove(code);
        return true;
    }

    private static boolean passwordMatches(JsonObject user, String md5) {
        String stored = user.has("passwordMd5") ? user.get("passwordMd5").getAsString()
                : user.has("password") ? md5(user.get("password").getAsString()) : null;
        return stored != null && stored.equals(md5);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int nextUserId(Data data) {
        int max = 10000;
        for (JsonElement e : data.list("users")) {
            max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("userId").getAsString()));
        }
        return max + 1;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** {"list": [user without secrets], "vipData": [the user's VIP entries, when asked]}. */
    private static JsonObject userContent(Data data, JsonObject user, boolean withVip) {
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        shown.remove("passwordMd5");
        shown.remove("openId");
        JsonArray list = new JsonArray();
        list.add(shown);
        JsonObject content = new JsonObject();
        content.add("list", list);
        if (withVip) {
            JsonArray vipData = new JsonArray();
            for (JsonElement e : data.list("vips")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("userId").getAsString())) {
                    vipData.add(e);
                }
            }
            content.add("vipData", vipData);
        }
        return content;
    }
}
