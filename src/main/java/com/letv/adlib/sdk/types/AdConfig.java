package com.letv.adlib.sdk.types;

import java.util.Map;

public class AdConfig {
	public Map<String, String> adconfigmap;

	public String getAdConfig(String key) {
		// A missing map yields an empty string, but a missing key yields null.
		return (this.adconfigmap != null ? this.adconfigmap.get(key)
				: "");
	}
}
