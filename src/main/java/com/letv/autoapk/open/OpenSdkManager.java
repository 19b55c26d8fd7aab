/*
 * Holds the third-party platform credentials and lazily builds the QQ, Weibo and WeChat SDK
 * objects from them. The constructor starts OpenSdkConfigLoader, which fills the public id fields
 * and sets initialized; until then the has checks report false and getAuthObject returns null.
 * Callers pass the API_ codes or the extra codes 4 and 5, which getAuthObject serves with the
 * WeChat and QQ objects respectively.
 */
package com.letv.autoapk.open;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xutils.x;

import com.letv.autoapk.logging.ErrorLogger;

public class OpenSdkManager {

	public static final int API_QQ = 2;
	public static final int API_WEIBO = 1;
	public static final int API_WX = 3;
	
	Context context;
	boolean initialized = false;
	public String qqAppId = null;
	public String weiboAppId = null;
	public String weiboRedirectUrl = "https://api.weibo.com/oauth2/default.html";
	public String wxAppId = null;
	public String wxAppSecret = null;

	private Tencent tencentApi;
	private AuthInfo weiboAuthInfo;
	private IWXAPI wxApi;
	private boolean wxRegistered = false;

	public OpenSdkManager(Context context) {
		this.context = context;
		loadConfig();
	}

	/**
	 * Called with the parser on an item start tag; it consumes events until the end tag at that
	 * same depth, so the end tags of nested children do not stop the loop. Children with other
	 * names are skipped, and a missing child leaves its field null.
	 */
	OpenSdkItem parseItem(XmlPullParser parser) throws IOException, XmlPullParserException {
		int eventType = parser.getEventType();
		int depth = parser.getDepth();
		OpenSdkItem item = new OpenSdkItem(this);
		while (eventType != XmlPullParser.END_TAG || parser.getDepth() != depth) {
			String tagName = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("id".equals(tagName)) {
					item.appId = parser.nextText();
				} else if ("redirecturl".equals(tagName)) {
					item.redirectUrl = parser.nextText();
				} else if ("name".equals(tagName)) {
					item.platform = parser.nextText();
				} else if ("key".equals(tagName)) {
					item.key = parser.nextText();
				}
				break;
			}
			eventType = parser.next();
		}
		return item;
	}

	private void loadConfig() {
		x.task().run(new OpenSdkConfigLoader(this));
	}

	public boolean isInitialized() {
		return this.initialized;
	}

	public boolean hasQq() {
		return qqAppId != null;
	}

	public boolean hasWeibo() {
		return weiboAppId != null;
	}

	public boolean hasWx() {
		return wxAppId != null;
	}

	/**
	 * Only the qq platform is handled; the instance is dropped after logout so the next
	 * getAuthObject call creates a new one.
	 */
	public void logout(String platform) {
		if ("qq".equals(platform)) {
			if (tencentApi == null) {
				tencentApi = (Tencent) getAuthObject(OpenSdkManager.API_QQ);
			}
			tencentApi.logout(context);
			tencentApi = null;
		}
	}

	public Object getAuthObject(int type) {
		Object obj = null;
		if (this.initialized) {
			// Creation is synchronized so concurrent callers share one Tencent instance; if
			// createInstance throws, the error is logged and null is returned.
			if (type == OpenSdkManager.API_QQ || type == 5) {
				synchronized (this) {
					if (tencentApi == null) {
						try {
							tencentApi = Tencent.createInstance(qqAppId, context);
						} catch (Exception e) {
							ErrorLogger.reportException(e);
						}
					}
				}
				obj = tencentApi;
			} else if (OpenSdkManager.API_WEIBO == type) {
				if (weiboAuthInfo == null) {
					weiboAuthInfo = new AuthInfo(context, weiboAppId, weiboRedirectUrl,
							"email,direct_messages_read,direct_messages_write,friendships_groups_read,"
									+ "friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,");
				}
				obj = weiboAuthInfo;
			} else if (OpenSdkManager.API_WX == type || 4 == type) {
				if (wxApi == null) {
					wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
					// A failed registerApp is retried on each later call until it returns true.
					wxRegistered = wxApi.registerApp(wxAppId);
				}
				if (!wxRegistered) {
					wxRegistered = wxApi.registerApp(wxAppId);
				}
				obj = wxApi;
			}
		}
		return obj;
	}
}
