package com.letv.lepaysdk;

/**
 * 是否是自定义的支付方式，如微信
 * 
 *
 */
public enum ECustomPayType {
	//微信
	WX, 
	//支付宝
	Alipay,
}
