package com.letv.adlib.sdk.types;

public enum AdConfig$LetvMobileType
{
  /**
   * Android codes run "0" to "4" and iOS codes start at "100", so the two groups stay apart.
   */
  ANDROID_PARTY3("0"), ANDROID_LETV("1"), ANDROID_LETV_M1("2"), ANDROID_LETV_M2("3"), ANDROID_LETV_MX("4"), IOS_IPHONE("100"), IOS_IPAD("101");

  private String _value;

  private AdConfig$LetvMobileType(String v)
  {
    this._value = v;
  }
  
  public String value()
  {
    return this._value;
  }
}
