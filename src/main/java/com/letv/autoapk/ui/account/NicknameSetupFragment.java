/*
 * Fills a profile form from the stored login info and lets the user cycle the gender, pick a
 * birthday in a dialog and pick an avatar. Save posts the nickname, gender and birthday through
 * ProfileValues.save. The fields gender and birthday hold the current choices in the form the
 * server takes (a code string and ms), while the label fields hold the text shown.
 * ProfileSaveCallback is given this fragment, and those label fields are filled in before the
 * request goes out. A picked avatar is copied to a cache file, shown, and handed to
 * HeaderImageUploadTask at once, separately from save.
 */
package com.letv.autoapk.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.FinishListener;
import com.letv.autoapk.base.fragment.FormFragment;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;

import java.io.File;

/**
 * Shown after a login whose account has no nickname: nickname, gender, birthday and a new avatar (uploaded at once);
 * save stores them at the server and in "userinfo" (ProfileSaveCallback).
 */
public class NicknameSetupFragment extends FormFragment implements View.OnClickListener {

    LoginInfo loginInfo;
    File headerImage;
    TextView nicknameText;
    TextView genderText;
    TextView birthdayText;
    String nickname;
    String genderLabel;
    String birthdayLabel;
    String gender;
    long birthday;
    ImageView avatarView;

    @Override
    protected View createContentView() {
        loginInfo = NetUtils.getLoginInfo(baseActivity);
        View rootView = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_profile_edit, null);
        setTitleText(getString(R.string.title_nickname), getResources().getColor(R.color.normal_text_color));
        setLeftIconPadded(R.drawable.ic_nav_back, baseActivity.dpToPx(3.0F));
        setLeftClickListener(new FinishListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }
        });
        nicknameText = (TextView) rootView.findViewById(R.id.profile_nickname);
        genderText = (TextView) rootView.findViewById(R.id.profile_gender);
        birthdayText = (TextView) rootView.findViewById(R.id.profile_birthday);
        avatarView = (ImageView) rootView.findViewById(R.id.profile_avatar);
        // With no login info the gender defaults to "2", which genderLabel shows as the "other"
        // label; otherwise the stored numeric gender becomes its string code.
        gender = loginInfo == null ? "2" : String.valueOf(loginInfo.getGender());
        // Birthday 0 means none set; birthdayLabel then gives an empty label rather than a date.
        birthday = loginInfo == null ? 0 : loginInfo.getBirthday();
        birthdayLabel = ProfileValues.birthdayLabel(baseActivity, birthday);
        genderText.setText(ProfileValues.genderLabel(baseActivity, gender));
        birthdayText.setText(birthdayLabel);
        genderText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        rootView.findViewById(R.id.profile_save).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.profile_gender) {
            // Each tap cycles "0" → "1" → "2" → "0"; any other code, null included, goes to "0".
            gender = ProfileValues.nextGender(gender);
            genderText.setText(ProfileValues.genderLabel(baseActivity, gender));
        } else if (v.getId() == R.id.profile_birthday) {
            BirthdayPickerDialog dialog = new BirthdayPickerDialog();
            // The dialog starts from the current birthday as date text, or from empty text when
            // birthday is 0.
            dialog.setArguments(ProfileValues.birthdayArgs(baseActivity, birthday));
            dialog.setListener(new BirthdaySelectListener() {
                @Override
                public void onSelected(String date) {
                    // The picked text is parsed back to ms; if it cannot be parsed, birthday
                    // becomes 0 while the label still shows the picked text.
                    birthday = ProfileValues.parseBirthday(baseActivity, date);
                    birthdayLabel = date;
                    birthdayText.setText(date);
                }
            });
            dialog.show(getFragmentManager(), "birthday");
        } else if (v.getId() == R.id.profile_avatar) {
            startActivityForResult(ProfileValues.pickImageIntent(), ProfileValues.REQUEST_IMAGE);
        } else {
            // The nickname view is held as a TextView but must be an EditText in the layout for
            // this cast to work; trimming makes an all-space entry count as empty.
            nickname = ((EditText) nicknameText).getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                baseActivity.showToast(getString(R.string.nickname_empty), Toast.LENGTH_SHORT);
                return;
            }
            // genderLabel is set only here, just before the request, so it matches the gender
            // being sent.
            genderLabel = ProfileValues.genderLabel(baseActivity, gender);
            // birthdayLabel is not recomputed here; it was set at creation and on each dialog
            // pick.
            ProfileValues.save(baseActivity, nickname, gender, birthday, new ProfileSaveCallback(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this fragment's gallery request with a returned intent is handled; a cancelled pick
        // leaves the avatar as it was.
        if (requestCode == ProfileValues.REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // copyImage always writes the same cache file, so each pick replaces the last copy;
            // null means the picture could not be read, and then nothing is shown or uploaded.
            headerImage = ProfileValues.copyImage(baseActivity, data.getData());
            if (headerImage != null) {
                avatarView.setImageBitmap(BitmapFactory.decodeFile(headerImage.getPath()));
                // The upload starts right away and does not wait for the save button.
                new HeaderImageUploadTask(this, this).start2();
            }
        }
    }
}
