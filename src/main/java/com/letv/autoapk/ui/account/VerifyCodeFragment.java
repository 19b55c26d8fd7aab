/*
 * Screen for binding a phone number with a check code. Tapping the code image validates the number
 * and starts PasswordResetCheckCodeTask, whose success posts handler message 0. onHandleMessage
 * then runs a once-a-second countdown that locks the image until it runs out. Tapping next
 * validates the number and the code and starts VerifyCheckCodeTask, and the back icon finishes the
 * activity through FragmentFinishListener.
 */
package com.letv.autoapk.ui.account;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.utils.SystemUtils;

public class VerifyCodeFragment extends BaseFragment2 implements View.OnClickListener {

    String phoneNumber;
    private EditText phoneInput;
    private EditText codeInput;
    private ImageView codeImage;
    private TextView countdownText;
    /**
     * Seconds left before the code image is enabled again; it is set back to 60 whenever a
     * countdown ends.
     */
    private int countdown = 60;

    /**
     * Each message 0 decrements first, so starting from 60 the screen shows 59 down to 0 over
     * sixty messages, each scheduling the next one a second later. The 61st message drops the
     * value to -1, restores the active image and prompt, and resets the count to 60.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        if(msg.what==0){
            countdown--;
            if(countdown>=0){
                codeImage.setImageResource(R.drawable.changemobile_inactive);
                codeImage.setClickable(false);
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText(countdown + getResources().getString(R.string.second_click));
                getHandler().sendEmptyMessageDelayed(0, 1000);
            }else {
                codeImage.setImageResource(R.drawable.register_getcode);
                codeImage.setClickable(true);
                countdownText.setText(getResources().getString(R.string.get_verify));
                countdown = 60;
            }
        }
    }

    @Override
    protected boolean loadData() {
        return true;
    }

    @Override
    public void onDestroyView() {
        getHandler().removeMessages(0);
        super.onDestroyView();
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_change_mobile, null);
        setLeftIconPadded(R.drawable.ic_nav_back, baseActivity.dpToPx(3.0F));
        setLeftClickListener(new FragmentFinishListener(this));
        setTitleText(getResources().getString(R.string.account_bind_phone), getResources().getColor(R.color.normal_text_color));
        phoneInput = (EditText) contentView.findViewById(R.id.newPhone);
        codeInput = (EditText) contentView.findViewById(R.id.verifyCode);
        codeImage = (ImageView) contentView.findViewById(R.id.getVerifyCode);
        countdownText = (TextView) contentView.findViewById(R.id.tv_time);
        contentView.findViewById(R.id.next).setOnClickListener(this);
        codeImage.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                SystemUtils.hideKeyboard(baseActivity, v);
                phoneNumber = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // The pattern accepts exactly eleven digits starting with 13, 14, 15, 17 or 18:
                // "13812345678" passes, while "16012345678" and "1381234567" fail. The phone check
                // runs before the code check, so only one toast shows.
                if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$")) {
                    baseActivity.showToast(getString(R.string.signup_input_correct_phone_num), Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(code)) {
                    baseActivity.showToast(getString(R.string.signup_input_validata_code), Toast.LENGTH_SHORT);
                } else {
                   new VerifyCheckCodeTask(this, this, code).enableProgress().start2();
                }
                break;
            case R.id.getVerifyCode:
                phoneNumber = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$")) {
                    baseActivity.showToast(getString(R.string.signup_input_correct_phone_num), Toast.LENGTH_SHORT);
                } else {
                    SystemUtils.hideKeyboard(baseActivity, v);
                    requestPasswordResetCode();
                }
                break;
        }
    }

    private void requestPasswordResetCode() {
        // Reads the input again instead of using phoneNumber; at this point both hold the same
        // trimmed text.
        String phone = phoneInput.getText().toString().trim();
        new PasswordResetCheckCodeTask(this, this, phone).enableProgress().start2();
    }
}
