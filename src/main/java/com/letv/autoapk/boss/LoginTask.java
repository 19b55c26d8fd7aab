/*
 * Runs a login in the background for a LoginFragment and acts on its integer result. doBackground
 * calls doLogin, and onResult casts that result back to Integer for onLoginResult. On success
 * doLogin reconciles local play records with the account, stores the login state in the
 * application and refreshes the account; onLoginResult then opens nickname setup or the main
 * screen. The task reads and writes the fragment's user and loginResults fields, so it depends on
 * login having filled loginResults before they are read.
 */
package com.letv.autoapk.boss;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.open.LoginResult;
import com.letv.autoapk.ui.account.AccountRefresher;
import com.letv.autoapk.ui.profile.NickNameFragment;
import com.letv.autoapk.ui.record.PlayRecordHelper;

import java.util.List;

class LoginTask extends BaseAsyncTask {

    final LoginResult request;

    final int mode;

    final LoginFragment outer;

    LoginTask(LoginFragment parent, Fragment fragment, LoginResult request, int mode) {
        super(fragment);
        this.outer = parent;
        this.request = request;
        this.mode = mode;
    }

    @Override
    protected void onResult(Object o) {
        onLoginResult((Integer) o);
    };

    @Override
    protected Object doBackground() {
        return doLogin();
    }

    /**
     * 处理登陆结果
     */
    protected void onLoginResult(Integer loginResult) {
        // A code of 0 means success; a user with an empty nickname is sent to NickNameFragment
        // first, and any other user goes to the main screen.
        if (loginResult == 0) {// success
            if (TextUtils.isEmpty(outer.user.getNickName())) {
                Intent intent = new Intent(outer.activity.getApplicationContext(), DetailActivity.class);
                intent.putExtra("fragmentname", NickNameFragment.class.getName());
                outer.activity.startActivity(intent);
            } else {
                outer.goToMain();
            }
		} else if (loginResult == 1) {// failure
        } else {
            // Codes other than 0 and 1 show an error toast and mark the user as logged out; code 1
            // does nothing here.
            outer.activity.showToast(R.string.tip_unknow_error,
                    1);
            MyApplication.getInstance().put("isLogin", false);
        }
    }

    /**
     * 用户登陆过程的一些处理操作
     * 
     * @return
     */
    protected Integer doLogin() {
        int loginResult = outer
				.login(request.username, request.password,
						Long.toString(request.timestamp), request.token,
						outer.loginResults, mode, request.extra);
        if (loginResult == 0) {// success
			// The last login user id is read before saveLoginState runs; a null id, or one that
			// differs from the first entry of loginResults, wipes the played-record table, and a
			// matching id syncs records instead.
			String lastLoginUserId = NetUtils.getLastLoginUserId(outer.activity);
            PlayedRecordDao dao = (PlayedRecordDao) MyApplication.getInstance()
                    .getDao(PlayedRecordDao.class.getName());
			if (lastLoginUserId == null || !lastLoginUserId.equals(outer.loginResults.get(0).getUserId())) {
                // 第一次登录或当前登陆用户与上次登录用户不同，清空本地记录
                dao.deleleAll();
            } else {
                // 上次登录用户继续登录
				new PlayRecordHelper(outer).syncRecords(outer.activity);
            }
            MyApplication.getInstance().put("isLogin", true);
			LoginInfo info = outer.loginResults.get(0);
            outer.user = info;
            outer.saveLoginState();
            MyApplication.getInstance().put(
                    "is_login_normal", false);
            MyApplication.getInstance().put("iconUrl" + info.getUserId(), info.getUserIcon());
            // 登录之后的获取最新的播放的同步到数据库中
			List<PlayRecordInfo> playedRecords = new PlayRecordHelper(
                    outer).loadRecords(outer.activity); 
            // Records loaded after login are saved one by one into the wiped or synced table; a
            // null list skips this step.
            if (playedRecords != null)
                for (PlayRecordInfo item : playedRecords) {
                    dao.save(item);
                }
			new AccountRefresher(outer.activity).refresh();
		}

        return loginResult;
    }
}
