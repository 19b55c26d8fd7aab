/*
 * Holds the fields of one order row; OrderListAdapter reads them when binding rows.
 */
package com.letv.autoapk.boss;

public class OrderItem
{
  String cardNo;
  int count;
  String detail;
  LepayInfo payInfo;
  String price;
  String title;
  int type;
  String orderId;
}
