/*
 * Opens the CN cashier in two steps. onCreate asks lePayHelper.cnPay for the trade behind the pay
 * string while a progress dialog shows, and onResult then either ends the payment or installs the
 * cashier fragment. On success, the trade is completed with merchant_no, locale and language from
 * the same string and stored under contextKey, and its sign replaces the network manager's. The
 * fragment receives contextKey and the config as arguments.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.fragment.CNCashierFragment;
import com.letv.lepaysdk.fragment.CustomVideoCashierFragment;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.MProgressDialog;

import java.util.Map;

/**
 * CN cashier host: fetches the trade for the pay-parameter string, then shows the CN cashier
 * (or the custom video cashier when config.eCustomPayType is set).
 */
public class CashierAcitivity extends BaseActivity {

    private LePayConfig config;
    private String lepayinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lepayinfo = getIntent().getStringExtra("lepayinfo");
        config = (LePayConfig) getIntent().getSerializableExtra("lepay_config");
        if (config == null) {
            config = new LePayConfig();
        }
        // The map is parsed once here and reused in onResult to fill in the trade's merchant
        // number, locale and language.
        final Map<String, String> params = NetworkUtils.extractUrlMaps(lepayinfo);
        lePayHelper.cnPay(lepayinfo, new TaskListener<Message>() {
            @Override
            public void onPreExcuete() {
                MProgressDialog.showProgressDialog(CashierAcitivity.this);
            }

            @Override
            public void onFinish(TaskResult<Message> result) {
                MProgressDialog.dismissProgressDialog();
                onResult(result.getResult(), params);
            }
        });
    }

    final void onResult(Message msg, Map<String, String> params) {
        // A non-zero arg1 or a missing payload counts as failure; arg1 of -1 is reported as
        // NONETWORK, anything else as FAILT. The error text from the message bundle goes to a
        // toast, to finishPay and to the activity result.
        if (msg.arg1 != 0 || msg.obj == null) {
            String errormsg = msg.getData().getString(ResultConstant.errormsg);
            ToastUtils.makeText(this, errormsg);
            ELePayState state = msg.arg1 == -1 ? ELePayState.NONETWORK : ELePayState.FAILT;
            // finishPay calls the caller's callback and destroys the manager for contextKey before
            // this activity closes.
            LePay.getInstance(this).finishPay(contextKey, state, errormsg);
            Intent intent = new Intent();
            intent.putExtra("ePayStatus", state);
            intent.putExtra("content", errormsg);
            setResult(RESULT_CANCELED, intent);
            finish();
            return;
        }
        TradeInfo tradeInfo = (TradeInfo) msg.obj;
        tradeInfo.setMerchant_no(NetworkUtils.keysToValues(params, "merchant_no"));
        tradeInfo.setLocale(NetworkUtils.keysToValues(params, "locale"));
        tradeInfo.setLanguage(NetworkUtils.keysToValues(params, "language"));
        mTradeManager.putTradeInfo(contextKey, tradeInfo);
        // Requests sent after this point are signed with the trade's own sign.
        mNetworkManager.setSign(tradeInfo.getSign());
        mTradeInfo = tradeInfo;
        // Any non-null eCustomPayType selects the video cashier.
        Fragment fragment = config.eCustomPayType != null ? new CustomVideoCashierFragment() : new CNCashierFragment();
        Bundle args = new Bundle();
        args.putString("lepay_context", contextKey);
        args.putSerializable("lepay_config", config);
        fragment.setArguments(args);
        // commitAllowingStateLoss is used because the result can arrive after the activity's state
        // has been saved, when a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }
}
