/*
 * Shows a short toast only when the context is non-null and the text contains something besides
 * whitespace; otherwise it does nothing.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

	public static void makeText(Context context, String show) {
		if (context != null && !TextUtils.isEmpty(show) && !"".equals(show.trim())) {
			Toast.makeText(context, show, Toast.LENGTH_SHORT).show();
		}

	}

}
