package com.letv.lepaysdk;

/**
 * 支付状态
 * 
 *
 */
public enum ELePayState {

    // 标识当前支付状态 未初始化
    NONE,

    // 标识当前支付状态 -ok
    OK,

    // 标识当前支付状态 -失败
    FAILT,

    // 标识当前支付状态 -等待中
    WAITTING,

    // 标识当前支付状态 -- 用户取消
    CANCEL,

    // 标识当前支付状态 --无网络连接
    NONETWORK,

    /**
     * UNDEFINED is distinct from NONE, which marks a state that has not been initialized.
     */
    UNDEFINED,

    PAYED,

    // 用户取消或支付失败 (CN cashier)
    CANCLE_ERROR,

    // 支付出错 (CN cashier)
    ERROR,

    // 支付处理中 (CN cashier)
    OPERATING
}
