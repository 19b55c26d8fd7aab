/*
 * Reuses the profile layout with the gender, birthday and save rows hidden, leaving only the
 * nickname box and the avatar. A picked picture is copied to avatarFile and handed to
 * UploadAvatarTask with a progress view shown. updateNickname posts whatever nickname loginInfo
 * now holds, together with its stored gender and birthday. Only when that succeeds does it write
 * loginInfo back to "userinfo" and finish the activity; on an error it shows a failure toast and
 * the page stays open.
 */
package com.letv.autoapk.ui.account2;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.FormFragment;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.ui.account.ProfileValues;
import com.letv.autoapk.utils.SerializeUtils;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Nickname and avatar of the logged-in user: a picked picture is uploaded at once (UploadAvatarTask); back
 * saves a changed nickname (NicknameSaveListener).
 */
public class NicknameFragment extends FormFragment {

    LoginInfo loginInfo;
    EditText nicknameEdit;
    boolean nicknameUnchanged;
    File avatarFile;
    ImageView myIconView;

    @Override
    protected View createContentView() {
        // Read once when the view is built; when it is null the nickname box starts empty.
        loginInfo = NetUtils.getLoginInfo(baseActivity);
        View rootView = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_profile_edit, null);
        setTitleText(getString(R.string.title_nickname), getResources().getColor(R.color.php_title_color));
        setLeftIconPadded(R.drawable.icon_back, baseActivity.dpToPx(3.0F));
        setLeftClickListener(new NicknameSaveListener(this));
        // These three rows are hidden, so only the nickname and avatar remain on screen.
        for (int id : new int[] {R.id.profile_gender, R.id.profile_birthday, R.id.profile_save}) {
            rootView.findViewById(id).setVisibility(View.GONE);
        }
        nicknameEdit = (EditText) rootView.findViewById(R.id.profile_nickname);
        nicknameEdit.setText(loginInfo == null ? "" : loginInfo.getNickName());
        myIconView = (ImageView) rootView.findViewById(R.id.profile_avatar);
        myIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ProfileValues.pickImageIntent(), ProfileValues.REQUEST_IMAGE);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this page's gallery request with a returned intent is handled; a cancelled pick
        // does nothing.
        if (requestCode == ProfileValues.REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // The copy goes to the same avatar.jpg cache file that the other profile pages use,
            // overwritten on each pick.
            avatarFile = ProfileValues.copyImage(baseActivity, data.getData());
            if (avatarFile != null) {
                new UploadAvatarTask(this, this).enableProgress().start2();
            }
        }
    }

    /** Saves loginInfo's new nickname at the server, then in "userinfo", and closes the page. */
    void updateNickname() {
        // The edit box is not read here; the nickname sent is whatever loginInfo holds when this
        // runs.
        ProfileValues.save(baseActivity, loginInfo.getNickName(), String.valueOf(loginInfo.getGender()), loginInfo.getBirthday(),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The local copy is written only after the server accepts the change, so a
                        // failed request leaves the stored "userinfo" untouched.
                        SerializeUtils.putObject(baseActivity, "userinfo", loginInfo);
                        // The response may arrive after the fragment has left its activity, and in
                        // that case nothing is finished.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On an error the page stays open and the local copy is not written.
                        baseActivity.showToast(getString(R.string.common_fail), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }
}
