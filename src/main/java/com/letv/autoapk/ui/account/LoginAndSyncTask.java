/*
 * Logs in with third-party credentials on a background thread, reconciles local play history and
 * preferences, then acts on the returned status on the UI side. doBackground calls fetchStatus,
 * which fills the LoginFragment's loginResults and userInfo; onResult then reads that shared
 * state, so handling status 0 relies on fetchStatus having already assigned userInfo.
 */
package com.letv.autoapk.ui.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.open.LoginCredentials;
import com.letv.autoapk.ui.record.PlayRecordHelper;
import com.letv.autoapk.ui.user.UserDataLoader;

import java.util.List;

class LoginAndSyncTask extends BaseAsyncTask {

    final LoginFragment loginFragment;
    final LoginCredentials credentials;
    final int loginType;

    LoginAndSyncTask( LoginFragment loginFragment, Fragment fragment, LoginCredentials credentials, int loginType ) {
        super(fragment);
        this.loginFragment = loginFragment;
        this.credentials = credentials;
        this.loginType = loginType;
    }

    @Override
    protected void onResult( Object result ) {
        // The result is the Integer that fetchStatus returns.
        onLoginResult((Integer)result);

    }

    @Override
    protected Object doBackground() {
        return fetchStatus();
    }

    protected void onLoginResult( Integer status ) {
        // Status 0 is success: a user with no nickname is sent to NicknameSetupFragment inside
        // DetailActivity, and anyone else gets a toast and the login activity closes. Status 1 is
        // ignored on purpose; every other value shows a failure toast and clears the isLogin
        // preference.
        if (status==0) {
            if (TextUtils.isEmpty(loginFragment.userInfo.getNickName())) {
                Intent i = new Intent(loginFragment.baseActivity.getApplicationContext(), DetailActivity.class);
                i.putExtra("fragmentname",NicknameSetupFragment.class.getName());
                loginFragment.baseActivity.startActivity(i);
            } else {
                loginFragment.baseActivity.showToast(R.string.for_login_success, Toast.LENGTH_LONG);
                loginFragment.baseActivity.finish();
            }
        }
        else if(status==1){
            //do nothing
        }else{
            loginFragment.baseActivity.showToast(R.string.Login_Failed,
                    Toast.LENGTH_LONG);
            MyApplication.getInstance().putPreference("isLogin", false);
        }
    }

    protected Integer fetchStatus() {
        int rt = loginFragment.login(credentials.openId,
        		credentials.accessToken, Long.toString(credentials.expiresIn), credentials.nickName, loginFragment.loginResults,loginType,credentials.iconUrl);
        if (rt == 0) {
        	String userId = NetUtils.getUserId(loginFragment.baseActivity);
	        PlayedRecordDao playedRecordDao = (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
	        // Local records count as another account's when no user id is stored or it differs
	        // from the id in the first login result, so they are wiped; for the same user the
	        // local records are synced instead.
	        if(userId == null||!userId.equals(loginFragment.loginResults.get(0).getUserId())){
	            playedRecordDao.deleleAll();
	        }else{
	            new PlayRecordHelper(loginFragment).syncRecords(loginFragment.baseActivity);
	        }
	        MyApplication.getInstance().putPreference("isLogin", true);
            LoginInfo info = loginFragment.loginResults.get(0);
            loginFragment.userInfo = info;
            loginFragment.updateView();
            MyApplication.getInstance().putPreference("is_login_normal", false);
            // The icon URL is stored per user, under iconUrl followed by the user id, for example
            // key iconUrl42 for user 42.
            MyApplication.getInstance().putPreference("iconUrl" + info.getUserId(),
                    info.getUserIcon());
	        List<PlayRecordInfo> playedRecordInfo = new PlayRecordHelper(loginFragment).loadRecords(loginFragment.baseActivity);
	        // Records loaded through PlayRecordHelper are saved into the DAO one at a time; a null
	        // list saves nothing.
	        if(playedRecordInfo != null){
	            for (PlayRecordInfo playRecordInfo : playedRecordInfo) {
	                playedRecordDao.save(playRecordInfo);
	            }
	        }
	        new UserDataLoader(loginFragment.baseActivity).load();
        }
        
        // Returned even on failure, so onLoginResult sees the raw login code.
        return rt;
    }
}
