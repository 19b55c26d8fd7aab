/*
 * Background task that creates a payment for the chosen Paymodes entry, then hands the server
 * reply to the matching payment path on the main thread. didCommand stores the Message returned by
 * the network manager in msg. didCommandFinishInvokeMainThread reads that same field afterward, so
 * it relies on didCommand having finished. arg1 0 with a JSON obj starts the pay flow for the pay
 * type. arg1 1 shows the server error or, for one case, a waiting dialog. Any other arg1 is
 * handled as a failed request.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result$ResultConstant;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil$IThreadTask;
import com.letv.lepaysdk.utils.ToastUtils;

import java.net.URLDecoder;
import java.util.EmptyStackException;

import org.json.JSONObject;

class CNCashierFragment$21 implements ThreadUtil$IThreadTask
{

    final CNCashierFragment fragment;
    final Paymodes paymodes;
    final String lepayOrderNo;
    final String merchantBusinessId;
    /**
     * Starts as an empty Message, so a failure before any reply still leaves arg1 and a data
     * bundle for the main-thread step; each successful create call replaces it.
     */
    Message msg;

    CNCashierFragment$21(CNCashierFragment cashierfragment, Paymodes paymodes1, String s, String s1)
    {
        fragment = cashierfragment;
        paymodes = paymodes1;
        lepayOrderNo = s;
        merchantBusinessId = s1;
        msg = new Message();
    }

    public void didCommand()
    {
        try
        {
            // keeps the checked catch below reachable
            if (false)
            {
                throw (LePaySDKException) null;
            }
            String pay_type = paymodes.getPay_type();
            LOG.logD((new StringBuilder()).append("didCommand pay_type: ").append(pay_type).append("  channelId: ").append(paymodes.getChannel_id()).append("  bind_id: ").append(paymodes.getBind_id()).toString());
            // Picks the create call: pay type "46" uses the Alipay contract call with a fixed
            // return scheme, pay type "47" or channel "57" use createQuickPay with the bind id,
            // and every other mode uses createPay with two null extras.
            if ("46".equals(pay_type))
            {
                msg = fragment.mNetworkManager.createAlipayContractPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, "lepaysdk://lepaysdk_alipayreturn_page");
                return;
            }
            if ("47".equals(pay_type))
            {
                msg = fragment.mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, paymodes.getBind_id());
                return;
            }
            if ("57".equals(paymodes.getChannel_id()))
            {
                msg = fragment.mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, paymodes.getBind_id());
                return;
            } else
            {
                msg = fragment.mNetworkManager.createPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, null, null);
                return;
            }
        }
        catch (LePaySDKException lepaysdkexception)
        {
            // msg here is still the initial empty Message, and arg1 -1 sends the main-thread step
            // to its last branch.
            msg.arg1 = -1;
            msg.getData().putString(Result$ResultConstant.errormsg, "\u7F51\u7EDC\u5F02\u5E38");
            lepaysdkexception.printStackTrace();
        }
    }

    public void didCommandFinishInvokeMainThread()
    {
        int i = 0;
        // arg1 0 means the call returned; a null obj means there is no payload, so only the
        // bundle's error text is toasted.
        if (msg.arg1 == 0)
            if (msg.obj == null)
            {
                String s8 = msg.getData().getString(Result$ResultConstant.errormsg);
                ToastUtils.makeText(fragment.context, s8);
                fragment.progressBar.setVisibility(8);
            } else
            {
                JSONObject jsonobject = (JSONObject)msg.obj;
                String s = jsonobject.optString("content");
                // The decoded content goes to the Alipay and WeChat SDK calls, while pay types
                // "46" and "115" below use the raw content s.
                String s1 = URLDecoder.decode(s);
                // The payment number is stored on the fragment before branching, because the order
                // checks in this class and in CNCashierFragment$22 read it from there.
                fragment.alipay_lepay_payment_no = jsonobject.optString("lepay_payment_no");
                String s2 = paymodes.getPay_type();
                // Pay types "1" and "4" both pass the decoded content to mAliPay.pay; the progress
                // bar stays visible here.
                if ("1".equals(s2))
                {
                    fragment.mAliPay.pay(fragment.getActivity(), s1);
                } else
                {
                    if ("2".equals(s2))
                    {
                        // WeChat pay needs both the app installed and isSupportWXPay true. Either
                        // failure hides the progress bar and toasts. Only the wxpay path leaves
                        // the bar showing.
                        if (fragment.mWxPay.isWXAppInstalled())
                        {
                            if (fragment.mWxPay.isSupportWXPay())
                            {
                                fragment.mWxPay.wxpay(s1);
                                return;
                            }
                            fragment.progressBar.setVisibility(8);
                            String s6 = fragment.getString(ResourceUtil.getStringResource(fragment.getActivity(), "lepay_activity_wx_versions_nonsupport"));
                            ToastUtils.makeText(fragment.context, s6);
                            return;
                        }
                        fragment.progressBar.setVisibility(8);
                        ToastUtils.makeText(fragment.context, "\u60A8\u8FD8\u6CA1\u5B89\u88C5\u5FAE\u4FE1");
                        return;
                    }
                    if ("4".equals(s2))
                    {
                        fragment.mAliPay.pay(fragment.getActivity(), s1);
                        return;
                    }
                    if ("46".equals(s2))
                    {
                        // Pay type "46" opens the raw content as a VIEW intent, but only when the
                        // Alipay package is installed.
                        if (fragment.isAppInstalled(fragment.context, "com.eg.android.AlipayGphone"))
                        {
                            try
                            {
                                // Unregistering first keeps repeated attempts from registering the
                                // receiver twice; the exception thrown when it was never
                                // registered is only printed.
                                fragment.getActivity().unregisterReceiver(fragment.myBroadcastReciver);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                            try
                            {
                                // The receiver is registered before the external app is started.
                                // Both steps share one try, so a bad URI or a missing handler is
                                // only printed.
                                IntentFilter intentfilter = new IntentFilter();
                                intentfilter.addAction("cn.lepaysdk.alipay.action.broadcast");
                                fragment.getActivity().registerReceiver(fragment.myBroadcastReciver, intentfilter);
                                Uri uri = Uri.parse(s);
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                fragment.startActivity(intent);
                            }
                            catch (Exception exception1)
                            {
                                exception1.printStackTrace();
                            }
                        } else
                        {
                            String s4 = fragment.getString(ResourceUtil.getStringResource(fragment.getActivity(), "lepay_activity_alipay_no_install"));
                            ToastUtils.makeText(fragment.context, s4);
                        }
                        // Unlike the other success branches, this one hides the progress bar in
                        // every case, whether or not the app was installed.
                        fragment.progressBar.setVisibility(8);
                        return;
                    }
                    if ("47".equals(s2))
                    {
                        // Pay type "47" needs no external app: runCount is reset to 0 and the
                        // order is checked through validOrderState with the stored payment number.
                        String s3 = ((CNCashierFragment)fragment).mTradeInfo.getMerchant_business_id();
                        fragment.runCount = 0;
                        fragment.validOrderState(fragment.alipay_lepay_payment_no, s3, null, false, null);
                        return;
                    }
					// Pay type "115" passes the raw, undecoded content to toYinlianPay.
					if ("115".equals(s2)) {
						fragment.toYinlianPay(s);
						return;
					}
                    // Channel "57" is tested after the pay-type checks, so a mode matching an
                    // earlier pay type never reaches here.
                    if ("57".equals(paymodes.getChannel_id()))
                    {
                        String s1_1 = ((CNCashierFragment)fragment).mTradeInfo.getMerchant_business_id();
                        fragment.alipay_lepay_payment_no = jsonobject.optString("lepay_payment_no");
                        fragment.runCount = 0;
                        fragment.validOrderState(fragment.alipay_lepay_payment_no, s1_1, null, false, null);
                        return;
                    } else
                    {
                        // Any other combination is unsupported and ends with a fixed toast.
                        fragment.progressBar.setVisibility(8);
                        ToastUtils.makeText(fragment.context, "\u4E0D\u652F\u6301\u6B64\u652F\u4ED8\u65B9\u5F0F");
                        return;
                    }
                }
            }
        else
        if (msg.arg1 == 1)
        {
            Bundle bundle = msg.getData();
            // errorcode defaults to 0 when absent, so only an explicit 1033 on a pay type "47"
            // request reaches the waiting dialog.
            if (bundle != null && bundle.containsKey(Result$ResultConstant.errorcode))
                i = bundle.getInt(Result$ResultConstant.errorcode, 0);
            if (i == 1033 && "47".equals(paymodes.getPay_type()))
            {
                try
                {
                    // On 1033 the payment number is still taken from obj when one came back, so a
                    // later check through alipay_lepay_payment_no uses it.
                    if (msg.obj != null)
                    {
                        JSONObject jsonobject1 = (JSONObject)msg.obj;
                        fragment.alipay_lepay_payment_no = jsonobject1.optString("lepay_payment_no");
                    }
                }
                catch (EmptyStackException emptystackexception)
                {
                    emptystackexception.printStackTrace();
                }
                fragment.showWaitingDialog();
            } else
            {
                // Every other arg1 1 error shows the server's message from the bundle.
                String s7 = msg.getData().getString(Result$ResultConstant.errormsg);
                ToastUtils.makeText(fragment.context, s7);
            }
            fragment.progressBar.setVisibility(8);
            return;
        } else
        {
            // Any other arg1, including the -1 set in didCommand, shows the same fixed text that
            // didCommand stores on failure, not the bundle's message.
            fragment.progressBar.setVisibility(8);
            String s5 = msg.getData().getString(Result$ResultConstant.errormsg);
            ToastUtils.makeText(fragment.context, "\u7F51\u7EDC\u5F02\u5E38");
            return;
        }
    }
}
