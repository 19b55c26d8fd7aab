package com.letv.adlib.sdk.types;

public enum ArkAdReqParam$AdReqType
{
  /**
   * fillParams sends this number as adReqType.
   */
  REQ_Vod(0), REQ_Live(1), REQ_Loop(2), REQ_Offline(3);

  private int _value;

  private ArkAdReqParam$AdReqType(int v)
  {
    this._value = v;
  }
  
  public int value()
  {
    return this._value;
  }
}
