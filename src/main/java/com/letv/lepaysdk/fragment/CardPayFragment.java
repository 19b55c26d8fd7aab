/*
 * Bank card payment screen that only supplies its layout to BaseFragment.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * 银行卡
 */
public class CardPayFragment extends BaseFragment {


    @Override
    public int getLayoutResourceId() {
        return ResourceUtil.getLayoutResource(context ,"lepay_abroad_card_fragment");
    }

}
