/*
 * Base QQ share listener that ignores cancel and error and forwards only non-null, non-empty JSON
 * results to onResult, which does nothing unless a subclass overrides it.
 */
package com.letv.autoapk.open;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class ShareUiListener implements IUiListener {
	final OpenShareActivity activity;

	ShareUiListener(OpenShareActivity activity) {
		this.activity = activity;
	}

	public void onCancel() {
	}

	public void onComplete(Object values) {
		if (values == null) {
			return;
		}
		JSONObject jsonResponse = (JSONObject) values;
		if (null != jsonResponse && jsonResponse.length() == 0) {
			return;
		}
		onResult((JSONObject) values);
	}

	protected void onResult(JSONObject values) {
	}

	public void onError(UiError e) {
	}
}
