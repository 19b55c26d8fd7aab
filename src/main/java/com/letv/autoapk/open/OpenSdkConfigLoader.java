/*
 * Reads opensdk.xml from the app assets and copies each platform's credentials into the shared
 * OpenSdkManager. Each item element is parsed by parseItem, and its name picks the target fields:
 * qq sets the QQ app id, mm the WeChat id and secret (taken from key), and blog the Weibo id and,
 * when non-empty, its redirect URL. Parse and IO errors are only logged, and fields read before
 * the failure keep their values.
 */
package com.letv.autoapk.open;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.letv.autoapk.logging.ErrorLogger;

class OpenSdkConfigLoader implements Runnable {
	final OpenSdkManager config;

	OpenSdkConfigLoader(OpenSdkManager config) {
		this.config = config;
	}

	public void run() {
		try {
			XmlPullParser mParser = Xml.newPullParser();
			mParser.setInput(config.context.getAssets().open("opensdk.xml"), "utf-8");
			int eventType = mParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = mParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("item".equals(tagName)) {
						OpenSdkItem item = config.parseItem(mParser);
						if (item.platform != null && item.appId != null) {
							if ("qq".equals(item.platform)) {
								config.qqAppId = item.appId;
							} else if ("mm".equals(item.platform)) {
								config.wxAppId = item.appId;
								config.wxAppSecret = item.key;
							} else if ("blog".equals(item.platform)) {
								config.weiboAppId = item.appId;
								if (!TextUtils.isEmpty(item.redirectUrl)) {
									config.weiboRedirectUrl = item.redirectUrl;
								}
							}
							// Set by any item that has both a name and an id, even an unrecognised
							// name, so getAuthObject stops returning null after the first such
							// item.
							config.initialized = true;
						}
					}
					break;
				}
				eventType = mParser.next();
			}
		} catch (XmlPullParserException e) {
			ErrorLogger.reportException(e);
		} catch (IOException e) {
			ErrorLogger.reportException(e);
		} catch (Exception e) {
			ErrorLogger.reportException(e);
		}
	}
}
