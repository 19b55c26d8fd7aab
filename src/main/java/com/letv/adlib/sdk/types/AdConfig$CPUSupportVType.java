package com.letv.adlib.sdk.types;

/**
 * The codes run 0 to 3 in declaration order and are read through value().
 */
public enum AdConfig$CPUSupportVType
{
  SUPPORT_MP4_LEVEL(0), SUPPORT_TS350K_LEVEL(1), SUPPORT_TS800K_LEVEL(2), SUPPORT_TS1000K_LEVEL(3);

  private int _value;

  private AdConfig$CPUSupportVType(int v)
  {
    this._value = v;
  }
  
  public int value()
  {
    return this._value;
  }
}
