/*
 * Callback for a click in a bank list, giving the position and the bank item.
 */
package com.letv.lepaysdk.callback;

import com.letv.lepaysdk.model.LepayIndiaBankInfo;

public interface ILepayChooseBankCallBack {

    void onItemClick(int position, LepayIndiaBankInfo bankInfo);
}
