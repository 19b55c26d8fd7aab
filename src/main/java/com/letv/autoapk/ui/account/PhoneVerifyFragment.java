/*
 * Last screen of the phone flow: it shows an input and a submit button, checks the entered value,
 * and starts PhoneRegisterTask with a progress indicator. The phone number and check code from its
 * arguments are kept in package-visible fields that the task reads when it builds its request.
 */
package com.letv.autoapk.ui.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.utils.SystemUtils;

public class PhoneVerifyFragment extends BaseFragment2 implements View.OnClickListener {

    private EditText phoneInput;
    String phoneNumber;
    String checkCode;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate; without them getArguments returns null and this
        // line throws.
        phoneNumber = getArguments().getString("phoneNumber");
        checkCode = getArguments().getString("checkCode");
    }
    
    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected boolean loadData() {
        return true;
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(baseActivity).inflate(R.layout.frgmt_forget_password_3, null);
        // The back arrow pops this fragment off the back stack instead of closing the activity.
        setLeftIconPadded(R.drawable.btn_detail_back, baseActivity.dpToPx(3));

        setLeftClickListener(new BackStackCloseListener(this));
        setTitleText(getString(R.string.setupPassword), getResources().getColor(R.color.black));

        phoneInput = (EditText)rootView.findViewById(R.id.z_text);
        ( rootView.findViewById(R.id.text_back) ).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_back) {
            String phoneNumber = phoneInput.getText().toString().trim();
            // Empty input, or input that NetUtils.checkFormat rejects, shows the illegal-number
            // toast and starts nothing.
            if(TextUtils.isEmpty(phoneNumber) || !NetUtils.checkFormat(phoneNumber) ){
                baseActivity.showToast(getResources().getString(R.string.illegal_phone_number),Toast.LENGTH_SHORT);
            }else{
                // hide keyboard first
                SystemUtils.hideKeyboard(baseActivity, v);
                sendCode(phoneNumber);
            }
        }
    }

    private void sendCode(String password) {
        // This fragment serves both as the parent whose fields feed the request and as the task's
        // host fragment.
        new PhoneRegisterTask(this,this,password).enableProgress().start2();
    }

}
