/*
 * Every button except the terms link first requires a valid phone number. The code button then
 * requests an SMS code through SendCodeTask. Submit needs a filled code and password, and it
 * either registers through RegisterTask or, when the box is unticked, first asks for agreement in
 * a dialog. A handler countdown on message 0 keeps the code button disabled while it runs, and
 * onDestroyView drops any pending tick. saveAccount puts the phone number on the first returned
 * user, and saveLoginInfo stores a user as logged in and closes the activity.
 */
package com.letv.autoapk.ui.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.fragment.FormFragment;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.CheckUtils;
import com.letv.autoapk.utils.SerializeUtils;
import com.letv.autoapk.utils.SystemUtils;

import java.util.List;

/**
 * Registration with phone, SMS check code and password; the privacy terms must be agreed to (ticked box,
 * or "agree" in the dialog shown otherwise; the box's text opens them). A registered user is logged in.
 */
public class RegisterFragment extends FormFragment implements View.OnClickListener {

    CheckBox agreeCheckBox;
    EditText codeInput;
    private EditText phoneInput;
    private EditText passwordInput;
    private TextView codeButton;
    /**
     * Seconds left on the code button; it rests at 60 between countdowns.
     */
    private int countdown = 60;

    @Override
    protected void onHandleMessage(Message msg) {
        if (msg.what == 0) {
            // Each tick decrements first, so the first one shows 59; after the tick that shows 0,
            // the next one reaches -1 and re-enables the button, which makes 61 ticks in all.
            countdown--;
            if (countdown >= 0) {
                codeButton.setClickable(false);
                codeButton.setText(countdown + getString(R.string.second_click));
                // Each tick schedules the next one a second later; the chain ends only at -1 or in
                // onDestroyView.
                getHandler().sendEmptyMessageDelayed(0, 1000);
            } else {
                codeButton.setClickable(true);
                codeButton.setText(R.string.get_verify);
                // Reset so the next countdown starts from 60 again.
                countdown = 60;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes a pending tick so that it cannot touch codeButton after the view is gone.
        getHandler().removeMessages(0);
        super.onDestroyView();
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_register, null);
        setLeftIconPadded(R.drawable.ic_nav_back, baseActivity.dpToPx(3.0F));
        setLeftClickListener(new BackOrFinishAction(this));
        setTitleText(getString(R.string.title_register), getResources().getColor(R.color.normal_text_color));
        phoneInput = (EditText) rootView.findViewById(R.id.register_phone);
        codeInput = (EditText) rootView.findViewById(R.id.register_code);
        passwordInput = (EditText) rootView.findViewById(R.id.register_password);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.register_agree);
        codeButton = (TextView) rootView.findViewById(R.id.register_get_code);
        codeButton.setOnClickListener(this);
        rootView.findViewById(R.id.register_submit).setOnClickListener(this);
        rootView.findViewById(R.id.register_terms).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The terms link is handled before the phone check, so it opens even when the form is
        // empty.
        if (v.getId() == R.id.register_terms) {
            // the privacy terms (WebPageFragment's own page) in the other host than this page's
            Intent intent = new Intent(baseActivity, baseActivity instanceof DetailActivity ? ContainerActivity.class
                    : DetailActivity.class);
            // The host is told which fragment to show by class name under "fragmentname".
            startActivity(intent.putExtra("fragmentname", WebPageFragment.class.getName()));
            return;
        }
        String mobile = phoneInput.getText().toString().trim();
        // The same check covers both the code button and submit, so neither goes ahead with a bad
        // number.
        if (!CheckUtils.isPhoneNumber(mobile)) {
            baseActivity.showToast(getString(R.string.signup_input_correct_phone_num), Toast.LENGTH_SHORT);
            return;
        }
        // The keyboard is hidden only once the phone number passes.
        SystemUtils.hideKeyboard(baseActivity, v);
        if (v.getId() == R.id.register_get_code) {
            // Requesting a code needs only the phone; the code, password and agreement are not
            // checked.
            new SendCodeTask(this, this, mobile).enableProgress().start2();
            return;
        }
        String password = passwordInput.getText().toString().trim();
        // Checks run in the order code, password, agreement, and only the first problem found is
        // reported.
        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            baseActivity.showToast(getString(R.string.signup_input_validata_code), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(password)) {
            baseActivity.showToast(getString(R.string.password_check_null), Toast.LENGTH_SHORT);
        } else if (!agreeCheckBox.isChecked()) {
            // An unticked box does not block submission: the dialog's agree button is handed the
            // phone and password already read above.
            new AlertDialog.Builder(baseActivity).setMessage(R.string.register_agree_ask)
                    .setPositiveButton(R.string.agree, new AgreeClickListener(this, mobile, password))
                    .setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this)).show();
        } else {
            register(codeInput, mobile, password);
        }
    }

    void register(EditText codeInput, String mobile, String password) {
        // The check code is read again from the field here and trimmed.
        new RegisterTask(this, this, mobile, password, codeInput.getText().toString().trim()).enableProgress().start2();
    }

    /** The new account's user, with the phone number it was registered with. */
    void saveAccount(String mobile, String password, BaseActivity2 activity, List<LoginInfo> loginInfos, int type) {
        // An empty list is left alone; only the first user gets the number.
        if (loginInfos.size() > 0) {
            loginInfos.get(0).setPhoneNumber(mobile);
        }
    }

    /** Logs the registered user in ("userinfo", icon) and closes the page. */
    void saveLoginInfo(BaseActivity2 activity, LoginInfo info) {
        // The user is stored under "userinfo", and the icon URL is stored under "iconUrl" plus the
        // user id, e.g. id 42 → "iconUrl42".
        SerializeUtils.putObject(activity, "userinfo", info);
        MyApplication.getInstance().putPreference("iconUrl" + info.getUserId(), info.getUserIcon());
        // Finishes the activity it was given, which closes the page.
        activity.finish();
    }
}
