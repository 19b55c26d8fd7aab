/*
 * Builds and starts the intent that opens the login fragment, choosing the host activity by where
 * the call comes from and passing along the login purpose and the automatic-login flag.
 */
package com.letv.autoapk.boss;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.ui.account.LoginFragment;

/** 组装将要发往登陆页的intent */
public class LoginLauncher {

    /** 对应的action的key */
    public static String aimExtraName = "loginAim";

    /**
     * 提供发动登陆的入口
     * 
     * @param aim
     *            从那个业务逻辑执行登陆
     */
    public static void launch(Context from, int aim, boolean needAutomaticLogin) {
        Intent intent;
        // From a DetailActivity the login page opens in a ContainerActivity, otherwise in a
        // DetailActivity; both get the same fragment name.
        if (from instanceof DetailActivity) {
            intent = new Intent(from, ContainerActivity.class);
			intent.putExtra("fragmentname", "com.letv.autoapk.ui.account.LoginFragment");

        } else {
            intent = new Intent(from, DetailActivity.class);
			intent.putExtra("fragmentname", "com.letv.autoapk.ui.account.LoginFragment");
        }
        intent.putExtra(aimExtraName, aim);
        intent.putExtra("need_auth", needAutomaticLogin);
        from.startActivity(intent);
    }
}
