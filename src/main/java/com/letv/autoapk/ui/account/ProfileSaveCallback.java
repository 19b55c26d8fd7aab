/*
 * Handles the reply to a profile save request for a NicknameSetupFragment. A successful reply,
 * whose body is not read, copies the fragment's nickname, gender and birthday into its labels and
 * into the stored login info, then closes the activity. A failed reply only shows a toast.
 */
package com.letv.autoapk.ui.account;

import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.utils.SerializeUtils;

import org.xutils.common.Callback;

class ProfileSaveCallback implements Callback.CommonCallback<String> {
        final NicknameSetupFragment fragment;

        ProfileSaveCallback(NicknameSetupFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(String s) {
            saveUserInfo(s);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            fragment.baseActivity.showToast(fragment.getString(R.string.request_server_fail), Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }

        public void saveUserInfo(String s) {
            fragment.nicknameText.setText(fragment.nickname);
            fragment.genderText.setText(fragment.genderLabel);
            fragment.birthdayText.setText(fragment.birthdayLabel);

            // Starting from the stored login info, or from an empty LoginInfo when none is stored,
            // keeps the other saved fields and replaces only gender, nickname and birthday.
            LoginInfo loginInfo = NetUtils.getLoginInfo(fragment.baseActivity);
            if (loginInfo == null) loginInfo = new LoginInfo();
            loginInfo.setGender(Integer.valueOf(fragment.gender));
            loginInfo.setNickName(fragment.nickname);
            loginInfo.setBirthday(fragment.birthday);
            SerializeUtils.putObject(fragment.baseActivity, "userinfo", loginInfo);
            // When the activity is already gone, only the saved state changes.
            if (fragment.getActivity() != null) fragment.getActivity().finish();
        }
    }
