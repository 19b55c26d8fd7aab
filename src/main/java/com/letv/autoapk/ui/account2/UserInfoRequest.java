/*
 * Fetches the signed-in user's profile and VIP entries. BaseApiRequest drives the call: it asks
 * getPath for the endpoint, addHeaders for extra headers, and parseResponse to fill the caller's
 * outputs. Before executing, the caller must supply outputs[0] as a List of LoginInfo and
 * outputs[1] as a List of ConfigInfo. Both lists are appended to, never cleared.
 */
package com.letv.autoapk.ui.account2;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.boss.ConfigInfo;
import com.letv.autoapk.network.RequestParams2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "/getUserInfo" (params userId, tenantId, isaddboss, and the user's authtoken): the user as the login answer gives it,
 * "list"[0] into outputs[0] (List<LoginInfo>), and the VIP entries "vipData" into outputs[1]
 * (List<ConfigInfo>: endTime as url, level as type, id as tag).
 */
public class UserInfoRequest extends BaseApiRequest {

    public UserInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getUserInfo";
    }

    @Override
    protected void addHeaders(RequestParams2 params) {
        super.addHeaders(params);
        // The token is read from NetUtils on each request, so a token stored after construction is
        // still sent; the base headers are added first.
        params.putParam("authtoken", NetUtils.getAuthToken(this.context));
    }

    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // A nonzero state is passed back as is, and both output lists stay as the caller gave
        // them.
        if (state != 0) {
            return state;
        }
        JSONObject payload = new JSONObject(content);
        // getJSONArray and getJSONObject(0) throw JSONException when "list" is missing or empty,
        // so a success answer with no user ends in an exception rather than an empty list.
        JSONObject user = payload.getJSONArray("list").getJSONObject(0);
        LoginInfo info = new LoginInfo();
        info.setUserId(user.optString("userId"));
        info.setNickName(user.optString("nickName"));
        info.setUserIcon(user.optString("userIcon"));
        info.setBirthday(user.optLong("birthday"));
        info.setGender(user.optInt("gender"));
        info.setToken(user.optString("token"));
        info.setPhoneNumber(user.optString("phoneNumber"));
        info.setState(user.optInt("state"));
        // isVip falls back to 1 when absent, while every other field takes the opt default (empty
        // string or 0).
        info.setIsVip(user.optInt("isVip", 1));
        ((List<LoginInfo>) outputs[0]).add(info);
        JSONArray vipData = payload.optJSONArray("vipData");
        // A missing "vipData" leaves outputs[1] untouched; each entry maps into ConfigInfo's
        // generic fields, e.g. {"level":2,"id":"7"} gives type 2, tag "7" and url empty.
        for (int i = 0; vipData != null && i < vipData.length(); i++) {
            ConfigInfo config = new ConfigInfo();
            config.setUrl(vipData.getJSONObject(i).optString("endTime"));
            config.setType(vipData.getJSONObject(i).optInt("level"));
            config.setTag(vipData.getJSONObject(i).optString("id"));
            ((List<ConfigInfo>) outputs[1]).add(config);
        }
        return state;
    }
}
