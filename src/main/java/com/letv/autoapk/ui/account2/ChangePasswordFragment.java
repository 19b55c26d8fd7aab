/*
 * Hosts the change-password form: three password fields and a submit button, with the back icon
 * wired to ChangePasswordCloseCallback. Submit trims all three inputs and rejects an empty one, or
 * a new password that differs from the confirmation, with a long toast. Otherwise it hides the
 * keyboard and starts ChangePasswordTask with a progress indicator. The task reads loginInfo and
 * baseActivity from this fragment and finishes the activity on success.
 */
package com.letv.autoapk.ui.account2;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;

public class ChangePasswordFragment extends BaseFragment2 implements
		OnClickListener {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	/**
	 * Stored login info read when the content view is built; ChangePasswordTask adds its nickname
	 * as the username parameter when it is non-null.
	 */
	LoginInfo loginInfo;

	@Override
	protected void onHandleMessage(Message msg) {

	}

	@Override
	protected boolean loadData() {
		return true;
	}

	@Override
	protected View createLoadingView() {
		// There is no separate loading step: loadData has nothing to fetch, so the form itself
		// serves as the loading view.
		return createContentView();
	}

	@Override
	protected View createContentView() {
		LayoutInflater inflater = LayoutInflater.from(baseActivity);
		loginInfo = NetUtils.getLoginInfo(baseActivity);
		View rootView = inflater.inflate(R.layout.change_passwrod_layout, null);
		setLeftIconPadded(R.drawable.icon_back, baseActivity.dpToPx(3.0F));
		setTitleText(getString(R.string.title_password),
				getResources().getColor(R.color.php_title_color));
		oldPasswordEdit = (EditText) rootView.findViewById(R.id.old_password);
		newPasswordEdit = (EditText) rootView.findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText) rootView
				.findViewById(R.id.confirm_new_password);
		rootView.findViewById(R.id.password_submit).setOnClickListener(this);
		setLeftClickListener(new ChangePasswordCloseCallback(this));
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.password_submit:
			String confirmPassword = confirmPasswordEdit.getText().toString()
					.trim();
			String newPassword = newPasswordEdit.getText().toString().trim();
			String oldPassword = oldPasswordEdit.getText().toString().trim();
			// Trimming happens before this check, so a field holding only spaces counts as empty.
			if (TextUtils.isEmpty(confirmPassword)
					|| TextUtils.isEmpty(newPassword)
					|| TextUtils.isEmpty(oldPassword))
				baseActivity.showToast(getString(R.string.password_check_null),
						Toast.LENGTH_LONG);
			else {
				if (!newPassword.equals(confirmPassword))
					baseActivity.showToast(
							getString(R.string.password_check_error),
							Toast.LENGTH_LONG);
				else {
					hideKeyboard();
					new ChangePasswordTask(this, this, oldPassword,
							newPassword).enableProgress().start2();
				}
			}
			break;
		}
	}

	/**
	 * Issues a forced show on the old-password field and then hides the soft input for that
	 * field's window. It is public so that ChangePasswordCloseCallback can call it before closing.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) baseActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(oldPasswordEdit, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(oldPasswordEdit.getApplicationWindowToken(),
				0);
	}
}
