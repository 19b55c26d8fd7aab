/*
 * Handles the reply to a user-info update. On success it copies the fragment's pending nickname,
 * gender and birthday into the on-screen labels and into the stored LoginInfo, saves that record
 * under the "userinfo" key, and closes the page unless stayOnPage is set. On error it only shows a
 * failure toast.
 */
package com.letv.autoapk.ui.account2;

import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.utils.SerializeUtils;

import org.xutils.common.Callback;

class UserInfoCallback implements Callback.CommonCallback<Object> {

    final AccountFragment accountFragment;

    UserInfoCallback(final AccountFragment paramAccountFragment) {
         this.accountFragment = paramAccountFragment;
    }

    @Override
    public void onCancelled(Callback.CancelledException paramCancelledException) {

    }

    @Override
    public void onError(Throwable paramThrowable, boolean paramBoolean) {
        accountFragment.baseActivity.showToast(R.string.common_fail, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Object paramObject) {
        // The reply is cast to String before it is passed on, so a reply of any other type makes
        // the cast throw.
        updateUserInfo((String) paramObject);
    }

    public void updateUserInfo(String paramString) {
        accountFragment.nicknameView.setText(accountFragment.nickname);
        this.accountFragment.genderView.setText(accountFragment.genderLabel);
        accountFragment.birthdayView.setText(accountFragment.birthdayLabel);

        // The login record is fetched, changed and written back in one pass, so the saved copy
        // matches the labels just set.
        LoginInfo localUserInfo = NetUtils.getLoginInfo(accountFragment.baseActivity);
        localUserInfo.setGender(Integer.valueOf(accountFragment.genderValue));
        localUserInfo.setNickName(accountFragment.nickname);

        localUserInfo.setBirthday(accountFragment.birthday);
        SerializeUtils.putObject(accountFragment.baseActivity, "userinfo", localUserInfo);
        // getActivity() is checked because the fragment may already be detached, and then there is
        // no activity to finish.
        if ((!accountFragment.stayOnPage) && (accountFragment.getActivity() != null)) {
            accountFragment.getActivity().finish();
        }
    }
}
