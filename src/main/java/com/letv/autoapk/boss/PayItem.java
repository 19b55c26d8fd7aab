/*
 * Purchasable item whose package-private fields PayFragment reads directly when rendering rows and
 * buying.
 */
package com.letv.autoapk.boss;

/**
 * 关于付费的所有的项目信息
 */
public class PayItem {
    /** 名称 */
    String label;
    /** 价格 */
    String price;
    /** 商品code */
    String code;
    String title;
    int quantity;
    String url;

}
