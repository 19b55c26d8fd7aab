/*
 * Replaces the base task hook with a CP task request. It uses the same fields c and e and the
 * listener f() as CpMediaData, but it does not call m() first.
 */
package com.letv.android.client.cp.sdk.api.md.mediadata;

import android.content.Context;

import com.lecloud.sdk.api.md.a.f;
import com.letv.android.client.cp.sdk.api.md.request.CpTaskRequest;

public class CpMediaDataLite extends f{

	public CpMediaDataLite(Context context) {
		super(context);
	}

	@Override
	public void e() {
		CpTaskRequest cpTaskRequest = new CpTaskRequest();
		cpTaskRequest.a(c);
		cpTaskRequest.setContext(e);
		cpTaskRequest.setOnResultListener(f());
		cpTaskRequest.executeOnPoolExecutor();
	}

}
