/*
 * Five category constants; ordinal values follow this declaration order.
 */
package com.letv.lepaysdk;

public enum ETypeCategory {
	HBFQ, CREDIT, DEBIT, ZHIFUBAO, WX
}
