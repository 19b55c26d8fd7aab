/*
 * Overrides three request hooks of its base class. Each hook sends a CP-specific request (URL,
 * task or line) built from the base fields c and e and starts it on the pool executor. The results
 * go to the listener returned by b(), f() or d() respectively.
 */
package com.letv.android.client.cp.sdk.api.md.mediadata;

import android.content.Context;

import com.letv.android.client.cp.sdk.api.md.request.CpLineRequest;
import com.letv.android.client.cp.sdk.api.md.request.CpTaskRequest;
import com.letv.android.client.cp.sdk.api.md.request.CpUrlRequest;

public class CpMediaData extends com.lecloud.sdk.api.md.a.a{

	public CpMediaData(Context context) {
		super(context);
	}
	
	@Override
	protected void a() {
		m();
		CpUrlRequest cpUrlRequest = new CpUrlRequest();
		cpUrlRequest.a(c);
		cpUrlRequest.setContext(e);
		cpUrlRequest.setOnResultListener(b());
		cpUrlRequest.executeOnPoolExecutor();
		
	}

	@Override
	protected void e() {
		m();
		CpTaskRequest cpTaskRequest = new CpTaskRequest();
		cpTaskRequest.a(c);
		cpTaskRequest.setContext(e);
		cpTaskRequest.setOnResultListener(f());
		cpTaskRequest.executeOnPoolExecutor();
		
	}

	@Override
	protected void c() {
		CpLineRequest cpLineRequest = new CpLineRequest();
        cpLineRequest.a(c);
        
        // When a is null the line request is sent without an activity id.
        if (a != null) {
            cpLineRequest.a(a.getActivityId());
        }
        cpLineRequest.setContext(e);
        cpLineRequest.setOnResultListener(d());
        cpLineRequest.executeOnPoolExecutor();
		
	}

}
