/*
 * Background task that uploads the fragment's header image and caches the icon URL the server
 * returns. fetchStatus posts the image, user id and tenant id to "/updateUserImage" synchronously,
 * with the token from the fragment's login info as the authtoken header. It then reads userIcon
 * from the nested content and list objects in the response and stores it in the application under
 * "iconUrl" plus the user id.
 */
package com.letv.autoapk.ui.account;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

class HeaderImageUploadTask extends BaseAsyncTask {

        final NicknameSetupFragment fragment;
        private String userId;
        private String token;

        HeaderImageUploadTask(NicknameSetupFragment fragment, Fragment f) {
            super(f);
            this.fragment = fragment;
        }

        @Override
        protected Object doBackground() {
            return fetchStatus();
        }

        protected Void fetchStatus() {
            // With no login info, userId and token stay null, so the header gets a null token and
            // the cache key becomes "iconUrlnull".
            if (fragment.loginInfo != null) {
                userId = fragment.loginInfo.getUserId();
                token = fragment.loginInfo.getToken();
            }
            RequestParams params = new RequestParams(BaseApiRequest.getBaseUrl(fragment.baseActivity) + "/updateUserImage");
            params.addBodyParameter("headerImage", fragment.headerImage, null);
            params.addBodyParameter("userId", NetUtils.getUserId(fragment.baseActivity));
            params.addBodyParameter("tenantId", MyApplication.getInstance().getTenantId());
            params.addHeader("authtoken", token);
            try {
                String result = x.http().postSync(params,String.class);
                //解析json
                JSONObject response= new JSONObject(result);
                String content= response.optString("content");
                JSONObject contentJson= new JSONObject(content);
                String list= contentJson.optString("list");
                JSONObject listJson= new JSONObject(list);
                final String iconUrl=listJson.optString("userIcon");
                MyApplication.getInstance().putString("iconUrl"+userId,iconUrl);
            } catch (JSONException e) {
                ErrorLogger.reportException(e);
            } catch (Throwable throwable) {
                ErrorLogger.reportException(throwable);
            }
            // Errors are reported, not rethrown, and the result is always null.
            return null;
        }
    }
