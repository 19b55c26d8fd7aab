/*
 * Stores TradeInfo objects by trade id. mTradeMap is static, so every TradeManager reads and
 * writes the same map, whether it is the singleton or one created per payment context by
 * LePayManager. destory clears it for all of them.
 */
package com.letv.lepaysdk;

import com.letv.lepaysdk.model.TradeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * @action 交易信息管理类
 */
public class TradeManager {

    private static TradeManager instance;

    private static Map<String, TradeInfo> mTradeMap = new HashMap<String, TradeInfo>();

    public static TradeManager getInstance() {
        if (instance == null) {
            instance = new TradeManager();
        }
        return instance;
    }

    /**
     * 把此次交易信息放入到map中备用
     *
     * @param tradeId
     * @param tradeInfo
     */
    public void putTradeInfo(String tradeId, TradeInfo tradeInfo) {
        // A second put with the same trade id replaces the earlier TradeInfo.
        mTradeMap.put(tradeId, tradeInfo);
    }

    /**
     * 获取交易信息
     *
     * @param tradeId
     * @return
     */
    public TradeInfo getTradeInfo(String tradeId) {
        return mTradeMap.get(tradeId);
    }

    /**
     * 销毁数据
     */
    public void destory() {
        mTradeMap.clear();
    }
}
