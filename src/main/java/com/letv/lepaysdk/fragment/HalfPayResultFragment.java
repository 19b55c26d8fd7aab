/*
 * Shows a payment outcome in a bottom sheet dialog and reports the user's choice to a listener.
 * onCreateDialog builds the half-height window and binds its views through init. Later,
 * onActivityCreated reads the result text and state from the arguments and calls initText to fill
 * those views, so initText depends on init having run first. The state picks the icon, the title
 * and the main button label. onClick dismisses the dialog and then calls paySuccess, payFailt or
 * cancel on the listener, passing the result text or, when that is empty, a string resource.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.lepaysdk.R;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;

import java.io.Serializable;

import pl.droidsonroids.gif.GifImageView;

public class HalfPayResultFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Argument key for the result text, shown as the amount after a success or as the message
     * after a failure.
     */
    public static final String HALF_Pay_payResult = "payResult";
    /**
     * Argument key for a PayResultState value, stored as a Serializable.
     */
    public static final String HALF_Pay_payState = "payState";

    private PayStateResultListener payResultListener;    //支付结果回调监听
    private String payResult;
    /**
     * Defaults to failure, so a missing state argument yields the failure icon, text and callback.
     */
    private PayResultState payResultState = PayResultState.payFailt;

    private TextView lepay_halfpay_title;
    private TextView lepay_tv_success_title;
    private GifImageView lepay_gifImageView;
    private TextView lepay_tv_paysuccess;
    private TextView lepay_tv_rePay;
    private TextView lepay_tv_cancel;
    private ListView lepay_paytype_list;

    public enum PayResultState implements Serializable {
        paying,     //支付中
        paySuccess, //支付成功
        payFailt;   //支付失败
    }

    /**
     * 订单支付结果回调接口
     */
    public interface PayStateResultListener {
        void paySuccess(String result);    //支付成功

        void payFailt(String result);  //支付失败

        void cancel(); //取消支付
    }

    public PayStateResultListener getPayResultListener() {
        return payResultListener;
    }

    public void setPayResultListener(PayStateResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    public HalfPayResultFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after setDialogWindow has made the dialog cancelable, and the fragment forwards
        // this to its dialog, so back presses and outside taps no longer close it; the two buttons
        // are left as the way out that notifies the listener.
        this.setCancelable(false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey(HALF_Pay_payResult)) {
                payResult = bundle.getString(HALF_Pay_payResult);
            }
            if (bundle.containsKey(HALF_Pay_payState)) {
                // The cast assumes the caller stored a PayResultState under this key; containsKey
                // alone does not check the type.
                payResultState = (PayResultState) bundle.getSerializable(HALF_Pay_payState);
            }
        }

        initText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = setDialogWindow();
        init(dialog);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == lepay_tv_rePay) {
            LOG.logD("payResultState: " + payResultState);
            // Only paySuccess takes this branch; paying and payFailt both fall to the failure
            // callback below.
            if (PayResultState.paySuccess.equals(payResultState)) {  //paySuccess
                // In every branch the dialog is dismissed first, and only the callback is skipped
                // when no listener is set.
                dismiss();
                if (payResultListener != null) {
                    // Example: a null payResult hands the listener the localized success title
                    // instead of an empty string.
                    payResultListener.paySuccess(TextUtils.isEmpty(payResult) ? getString(R.string.lepay_half_pay_paySuccess) : payResult);
                }
            } else {    //payFailt
                dismiss();
                if (payResultListener != null) {
                    // Same fallback as above, with the failure text; a non-empty payResult is
                    // passed through unchanged.
                    payResultListener.payFailt(!TextUtils.isEmpty(payResult) ? payResult : getString(R.string.lepay_half_pay_payFailt));
                }
            }
        } else if (v == lepay_tv_cancel) {
            dismiss();
            if (payResultListener != null) {
                payResultListener.cancel();
            }
        }
    }

    /**
     * Builds the dialog from a theme and layout looked up by name through ResourceUtil, then pins
     * it to the bottom at full width and half the display height.
     */
    private Dialog setDialogWindow() {
        Dialog mDialog = new Dialog(getActivity(), ResourceUtil.getStyleResource(getActivity(), "lepay_half_pay_Theme"));
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(ResourceUtil.getLayoutResource(getActivity(), "lepay_half_payresult_fragment"));
        mDialog.setCanceledOnTouchOutside(true);    //点击空白处关闭
        Window window = mDialog.getWindow();
        int screenHeight = window.getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer division, e.g. a 1920 px display gives 960 and an odd 1281 gives 640.
        wl.height = screenHeight / 2;
        window.setAttributes(wl);

        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        return mDialog;
    }

    /**
     * Caches the views that initText, paySuccess, payFailt and onClick use; the ids are looked up
     * in the content view of the dialog from setDialogWindow, so it must be called with that
     * dialog.
     */
    void init(Dialog dialog) {
        lepay_tv_success_title = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_success_title"));
        lepay_gifImageView = (GifImageView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_gifImageView"));
        lepay_tv_paysuccess = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_paysuccess"));
        lepay_tv_rePay = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_rePay"));
        lepay_tv_cancel = (TextView) dialog.findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_tv_cancel"));

        lepay_tv_rePay.setOnClickListener(this);
        lepay_tv_cancel.setOnClickListener(this);
    }

    /**
     * Success gets the success icon and the confirm label; every other state, including paying,
     * gets the failure icon and the repay label on the same button.
     */
    void initText() {
        if (PayResultState.paySuccess.equals(payResultState)) {
            lepay_gifImageView.setImageResource(ResourceUtil.getDrawableResource(getActivity(), "succeed"));
            lepay_tv_rePay.setText(R.string.lepay_half_pay_ok);
            paySuccess();
        } else {
            lepay_gifImageView.setImageResource(ResourceUtil.getDrawableResource(getActivity(), "failed"));
            lepay_tv_rePay.setText(R.string.lepay_half_pay_rePay);
            payFailt();
        }
    }

    void paySuccess(){
        lepay_tv_success_title.setText(R.string.lepay_half_pay_paySuccess);

        if (!TextUtils.isEmpty(payResult)) {
            // Builds the amount line as the localized prefix, the ￥ sign and the raw payResult,
            // e.g. "12.50" becomes prefix + "￥12.50"; no number formatting is applied.
            StringBuffer str = new StringBuffer(getString(R.string.lepay_half_pay_payMoney));
            str.append("￥").append(payResult);
            lepay_tv_paysuccess.setText(str.toString());
            lepay_tv_paysuccess.setVisibility(View.VISIBLE);
        }else{
            // With no amount the line is hidden rather than left blank.
            lepay_tv_paysuccess.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike paySuccess this never changes the text line's visibility, so the message shows with
     * whatever visibility the layout gives it.
     */
    void payFailt(){
        lepay_tv_success_title.setText(R.string.lepay_half_pay_payFailt);
        if (!TextUtils.isEmpty(payResult)) {
            lepay_tv_paysuccess.setText(payResult);
        }else {
            lepay_tv_paysuccess.setText(R.string.lepay_half_pay_payFailt);
        }
    }
}
