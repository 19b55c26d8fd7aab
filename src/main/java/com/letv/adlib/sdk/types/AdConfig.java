/*
 * Holds a string-to-string configuration map and reads entries from it. It also defines enums that
 * tie CPU playback levels, apps, mobile devices and TV models to fixed codes. Each enum keeps its
 * code in a private field that the constructor sets and value() returns. CPUSupportVType uses int
 * codes and the other three use strings.
 */
package com.letv.adlib.sdk.types;

import java.util.Map;

public class AdConfig {
	public Map<String, String> adconfigmap;

	/**
	 * Returns "" only when the map itself is unset. If the map exists but has no entry for the
	 * key, Map.get yields null, so callers must handle both null and "".
	 */
	public String getAdConfig(String key) {
		return (this.adconfigmap != null ? this.adconfigmap.get(key)
				: "");
	}

    /**
     * Codes run 0 to 3 in declaration order, so for example SUPPORT_TS800K_LEVEL.value() is 2.
     */
    public enum CPUSupportVType
    {
      SUPPORT_MP4_LEVEL(0), SUPPORT_TS350K_LEVEL(1), SUPPORT_TS800K_LEVEL(2), SUPPORT_TS1000K_LEVEL(3);

      private int _value;

      private CPUSupportVType(int v)
      {
        this._value = v;
      }

      public int value()
      {
        return this._value;
      }
    }

    /**
     * Codes are decimal strings, not ints, so LETV_LeCloud.value() returns "14" as text.
     */
    public enum LetvAppsType
    {
      LETV_VIDEO("0"), DAKA("1"), TV("2"), LETV_SPORT("3"), BAIDU_SDK("4"), BAIDU_BROSWER_SDK("5"), QIHU_SDK("6"), Live("7"), Loop("8"), EASOU("9"), QIHU_ASS("10"), TV100("11"), LETV_TVPlus("12"), LETV_PE("13"), LETV_LeCloud("14");

      private String _value;

      private LetvAppsType(String v)
      {
        this._value = v;
      }

      public String value()
      {
        return this._value;
      }
    }

    public enum LetvMobileType
    {
      ANDROID_PARTY3("0"), ANDROID_LETV("1"), ANDROID_LETV_M1("2"), ANDROID_LETV_M2("3"), ANDROID_LETV_MX("4"), IOS_IPHONE("100"), IOS_IPAD("101");

      private String _value;

      private LetvMobileType(String v)
      {
        this._value = v;
      }

      public String value()
      {
        return this._value;
      }
    }

    /**
     * String codes run "0" to "17" in declaration order.
     */
    public enum LetvTvType
    {
      TV_PARTY3("0"), TV_LETV("1"), TV_C1("2"), TV_C1S("3"), TV_C1A("4"), TV_C1B("5"), TV_C2("6"), TV_T1S("7"), TV_NEWC1S("8"), TV_S40("9"), TV_GS39("10"), TV_S50("11"), TV_S40AIR("12"), TV_S50AIR("13"), TV_X50AIR("14"), TV_X55AIR("15"), TV_X60("16"), TV_MAX70("17");

      private String _value;

      private LetvTvType(String v)
      {
        this._value = v;
      }

      public String value()
      {
        return this._value;
      }
    }
}
