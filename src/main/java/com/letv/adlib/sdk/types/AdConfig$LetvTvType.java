package com.letv.adlib.sdk.types;

public enum AdConfig$LetvTvType
{
  /**
   * The codes are strings "0" to "17" in declaration order; a new model needs the next unused
   * string.
   */
  TV_PARTY3("0"), TV_LETV("1"), TV_C1("2"), TV_C1S("3"), TV_C1A("4"), TV_C1B("5"), TV_C2("6"), TV_T1S("7"), TV_NEWC1S("8"), TV_S40("9"), TV_GS39("10"), TV_S50("11"), TV_S40AIR("12"), TV_S50AIR("13"), TV_X50AIR("14"), TV_X55AIR("15"), TV_X60("16"), TV_MAX70("17");

  private String _value;

  private AdConfig$LetvTvType(String v)
  {
    this._value = v;
  }
  
  public String value()
  {
    return this._value;
  }
}
