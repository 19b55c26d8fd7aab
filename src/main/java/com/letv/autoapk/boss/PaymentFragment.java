package com.letv.autoapk.boss;

import com.letv.autoapk.base.fragment.BaseFragment2;

/**
 * A page that hosts a payment and closes when PayResultCallback gets the result. No page of the app
 * extends it yet.
 */
public abstract class PaymentFragment extends BaseFragment2 {
}
