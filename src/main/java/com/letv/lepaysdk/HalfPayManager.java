/*
 * Shows a half-screen payment dialog over a FragmentActivity and turns its outcome into an
 * ELePayState report on the caller's callback. The constructor stores its inputs and opens the
 * dialog at once, so the activity must be able to run fragment transactions when the manager is
 * built. showHalfPay attaches a listener to the dialog. On success or failure the listener
 * dismisses the dialog and may add a HalfPayResultFragment, whose own listener reports OK or
 * CANCEL or calls showHalfPay again to retry with the same payment string. Cancel and data-failure
 * events from the dialog go straight to the callback.
 */
package com.letv.lepaysdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.letv.lepaysdk.fragment.HalfPayFragment;
import com.letv.lepaysdk.fragment.HalfPayFragment.PayResultListener;
import com.letv.lepaysdk.fragment.HalfPayResultFragment;
import com.letv.lepaysdk.fragment.HalfPayResultFragment.PayResultState;
import com.letv.lepaysdk.fragment.HalfPayResultFragment.PayStateResultListener;
import com.letv.lepaysdk.utils.LOG;

public class HalfPayManager {
    /**
     * The raw payment parameter string, passed under the "lepayinfo" argument key to every dialog
     * built here, including retries.
     */
    private String lepayinfo;
    FragmentActivity mActivity;
    LePay.ILePayCallback callback;
    LePayConfig config;
    /**
     * Reassigned by each showHalfPay call, so the listeners dismiss whichever dialog was assigned
     * last.
     */
    HalfPayFragment halfPayFragment;

    /**
     * @param mActivity 上下文
     * @param payInfo   支付参数
     * @param callback  回调接口
     */
    public HalfPayManager(FragmentActivity mActivity, String payInfo,
                          LePay.ILePayCallback callback, LePayConfig config) {
        super();
        this.mActivity = mActivity;
        lepayinfo = payInfo;
        this.callback = callback;
        this.config = config;
        // Creating the manager is what starts the payment, since no separate show call is needed.
        showHalfPayFragment();
    }

    private void showHalfPayFragment() {
        // The host is chosen for CN before the dialog is built, whatever config.eLePayCountry
        // holds.
        Constants.NetWorkURl.chooseHost(ELePayCountry.CN);
        halfPayFragment = new HalfPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lepayinfo", lepayinfo);
        halfPayFragment.setArguments(bundle);
        showHalfPay();
    }

    /**
     * This is also the retry entry point: both result-screen payFailt handlers call it to reopen a
     * fresh dialog. If the activity is null or finishing, nothing is shown and no callback fires.
     */
    final void showHalfPay() {
        if (mActivity != null && !mActivity.isFinishing()) {
            FragmentManager fm = mActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("lepay_half");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            halfPayFragment = new HalfPayFragment();
            Bundle bundle = new Bundle();
            bundle.putString("lepayinfo", lepayinfo);
            halfPayFragment.setArguments(bundle);
            // Shown under the "lepay_half" tag, which the lookup above searches for.
            halfPayFragment.show(fm, "lepay_half");
            halfPayFragment.setPayResultListener(new PayResultListener() {
                @Override
                public void paySuccess(final String payResult) {
                    // The finishing check guards both the dismiss and the new transaction; when it
                    // fails, the callback gets nothing for this success.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        halfPayFragment.dismiss();
                        LOG.logD("HalfPayManager paySuccess");
                        // With hasShowPaySuccess true (the LePayConfig default), the OK report
                        // waits until the user leaves the success screen. With false, OK is
                        // reported at once below.
                        if (config.hasShowPaySuccess) {
                            HalfPayResultFragment halfPayResultFragment = new HalfPayResultFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("payResult", payResult);
                            bundle.putSerializable("payState", PayResultState.paySuccess);
                            halfPayResultFragment.setArguments(bundle);
                            halfPayResultFragment.setPayResultListener(new PayStateResultListener() {
                                @Override
                                public void paySuccess(final String payResult) {
                                    LOG.logD("HalfPayResultFragment paySuccess: "+ payResult);
                                    callback.payResult(ELePayState.OK,payResult);
                                }

                                @Override
                                public void payFailt(final String payResult) {
                                    LOG.logD("HalfPayResultFragment payFailt: "+ payResult);
                                    // A failure on the result screen restarts the whole dialog
                                    // with the same lepayinfo instead of reporting FAILT, so
                                    // repeated failures loop until success or cancel.
                                    showHalfPay();
                                }

                                @Override
                                public void cancel() {
                                    LOG.logD("HalfPayResultFragment cancel()");
                                    callback.payResult(ELePayState.CANCEL,"cancel");
                                }
                            });

                            // fm is the manager captured from the enclosing showHalfPay call.
                            // commitAllowingStateLoss lets the result screen be added even after
                            // the activity has saved its state.
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.addToBackStack(null);
                            ft.add(halfPayResultFragment, "lepay_paySuccess");
                            ft.commitAllowingStateLoss();
                            ft.show(halfPayResultFragment);
                        } else {
                            callback.payResult(ELePayState.OK,payResult);
                        }
                    }
                }

                @Override
                public void payFailt(final String payResult) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        halfPayFragment.dismiss();
                        LOG.logD("HalfPayManager payFailt: " + payResult);
                        // Unlike success, a failure always shows the result screen, because
                        // hasShowPaySuccess is not consulted here.
                        HalfPayResultFragment halfPayResultFragment = new HalfPayResultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("payResult", payResult);
                        bundle.putSerializable("payState", PayResultState.payFailt);
                        halfPayResultFragment.setArguments(bundle);
                        halfPayResultFragment.setPayResultListener(new PayStateResultListener() {
                            @Override
                            public void paySuccess(final String payResult) {
                                LOG.logD("HalfPayResultFragment paySuccess: "+ payResult);
                                callback.payResult(ELePayState.OK,payResult);
                            }

                            @Override
                            public void payFailt(final String payResult) {
                                LOG.logD("HalfPayResultFragment payFailt: "+ payResult);
                                showHalfPay();
                            }

                            @Override
                            public void cancel() {
                                LOG.logD("HalfPayResultFragment===cancel()");
                                callback.payResult(ELePayState.CANCEL,"cancel");
                            }
                        });

                        FragmentTransaction ft = fm.beginTransaction();
                        ft.addToBackStack(null);
                        ft.add(halfPayResultFragment, "lepay_payFailt");
                        ft.commitAllowingStateLoss();
                        ft.show(halfPayResultFragment);
                    }
                }

                @Override
                public void cancel() {
                    LOG.logD("HalfPayManager===cancel");
                    callback.payResult(ELePayState.CANCEL, "cancel");
                }

                @Override
                public void dataFailtCancel(final String payResult) {
                    LOG.logD("HalfPayManager dataFailtCancel===" + payResult);
                    // A data failure ends the flow with FAILT and the dialog's message; this is
                    // the only path here that reports FAILT.
                    callback.payResult(ELePayState.FAILT, payResult);
                }
            });
        }
    }
}
