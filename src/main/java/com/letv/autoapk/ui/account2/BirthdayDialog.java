/*
 * Shows a bottom-anchored, screen-wide date wheel preset from a "birthday" argument and reports
 * the chosen date through a DateSelectListener. The host must supply the argument bundle and may
 * call setListener before the user confirms. Confirm sends the wheel's selected date to that
 * listener and dismisses; cancel only dismisses.
 */
package com.letv.autoapk.ui.account2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialogFragment;
import com.letv.autoapk.logging.ErrorLogger;
import com.summerxia.dateselector.widget.DateSelectorWheelView;

/**
 * 选择生日弹出框
 * 
 */
public class BirthdayDialog extends BaseDialogFragment implements
		android.view.View.OnClickListener {

	public DateSelectorWheelView wheelView;
	private DateSelectListener listener;
	public String birthday;
	@Override
	public int getLayoutId() {
		return R.layout.dialog_notice_birthday;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// Window tweaks are wrapped, so a failure here is only reported and the wheel and buttons
		// still get set up.
		try {
			Window window = getDialog().getWindow();
			window.setGravity(Gravity.BOTTOM);
			view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.x = 0;
			wlp.y = 0;
			window.setAttributes(wlp);
		} catch (Exception e) {
			ErrorLogger.reportException(e);
		}
		// getArguments() must not be null here, so the dialog needs an arguments bundle before it
		// is shown.
		birthday = getArguments().getString("birthday");
		wheelView = (DateSelectorWheelView) findView(R.id.dialog_date_wheel);
		setWheelDate(wheelView, birthday);
		findView(R.id.dialog_cancel_btn).setOnClickListener(this);
		findView(R.id.dialog_set_btn).setOnClickListener(this);
	}

	@Override
	public int getStyleResId() {
		return R.style.Dialog_Player_BOTTOM;
	}

	public void setListener(DateSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dialog_cancel_btn) {
			this.dismiss();
		} else if (id == R.id.dialog_set_btn) {
			if (listener != null) {
				listener.onDateSelected(wheelView.getSelectedDate());
			}
			this.dismiss();
		}
	}
	
	/**
	 * Reads fixed character positions, so the string must look like yyyy-MM-dd: "1990-05-21" gives
	 * year "1990", month "05" and day "21". Null or empty leaves the wheel at its default; a
	 * non-empty string shorter than 10 characters throws StringIndexOutOfBoundsException.
	 */
	public void setWheelDate(DateSelectorWheelView wheelView,final String birthday){
		if(!TextUtils.isEmpty(birthday)){
			wheelView.setCurrentYear(birthday.substring(0, 4));
			wheelView.setCurrentMonth(birthday.substring(5, 7));
			wheelView.setCurrentDay(birthday.substring(8, 10));
		}
	}
}
