package com.letv.adlib.sdk.types;

public enum ArkAdReqParam$AdPlayType
{
  /**
   * Same numbers as AdReqType, so the two enums line up member for member.
   */
  PLAY_Vod(0), PLAY_Live(1), PLAY_Loop(2), PLAY_Offline(3);

  private int _value;

  private ArkAdReqParam$AdPlayType(int v)
  {
    this._value = v;
  }
  
  public int value()
  {
    return this._value;
  }
}
