/*
 * Describes a floating-ball ad: its type, the images for its expanded and collapsed states, and a
 * list of entries. Each entry keeps a reference to the ball it was built for.
 */
package com.letv.adlib.sdk.types;

import java.util.ArrayList;

public class AdElementFloatBall {
	public int ballType; // 0 图片，1 apk框
	public String showImgUrl;// 浮标展开时页面
	public String hideImgUrl;// 浮标收缩时页面
	public ArrayList<FloatBallType> items;

    public static class FloatBallType
    {
      public int index;
      public String logo;
      public String name;
      public boolean recommend;
      /**
       * Final and set only by the constructor, so an entry stays tied to one ball.
       */
      final AdElementFloatBall owner;

      public FloatBallType(AdElementFloatBall ball)
      {
        this.owner = ball;
      }
    }
}
