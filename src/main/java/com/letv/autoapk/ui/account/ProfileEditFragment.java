/*
 * Reads a gender code, a birthday and a nickname from its arguments and shows them on the shared
 * profile layout, with the avatar hidden and the birthday read-only. A tap on the gender cycles
 * it. The save button calls beforeFinish, which posts the trimmed nickname with the current gender
 * and the birthday it was given.
 */
package com.letv.autoapk.ui.account;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.FormFragment;

/**
 * Profile editor opened by LoginLauncher.openProfileEditor (extras "sex" code, "birthday" in seconds,
 * "lastName" nickname): nickname and gender; back or save stores changes (UserInfoCallback).
 */
public class ProfileEditFragment extends FormFragment implements View.OnClickListener {

    String gender;
    long birthday;
    private String lastName;
    private EditText nicknameEdit;
    private TextView genderText;

    @Override
    protected View createContentView() {
        gender = getArguments().getString("sex");
        // The argument is in seconds and is turned into the ms that birthdayLabel and the server
        // use, e.g. 86400 → 86400000.
        birthday = getArguments().getLong("birthday") * 1000;
        lastName = getArguments().getString("lastName");
        View rootView = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_profile_edit, null);
        setTitleText(getString(R.string.title_profile), getResources().getColor(R.color.normal_text_color));
        setLeftIconPadded(R.drawable.ic_nav_back, baseActivity.dpToPx(3.0F));
        setLeftClickListener(new ConfirmFinishAction(this));
        rootView.findViewById(R.id.profile_avatar).setVisibility(View.GONE);
        nicknameEdit = (EditText) rootView.findViewById(R.id.profile_nickname);
        nicknameEdit.setText(lastName);
        genderText = (TextView) rootView.findViewById(R.id.profile_gender);
        genderText.setText(ProfileValues.genderLabel(baseActivity, gender));
        genderText.setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.profile_birthday)).setText(ProfileValues.birthdayLabel(baseActivity, birthday));
        rootView.findViewById(R.id.profile_save).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.profile_gender) {
            gender = ProfileValues.nextGender(gender);
            genderText.setText(ProfileValues.genderLabel(baseActivity, gender));
        } else {
            // Apart from the gender view, the save button is the only view given this listener.
            beforeFinish();
        }
    }

    /** Sends the edited values when the nickname is set; UserInfoCallback stores them and closes the page. */
    void beforeFinish() {
        String nickname = nicknameEdit.getText().toString().trim();
        // An empty nickname sends nothing and shows no message, so the page stays open.
        if (!TextUtils.isEmpty(nickname)) {
            ProfileValues.save(baseActivity, nickname, gender, birthday, new UserInfoCallback(this, nickname));
        }
    }
}
