package com.letv.lepaysdk.fragment;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

class MessageCountTimer extends CountDownTimer {
	final CNCashierFragment fragment;


	public MessageCountTimer(CNCashierFragment fragment, long timeInterval, long tick) {
		super(timeInterval, tick);
		this.fragment = fragment;
	}

	public void onTick(long millisUntilFinished) {
		try {
			Button zbtn = (Button) fragment.hasSendMesageItemView.findViewById(ResourceUtil.getIdResource(
					fragment.context, "lepay_paychannel_item_bt_checkcode"));
			zbtn.setEnabled(false);
			zbtn.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.context, "lepay_count_sms_gray"));
			zbtn.setText(millisUntilFinished / 1000 + fragment.getResources().getString(ResourceUtil.getStringResource(fragment.context, "tip_seconds_later")));
			zbtn.setClickable(false);
			TextView hasSendMesageTipTv1 = (TextView) fragment.hasSendMesageItemView.findViewById(ResourceUtil
					.getIdResource(fragment.context, "lepay_paychannel_item_sendMessage_tips1"));
			hasSendMesageTipTv1.setText("已向手机");
			TextView hasSendMesageTipTv3 = (TextView) fragment.hasSendMesageItemView.findViewById(ResourceUtil
					.getIdResource(fragment.context, "lepay_paychannel_item_sendMessage_tips3"));
			hasSendMesageTipTv3.setText("发送短信，请输入验证码");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onFinish() {
		try {
			Button zbtn2 = (Button) fragment.hasSendMesageItemView.findViewById(ResourceUtil.getIdResource(
					fragment.context, "lepay_paychannel_item_bt_checkcode"));
			zbtn2.setEnabled(true);
			zbtn2.setClickable(true);
			zbtn2.setText(ResourceUtil.getStringResource(fragment.context, "lepay_creditCards_getcheckcode"));
			zbtn2.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.context, "lepay_count_sms"));
			TextView hasSendMesageTipTv2 = (TextView) fragment.hasSendMesageItemView.findViewById(ResourceUtil
					.getIdResource(fragment.context, "lepay_paychannel_item_sendMessage_tips1"));
			hasSendMesageTipTv2.setText("请向手机");
			TextView hasSendMesageTipTv4 = (TextView) fragment.hasSendMesageItemView.findViewById(ResourceUtil
					.getIdResource(fragment.context, "lepay_paychannel_item_sendMessage_tips3"));
			hasSendMesageTipTv4.setText("发送短信，点击获取验证码");
			fragment.hasSendMesageItemView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
