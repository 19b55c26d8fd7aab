package com.letv.adlib.sdk.types;

public enum ArkAdReqParam$LetvAdZoneType
{
  /**
   * Codes run 0 to 15 in declaration order; fillParams sends the code as adZoneType.
   */
  SPLASH_SCREEN(0), FOCUS(1), BANNER(2), ALERT(3), KEYWORD(4), PREROLL(5), PAUSE(6), OVERLAY(7), FLOATBALL(8), TYPEBRAND(9), TYPETITLE(10), TEXTLINK(11), HALF_PIC(12), FEATURE(13), MIDROLL(14), ECOLOGY(15);

  private int _value;

  private ArkAdReqParam$LetvAdZoneType(int v)
  {
    this._value = v;
  }
  
  public int value()
  {
    return this._value;
  }
}
