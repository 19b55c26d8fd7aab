/*
 * Sorts pay modes by display in descending order: negating compareTo puts a mode with display 3
 * ahead of one with display 1.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.model.Paymodes;

import java.util.Comparator;

/**
 * 根据paymodes的display属性排序.
 * 
 */
public class PaymodesComparator implements Comparator<Paymodes> {
	@Override
	public int compare(Paymodes arg0, Paymodes arg1) {
		// display越大的越靠前显示
		return -(arg0.getDisplay().compareTo(arg1.getDisplay()));
	}
}
