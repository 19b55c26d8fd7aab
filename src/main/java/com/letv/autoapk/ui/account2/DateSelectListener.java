/*
 * Callback that BirthdayDialog invokes with the wheel's selected date when the user confirms.
 */
package com.letv.autoapk.ui.account2;

public interface DateSelectListener {
	public void onDateSelected(String date);
}
