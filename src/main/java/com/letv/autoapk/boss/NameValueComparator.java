package com.letv.autoapk.boss;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/**
 * Orders NameValuePair entries by name; any other element type fails the cast in compare.
 */
class NameValueComparator implements Comparator
{

		final PaymentHost host;

		NameValueComparator(PaymentHost paymenthost) {
				host = paymenthost;
		}

		public int compare(Object obj, Object obj1) {
				return compareNames((NameValuePair) obj, (NameValuePair) obj1);
		}

		/**
		 * Equal names short-circuit to 0; otherwise ordering ignores case, so "a" and "A" still
		 * compare as 0.
		 */
		public int compareNames(NameValuePair namevaluepair, NameValuePair namevaluepair1) {
				String s = namevaluepair.getName();
				String s1 = namevaluepair1.getName();
				if (s.equals(s1)) {
						return 0;
				} else {
						return s.compareToIgnoreCase(s1);
				}
		}
}
