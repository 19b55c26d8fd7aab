/*
 * Plain package-private fields with no accessors, so only classes in this package, such as
 * ApiRequest.readPayInfo, can fill or read them.
 */
package com.letv.autoapk.boss;

import java.io.Serializable;

/**
 * The merchant pay parameters of one order (from the pay-info request or an order of the order list):
 * what PaymentHost signs with signKey and hands to the payment SDK.
 */
public class LepayInfo implements Serializable {
    String merchantNo;
    String marchantBusinessId;
    String productId;
    String outTradeNo;
    String signKey;
}
