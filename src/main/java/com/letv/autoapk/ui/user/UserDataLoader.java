/*
 * Sends the user id, tenant id and boss flag through UserInfoRequest. On success it caches the
 * results: the user's LoginInfo through SerializeUtils and the VIP list in MyApplication's data.
 */
package com.letv.autoapk.ui.user;

import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.boss.ConfigInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.account2.UserInfoRequest;
import com.letv.autoapk.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Refreshes the logged-in user's details ("userinfo") and VIP entries ("vipinfo") from the server. Blocking:
 * run it off the main thread.
 */
public class UserDataLoader {
    private final BaseActivity2 activity;

    public UserDataLoader(BaseActivity2 activity) {
        this.activity = activity;
    }

    /** Returns the server's state (0 = refreshed). */
    public int load() {
        List<LoginInfo> users = new ArrayList<LoginInfo>();
        List<ConfigInfo> vipInfo = new ArrayList<ConfigInfo>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", NetUtils.getUserId(activity));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("isaddboss", String.valueOf(MyApplication.getInstance().getBossState()));
        // Blocks until the request completes; the two lists are filled as its outputs.
        int state = new UserInfoRequest(activity).setParams(params).setOutputs(users, vipInfo).execute(0);
        // A state of 0 with no user stores nothing yet still returns 0. Only the first LoginInfo
        // is kept, and the whole VIP list, even an empty one, replaces "vipinfo".
        if (state == 0 && !users.isEmpty()) {
            SerializeUtils.putObject(activity, "userinfo", users.get(0));
            MyApplication.getInstance().putData("vipinfo", vipInfo);
        }
        return state;
    }
}
