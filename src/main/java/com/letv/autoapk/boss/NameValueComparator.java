/*
 * Compares NameValuePair objects by name, ignoring case; the raw Comparator entry casts both
 * arguments and hands them to compareNames, and the stored PaymentHost is not used in the
 * comparison.
 */
package com.letv.autoapk.boss;

import java.util.Comparator;

import org.apache.http.NameValuePair;

class NameValueComparator implements Comparator
{

		final PaymentHost host;

		NameValueComparator(PaymentHost host) {
				this.host = host;
		}

		public int compare(Object first, Object second) {
				return compareNames((NameValuePair) first, (NameValuePair) second);
		}

		public int compareNames(NameValuePair first, NameValuePair second) {
				String firstName = first.getName();
				String secondName = second.getName();
				// Exact matches return 0 at once; names that differ only in case, such as "Sign"
				// and "sign", also give 0 from the case-insensitive fallback.
				if (firstName.equals(secondName)) {
						return 0;
				} else {
						return firstName.compareToIgnoreCase(secondName);
				}
		}
}
