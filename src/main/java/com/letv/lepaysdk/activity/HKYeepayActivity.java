package com.letv.lepaysdk.activity;

/**
 * The HK cashier's card-payment (geared) web page.
 */
public class HKYeepayActivity extends AbroadYeePayActivity {
}
