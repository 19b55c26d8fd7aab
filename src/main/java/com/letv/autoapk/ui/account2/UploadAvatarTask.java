/*
 * Uploads the avatar file from the nickname screen as a multipart POST in the background, then
 * loads the returned icon URL into the icon view or shows a failure toast. Fields carry the
 * message and the URL between the two steps.
 */
package com.letv.autoapk.ui.account2;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.letv.autoapk.R;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.network.BitmapMemoryCache;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

class UploadAvatarTask extends BaseAsyncTask {
	final NicknameFragment outer;
	private String alertMessage;
	private String iconUrl;
	private String userId;
	private String token;

	UploadAvatarTask(NicknameFragment outer, Fragment fragment) {
		super(fragment);
		this.outer = outer;
	}
	@Override
	protected void onResult(Object result) {
		onUploadResult((Boolean) result);
	}
	@Override
	protected Object doBackground() {
		return this.fetchStatus();
	}
	protected Boolean fetchStatus() {
		try {
			// Without login info, userId and token stay null and are used that way below.
			if (outer.loginInfo != null) {
				userId = outer.loginInfo.getUserId();
				token = outer.loginInfo.getToken();
			}
			RequestParams requestParams = new RequestParams(
					BaseApiRequest.getBaseUrl(outer.baseActivity) + "/updateUserImage");
			requestParams
					.addBodyParameter("headerImage", outer.avatarFile, null);
			requestParams.addBodyParameter("userId", NetUtils.getUserId(outer.baseActivity));
			requestParams.addBodyParameter("tenantId", MyApplication.getInstance()
					.getTenantId());
			requestParams.addHeader("authtoken", token);
			String result = x.http().postSync(requestParams, String.class);
			try {
				JSONObject obj = new JSONObject(result);
				int stateCode = obj.optInt("state");
				alertMessage = obj.optString("alertMessage");
				// State 0 means success; any other state returns false and leaves the server's
				// alertMessage for the toast.
				switch (stateCode) {
				case 0:
					String content = obj.optString("content");
					// content and list each hold a JSON object as a string, so each is parsed
					// again to reach userIcon.
					obj = new JSONObject(content);
					content = obj.optString("list");
					obj = new JSONObject(content);
					iconUrl = obj.optString("userIcon");
					// Stores the new URL under a per-user key; for example, the key is iconUrl42
					// for user 42.
					MyApplication.getInstance().setInfo("iconUrl" + userId,
							iconUrl);
					return true;
				default:
					return false;
				}
			} catch (JSONException e) {
				ErrorLogger.reportException(e);
				return false;
			}
		} catch (Throwable ex) {
			ErrorLogger.reportException(ex);
			return false;
		}

	}
	
	protected void onUploadResult(Boolean result) {
		if (result) {
			ImageLoader.ImageListener mImageLister = ImageLoader.getImageListener(outer.myIconView,
					R.drawable.mine_default_icon,
					R.drawable.mine_default_icon);
			BitmapMemoryCache.getImageLoader(outer.baseActivity.getApplicationContext()).get(iconUrl,
					mImageLister);
		} else {
			// alertMessage is null only when the failure came before a reply was parsed, so the
			// generic message is shown in that case.
			outer.baseActivity.showToast(alertMessage!= null ? alertMessage : outer.getString(R.string.toast_upload_icon_failed), Toast.LENGTH_LONG);
		}

	}


}
