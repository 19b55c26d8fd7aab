package com.letv.adlib.sdk.types;

/**
 * The owner is fixed at construction and never changes.
 */
public class AdElementFloatBall$FloatBallType
{
  public int index;
  public String logo;
  public String name;
  public boolean recommend;
  final AdElementFloatBall owner;
  
  public AdElementFloatBall$FloatBallType(AdElementFloatBall ball)
  {
    this.owner = ball;
  }
}
