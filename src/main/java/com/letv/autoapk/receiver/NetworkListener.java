/*
 * Callback for objects that are told whether the network has become Wi-Fi.
 */
package com.letv.autoapk.receiver;

public interface NetworkListener {

    /**
     * 网络状态发生改变时被调用
     *
     * @param isWIFI
     *        true:网络状态变为WIFI/false:网络状态不再是WIFI
     */
    void onNetworkChanged(boolean isWIFI);
}
