/*
 * Builds a readable error text from an error bundle, optionally preceded by every key and value of
 * a parameter bundle, one per line.
 */
package com.lecloud.sdk.device;

import android.os.Bundle;
import android.text.TextUtils;

public class ErrorMessageBuilder {

	public static String buildErrorMessage(Bundle bundle, Bundle param) {
		String error_code = bundle.getString("error_code");
		String errorMsg = bundle.getString("error_msg");
		String stats_content = bundle.getString("stats_content");
		StringBuilder errMsg = new StringBuilder("");
		if (param != null) {
			StringBuilder msg = new StringBuilder("");
			msg.append("param:").append("\n");
			for (String key : param.keySet()) {
				msg.append(" ").append(key).append("=").append(param.get(key)).append("\n");
			}
			errMsg.append(msg);
		}
		// Code, message and content are each added only when non-empty, so missing keys leave no
		// label behind.
		if (!TextUtils.isEmpty(error_code)) {
			errMsg.append(" errorCode:").append(error_code).append("\n");
		}
		if (!TextUtils.isEmpty(errorMsg)) {
			errMsg.append(" errorMsg:").append(errorMsg).append("\n");
		}
		if (!TextUtils.isEmpty(stats_content)) {
			errMsg.append(" content:").append(stats_content);
		}
		// The player frame part needs both a what other than -1 and a non-null extra; -1 is also
		// the default when the key is absent.
		int what = bundle.getInt("error_what", -1);
		String extra = bundle.getString("error_extra", null);
		if (what != -1 && extra != null) {
			errMsg.append("\n").append("Player frame error message:\n").append("what:").append(what).append(" extra:").append(extra);
		}
		return errMsg.toString();
	}
}
