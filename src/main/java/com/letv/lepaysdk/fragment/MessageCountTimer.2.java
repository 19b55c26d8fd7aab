package com.letv.lepaysdk.fragment;

import android.os.CountDownTimer;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * Drives the resend button's countdown label and re-enables the button when time runs out. It
 * reaches into the fragment's package-private fields.
 */
class MessageCountTimer extends CountDownTimer {


    final HuafeiPayFragment fragment;

    public MessageCountTimer(HuafeiPayFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        try {
            // The catch blocks guard against a detached fragment or missing resources.
            fragment.btn_getcode.setEnabled(true);
            fragment.btn_getcode.setClickable(true);
            fragment.btn_getcode.setText(ResourceUtil.getStringResource(fragment.getActivity(), "lepay_creditCards_getcheckcode"));
            fragment.btn_getcode.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.getActivity(), "lepay_count_sms"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            fragment.btn_getcode.setEnabled(false);
            fragment.btn_getcode.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.getActivity(), "lepay_count_sms_gray"));
            // Shows whole seconds left, e.g. 59999 ms gives "59" followed by the suffix. Integer
            // division truncates, so the first tick never shows 60.
            fragment.btn_getcode.setText(millisUntilFinished / 1000 + fragment.context.getResources().getString(ResourceUtil.getStringResource(fragment.getActivity(), "tip_seconds_later")));
            fragment.btn_getcode.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
