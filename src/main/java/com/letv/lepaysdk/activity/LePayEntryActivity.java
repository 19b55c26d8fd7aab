/*
 * Entry point that an external caller starts with "lepayinfo" and "locate" extras. It picks a
 * cashier by region and relays that cashier's result back to the caller. CN goes to
 * CashierAcitivity, keyed by merchant_no. HK, US and any unrecognised locale go to
 * HKCashierAcitivity, keyed by the whole lepayinfo string. Before the result is relayed, the
 * status enum is turned into its String name.
 */
package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.R;
import com.letv.lepaysdk.utils.NetworkUtils;

public class LePayEntryActivity extends Activity {

    private String lepayinfo = null;
    /**
     * Defaults to "cn" when the caller supplies no "locate" extra.
     */
    private String locate = "cn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lepay_entry_activity);
        getExternExtra();
        findViewById(R.id.lepay_btn_pay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleExterninfo();
            }
        });
        // Clicking programmatically starts the payment as soon as the layout is set. The same
        // button lets the user start it again.
        findViewById(R.id.lepay_btn_pay).performClick();
    }

    /**
     * Returns an integer under "pay_return_result" with RESULT_OK and closes the activity.
     */
    public void setReturnResult(int result) {
        Intent intent = new Intent();
        intent.putExtra("pay_return_result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void handleExterninfo() {
        // With no lepayinfo, nothing is launched and the activity stays open.
        if (this.lepayinfo != null) {
            // The settings are fixed: no timer and no success screen. hasMultiTask makes
            // HKCashierAcitivity fetch its cashier data from the network.
            LePayConfig config = new LePayConfig();
            config.hasShowTimer = false;
            config.hasShowPaySuccess = false;
            config.hasMultiTask = true;
            // locate is upper-cased and compared with the enum name, so "hk" matches HK. Values
            // such as "in" fall through to the HK branch.
            if (String.valueOf(ELePayCountry.CN).equals(locate.toUpperCase())) {
                config.eLePayCountry = ELePayCountry.CN;
                startCnPay(lepayinfo, config);
            } else if (String.valueOf(ELePayCountry.HK).equals(locate.toUpperCase())) {
                config.eLePayCountry = ELePayCountry.HK;
                startHwPay(lepayinfo, config);
            } else if (String.valueOf(ELePayCountry.US).equals(locate.toUpperCase())) {
                config.eLePayCountry = ELePayCountry.US;
                startHwPay(lepayinfo, config);
            } else {
                config.eLePayCountry = ELePayCountry.HK;
                startHwPay(lepayinfo, config);
            }
        }
    }

    public void getExternExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            if (mBundle != null) {
                lepayinfo = mBundle.getString("lepayinfo");
                // The two-argument getString keeps the current "cn" when the key is absent.
                locate = mBundle.getString("locate", locate);
            }
        }
    }

    public void startCnPay(String lepayinfo, LePayConfig config) {
        // merchant_no is read from the URL-style parameters in lepayinfo and becomes the context
        // key for the CN cashier.
        String key = NetworkUtils.keysToValues(NetworkUtils.extractUrlMaps(lepayinfo), "merchant_no");
        Intent intent = new Intent(LePayEntryActivity.this, CashierAcitivity.class);
        intent.putExtra("lepayinfo", lepayinfo);
        intent.putExtra("lepay_config", config);
        intent.putExtra("lepay_context", key);
        startActivityForResult(intent, 4);
    }

    public void startHwPay(String lepayinfo, LePayConfig config) {
        Intent intent = new Intent(LePayEntryActivity.this, HKCashierAcitivity.class);
        intent.putExtra("lepayinfo", lepayinfo);
        intent.putExtra("lepay_config", config);
        intent.putExtra("lepay_context", lepayinfo);
        // Request code 12 differs from the CN path's 4, but onActivityResult treats both the same
        // way.
        startActivityForResult(intent, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and CANCELED results are relayed, and only when extras are present. The activity
        // finishes in every case.
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            Bundle extra = data != null ? data.getExtras() : null;
            if (extra != null) {
                String content = extra.getString("content");
                ELePayState ePayStatus = (ELePayState) extra.get("ePayStatus");
                Intent intent = new Intent();
                intent.putExtra("content", content);
                // The caller receives the status as its String name rather than as the enum.
                intent.putExtra("ePayStatus", ePayStatus.toString());
                setResult(resultCode, intent);
            }
        }
        finish();
    }
}
