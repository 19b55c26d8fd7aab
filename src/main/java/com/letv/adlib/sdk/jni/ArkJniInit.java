package com.letv.adlib.sdk.jni;

import android.content.Context;

import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.utils.GlobalPara;

public class ArkJniInit {
	private static final String sdkUpdFolder = "sdkupd5800";
	private static String sdkUpdPath = "";
	
	/**
	 * Read once at class load; if the context is null then, init leaves the update path empty.
	 */
	private static Context _context = CommonAdDataService.getApplicationContext();

	public void init() {
		if (_context != null) {
			try {
				// the updated native library is loaded from here, so keep it private to the app
				sdkUpdPath = _context.getDir(sdkUpdFolder, Context.MODE_PRIVATE)
						.getAbsolutePath();
			} catch (Exception e) {
				// When the private dir cannot be created, the path falls back to the app files
				// directory.
				sdkUpdPath = _context.getFilesDir().getAbsolutePath();
			}
		}

		// Written even without a context, in which case the path is the empty string.
		GlobalPara.sdkUpdPath = sdkUpdPath;
	}
	
	
}
