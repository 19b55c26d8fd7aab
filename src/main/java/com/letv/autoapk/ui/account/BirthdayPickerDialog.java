/*
 * Bottom-anchored, screen-wide dialog that lets the user pick a birthday on a date wheel.
 * initViews sizes and places the window, seeds the wheel from the "birthday" argument through
 * setWheelDate, and wires both buttons to onClick. Confirming hands the wheel's selected date to
 * the registered BirthdaySelectListener and then dismisses; cancelling only dismisses.
 */
package com.letv.autoapk.ui.account;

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

public class BirthdayPickerDialog extends BaseDialogFragment implements View.OnClickListener {

    private BirthdaySelectListener listener;
    public String birthday;
    public DateSelectorWheelView dateWheel;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_picker_birthday;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        // Window setup is best-effort: a failure here is reported, and the rest of initViews still
        // runs.
        try {

            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            // A minimum width equal to the display width, with BOTTOM gravity and zero offsets,
            // makes the dialog span the lower edge of the screen.
            contentView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
        // The fragment needs an arguments bundle; if the "birthday" key is absent, the wheel keeps
        // its default date.
        Bundle args = getArguments();
        birthday = args.getString("birthday");
        dateWheel = (DateSelectorWheelView) findView(R.id.birthday);
        setWheelDate(dateWheel, birthday);
        findView(R.id.cancel).setOnClickListener(this);
        findView(R.id.sure).setOnClickListener(this);
    }

    @Override
    public int getStyleResId() {
        return R.style.CustomDialog;
    }

    public void setListener(BirthdaySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // Without a listener the choice is dropped, but the dialog still closes.
                if (listener != null) {
                    listener.onSelected(dateWheel.getSelectedDate());
                }
                dismiss();
                break;
        }
    }

    /**
     * Reads fixed positions from a string of at least ten characters, skipping the separators at
     * index 4 and 7: "1990-05-21" sets year "1990", month "05" and day "21". Null or empty input
     * leaves the wheel unchanged.
     */
    public void setWheelDate(DateSelectorWheelView wheel, String birthday) {
        if (!TextUtils.isEmpty(birthday)) {
            wheel.setCurrentYear(birthday.substring(0, 4));
            wheel.setCurrentMonth(birthday.substring(5, 7));
            wheel.setCurrentDay(birthday.substring(8, 10));
        }
    }
}
