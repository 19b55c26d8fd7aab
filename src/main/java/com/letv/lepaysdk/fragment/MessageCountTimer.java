/*
 * Counts down the SMS-code resend wait for one of two screens. The constructor used sets exactly
 * one of fragment and huafei, and each callback picks its branch by testing huafei. While ticking,
 * it disables the get-code button and shows the seconds left; on finish, it re-enables the button
 * and restores its text and background. For the cashier, the views are found inside
 * fragment.hasSendMesageItemView, which onFinish clears, so that view must be set before the timer
 * starts.
 */
package com.letv.lepaysdk.fragment;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

class MessageCountTimer extends CountDownTimer {
	/**
	 * This is null when the timer is built for the phone-bill screen; the cashier branches are
	 * then never reached, because huafei is tested first.
	 */
	final CNCashierFragment fragment;
	/** The phone-bill screen's resend countdown, when the timer runs for it. */
	final HuafeiPayFragment huafei;


	/**
	 * Cashier constructor: timeInterval is the total length and tick is the step, both in
	 * milliseconds as CountDownTimer takes them.
	 */
	public MessageCountTimer(CNCashierFragment fragment, long timeInterval, long tick) {
		super(timeInterval, tick);
		this.fragment = fragment;
		this.huafei = null;
	}

	public MessageCountTimer(HuafeiPayFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = null;
		this.huafei = fragment;
	}

	public void onTick(long millisUntilFinished) {
		if (huafei != null) {
			try {
				huafei.btn_getcode.setEnabled(false);
				huafei.btn_getcode.setBackgroundResource(ResourceUtil.getDrawableResource(huafei.getActivity(), "lepay_count_sms_gray"));
				// Shows whole seconds left, e.g. 59999 ms gives "59" followed by the suffix. Integer
				// division truncates, so the first tick never shows 60.
				huafei.btn_getcode.setText(millisUntilFinished / 1000 + huafei.context.getResources().getString(ResourceUtil.getStringResource(huafei.getActivity(), "tip_seconds_later")));
				huafei.btn_getcode.setClickable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returning here keeps the cashier branch, where fragment is null, from running.
			return;
		}
		// The views are looked up on every tick rather than cached, so they follow whatever
		// hasSendMesageItemView points to at that moment. Any exception is printed and that tick
		// is skipped.
		try {
			Button codeButton = (Button) fragment.hasSendMesageItemView.findViewById(ResourceUtil.getIdResource(
					fragment.context, "lepay_paychannel_item_bt_checkcode"));
			codeButton.setEnabled(false);
			codeButton.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.context, "lepay_count_sms_gray"));
			codeButton.setText(millisUntilFinished / 1000 + fragment.getResources().getString(ResourceUtil.getStringResource(fragment.context, "tip_seconds_later")));
			codeButton.setClickable(false);
			TextView hasSendMesageTipTv1 = (TextView) fragment.hasSendMesageItemView.findViewById(ResourceUtil
					.getIdResource(fragment.context, "lepay_paychannel_item_sendMessage_tips1"));
			// The tips switch to the sent wording, asking for the code; onFinish restores the
			// wording that asks the user to request one.
			hasSendMesageTipTv1.setText("已向手机");
			TextView hasSendMesageTipTv3 = (TextView) fragment.hasSendMesageItemView.findViewById(ResourceUtil
					.getIdResource(fragment.context, "lepay_paychannel_item_sendMessage_tips3"));
			hasSendMesageTipTv3.setText("发送短信，请输入验证码");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onFinish() {
		if (huafei != null) {
			try {
				// The catch blocks guard against a detached fragment or missing resources.
				huafei.btn_getcode.setEnabled(true);
				huafei.btn_getcode.setClickable(true);
				huafei.btn_getcode.setText(ResourceUtil.getStringResource(huafei.getActivity(), "lepay_creditCards_getcheckcode"));
				huafei.btn_getcode.setBackgroundResource(ResourceUtil.getDrawableResource(huafei.getActivity(), "lepay_count_sms"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		try {
			Button codeButton = (Button) fragment.hasSendMesageItemView.findViewById(ResourceUtil.getIdResource(
					fragment.context, "lepay_paychannel_item_bt_checkcode"));
			codeButton.setEnabled(true);
			codeButton.setClickable(true);
			// setText with a resource id loads the string itself, unlike onTick, which joins the
			// number and the text.
			codeButton.setText(ResourceUtil.getStringResource(fragment.context, "lepay_creditCards_getcheckcode"));
			codeButton.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.context, "lepay_count_sms"));
			TextView hasSendMesageTipTv2 = (TextView) fragment.hasSendMesageItemView.findViewById(ResourceUtil
					.getIdResource(fragment.context, "lepay_paychannel_item_sendMessage_tips1"));
			hasSendMesageTipTv2.setText("请向手机");
			TextView hasSendMesageTipTv4 = (TextView) fragment.hasSendMesageItemView.findViewById(ResourceUtil
					.getIdResource(fragment.context, "lepay_paychannel_item_sendMessage_tips3"));
			hasSendMesageTipTv4.setText("发送短信，点击获取验证码");
			// This is cleared last, so the next countdown needs a fresh item view. If an earlier
			// lookup throws, this line is skipped and the field keeps its value.
			fragment.hasSendMesageItemView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
