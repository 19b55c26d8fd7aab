package com.letv.adlib.sdk.types;

public enum AdConfig$LetvAppsType
{
  /**
   * The codes are strings, not ints, and run "0" to "14" in declaration order, so new members need
   * the next free string.
   */
  LETV_VIDEO("0"), DAKA("1"), TV("2"), LETV_SPORT("3"), BAIDU_SDK("4"), BAIDU_BROSWER_SDK("5"), QIHU_SDK("6"), Live("7"), Loop("8"), EASOU("9"), QIHU_ASS("10"), TV100("11"), LETV_TVPlus("12"), LETV_PE("13"), LETV_LeCloud("14");

  private String _value;

  private AdConfig$LetvAppsType(String v)
  {
    this._value = v;
  }
  
  public String value()
  {
    return this._value;
  }
}
