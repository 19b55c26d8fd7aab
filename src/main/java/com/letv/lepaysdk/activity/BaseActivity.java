/*
 * Base class for payment activities. onCreate reads the lepay_context extra as the key of the
 * current payment flow. Through LePayManager it gets the network and trade managers shared by all
 * activities of that flow, plus a LePayHelper bound to the same key.
 */
package com.letv.lepaysdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.NetworkManager;

/**
 * @action activity基类
 */
public class BaseActivity extends FragmentActivity {
    /** Result of an overseas cashier: extra Key = PaySuccess/PayError, with PayPrice and PayOrder. */
    public static final int PayAbroadResult = 333;
    public static final String Key = "pay_result";
    public static final String PaySuccess = "success";
    public static final String PayError = "fail";
    public static final String PayPrice = "price";
    public static final String PayOrder = "order";

    /**网络请求对象*/
	protected NetworkManager mNetworkManager;

    /**交易信息对象*/
    protected TradeManager mTradeManager;

    /**支付流程上下文的key，用来唯一定位某次支付流程*/
    protected  String contextKey;

    /**交易信息model*/
    protected TradeInfo mTradeInfo;

    /**内部回调LePayManager中的回调*/
    protected LePayHelper  lePayHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, contextKey is null and the managers are looked up under the
        // null key, which HashMap accepts. Every flow started without the extra therefore shares
        // one pair.
        contextKey = getIntent().getStringExtra("lepay_context");
        initManager();
    }

    /**
     * 初始化 networkManager 和 tradeManager
     */
    void initManager(){

        LePayManager lePayManager = LePayManager.getInstance();

        // This must come before the getters, which return null for a key that has not been
        // initialized.
        lePayManager.initManager(this, contextKey);
        mNetworkManager = lePayManager.getmNetworkManager(contextKey);
        mTradeManager = lePayManager.getmTradeManager(contextKey);
        lePayHelper = new LePayHelper(this,contextKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
