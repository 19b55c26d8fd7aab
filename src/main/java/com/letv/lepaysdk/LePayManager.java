/*
 * Keeps one NetworkManager and one TradeManager for each payment context key, so every screen in
 * the same payment flow shares the same pair. initManager must run first for a key. The first call
 * creates the pair and later calls reuse it. The getters only look up and return null for an
 * unknown key. destroy drops both entries, so a later initManager for that key builds fresh
 * objects.
 */
package com.letv.lepaysdk;

import android.content.Context;

import com.letv.lepaysdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 *         说明:单例模式
 */
public class LePayManager {

    /**单例实例*/
    private static LePayManager instance;

    /**每个支付上下文与网络管理类对应的集合*/
    private static final Map<String,NetworkManager> mNetworkManagers = new HashMap<String, NetworkManager>();

    /**每个支付上下文与交易信息管理类对应的集合*/
    private static final Map<String,TradeManager> mTradeManagers = new HashMap<String, TradeManager>();

    /**网络管理类*/
    private NetworkManager mNetworkManager;

    /**交易信息管理类*/
    private TradeManager mTradeManager;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LePayManager getInstance() {

        if (instance == null) {
            instance = new LePayManager();
        }

        return instance;

    }

    /**
     * 初始化 networkManager 和 tradeManager
     * @param context
     * @param lePayContext
     */
    public void initManager(Context context, String lePayContext){

        // Besides filling the static maps, this sets the instance fields to this key's managers,
        // so those fields always hold the managers of the key passed most recently. A null key is
        // accepted by HashMap and stored like any other key.
        if(mNetworkManagers.containsKey(lePayContext)){

            mNetworkManager = mNetworkManagers.get(lePayContext);

        }else{

            mNetworkManager = new NetworkManager(context);
            mNetworkManagers.put(lePayContext, mNetworkManager);
        }

        if(mTradeManagers.containsKey(lePayContext)){

            mTradeManager = mTradeManagers.get(lePayContext);

        }else{
            mTradeManager = new TradeManager();
            mTradeManagers.put(lePayContext, mTradeManager);
        }
    }

    /**
     * 根据lePayContext 获取该支付对应的网络管理类
     * @param lePayContext
     * @return
     */
    public NetworkManager getmNetworkManager(String lePayContext){
        return mNetworkManagers.get(lePayContext);
    }

    /**
     * 根据lePayContext 获取该支付流程对应的交易信息管理类
     * @param lePayContext
     * @return
     */
    public TradeManager getmTradeManager(String lePayContext){
        return mTradeManagers.get(lePayContext);
    }

    /**
     * 销毁数据
     * @param lePayContext
     */
    public void destroy(String lePayContext){

        // Removing only drops the map references. The managers get no shutdown call here, and an
        // activity still holding them keeps using them.
        if(mNetworkManagers.containsKey(lePayContext)){

            mNetworkManagers.remove(lePayContext);
        }

        if(mTradeManagers.containsKey(lePayContext)){

            mTradeManagers.remove(lePayContext);
        }
    }
}
