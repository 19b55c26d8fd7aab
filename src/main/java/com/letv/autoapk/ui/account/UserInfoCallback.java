/*
 * Callback for a profile submission: on success it updates the locally stored LoginInfo with the
 * edited gender, nickname and birthday and closes the activity; on error or cancel it shows a
 * failure toast.
 */
package com.letv.autoapk.ui.account;

import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.utils.SerializeUtils;

import org.xutils.common.Callback;

class UserInfoCallback implements Callback.CommonCallback {

    @Override
    public void onSuccess(Object result) {
        saveUserInfo((String) result);

    }

    /**
     * The result text is not parsed; the values come from the owner fragment and the nickname
     * given at construction.
     */
    public void saveUserInfo(String result) {
        LoginInfo userInfo = NetUtils.getLoginInfo(owner.baseActivity);
        userInfo.setGender(Integer.valueOf(owner.gender));
        userInfo.setNickName(nickName);
        userInfo.setBirthday(owner.birthday);
        SerializeUtils.putObject(owner.baseActivity, "userinfo", userInfo);

        // getActivity returns null once the fragment is detached, so the finish is skipped then
        // rather than failing.
        if (owner.getActivity() != null) {
            owner.getActivity().finish();
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        owner.baseActivity.showToast(owner.getString(R.string.failedsubmitedinfo), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        owner.baseActivity.showToast(owner.getString(R.string.failedsubmitedinfo), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinished() {

    }

    final String nickName;

    final ProfileEditFragment owner;

    UserInfoCallback(ProfileEditFragment owner, String nickName) {
        this.owner = owner;
        this.nickName = nickName;
    }

}
