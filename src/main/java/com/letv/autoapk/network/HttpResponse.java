/*
 * Result holder: statusCode, the VolleyError on failure, and body on success.
 */
package com.letv.autoapk.network;

import com.android.volley.VolleyError;

public class HttpResponse<T> {
	public int statusCode;
	public VolleyError error;
	public T body;
}
