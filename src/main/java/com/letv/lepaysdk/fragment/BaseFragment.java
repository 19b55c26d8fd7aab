/*
 * Base class for the SDK's fragments: subclasses supply a layout id, and onActivityCreated
 * restores the trade context before calling the initView and reInitSkin hooks. With a
 * "lepay_context" key it looks up the TradeInfo and its skin map, then initManager binds the
 * NetworkManager, TradeManager and LePayHelper for that key. An optional LePayConfig and Paymodes
 * come from their own keys. setResult hands a status and content back to the caller and finishes
 * the host activity.
 */
package com.letv.lepaysdk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.ETypeCY;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.NetworkManager;

import java.util.Map;

public abstract class BaseFragment extends Fragment {

    protected NetworkManager mNetworkManager;
    protected TradeManager mTradeManager;
    protected TradeInfo mTradeInfo;
    protected Paymodes paymodes;
    protected ETypeCY mETypeCY;
    protected LayoutInflater mLayoutInflater;
    protected String contextKey;
    protected LePayConfig config;
    protected Map<String, String> skinMaps;
    private View view;
    public static final String ConfigTAG = "ConfigTAG";
    public static final String PaymodesTAG = "PaymodesTAG";
    public static final String langTag = "LangTag";
    protected Context context;
    protected LePayHelper lePayHelper;
    public static final String TradeinfoTAG = "TradeinfoTAG";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept so the overridden getView and findViewById return it.
        view = inflater.inflate(getLayoutResourceId(), container, false);
        return view;
    }

    @Override
    public View getView() {
        return view;
    }

    public abstract int getLayoutResourceId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        // With no arguments every trade field stays null, but initView and reInitSkin still run.
        if (bundle != null) {
            if (bundle.containsKey("lepay_context")) {
                contextKey = bundle.getString("lepay_context");
                mTradeInfo = TradeManager.getInstance().getTradeInfo(contextKey);
                // skinMaps stays null when the key has no TradeInfo, yet initManager still runs
                // for that key.
                if(mTradeInfo!=null){
                    skinMaps = mTradeInfo.getSkinMaps();
                }
                // Runs only after contextKey is set, because every manager lookup uses that key.
                initManager();
            }
            if (bundle.containsKey("lepay_config")) {
                config = (LePayConfig) bundle.getSerializable("lepay_config");
            }
            if (bundle.containsKey(PaymodesTAG)) {
                paymodes = (Paymodes) bundle.getSerializable(PaymodesTAG);
            }
        }
        // Hooks run after all argument fields are filled, so subclasses can use them. Overrides of
        // initView should call super so that mLayoutInflater is set.
        initView();
        reInitSkin();
    }

    public void initView() {
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    public void reInitSkin() {

    }

    /**
     * Works only after onCreateView; before that, view is null and this throws.
     */
    public View findViewById(int id) {
        return view.findViewById(id);
    }

    void initManager() {
        LePayManager lePayManager = LePayManager.getInstance();
        // Initializing the manager for this key comes before fetching the network and trade
        // managers registered under it.
        lePayManager.initManager(getActivity(), contextKey);
        mNetworkManager = lePayManager.getmNetworkManager(contextKey);
        mTradeManager = lePayManager.getmTradeManager(contextKey);
        lePayHelper = new LePayHelper(getActivity(), contextKey);
    }

    /**
     * Attaches the state as "ePayStatus" and the text as "content", then finishes the activity at
     * once, so nothing can run in it after this call.
     */
    protected void setResult(int resultCode, ELePayState lePayState, String content) {
        Intent intent = new Intent();
        intent.putExtra("ePayStatus", lePayState);
        intent.putExtra("content", content);
        getActivity().setResult(resultCode, intent);
        getActivity().finish();
    }
}
