/*
 * Callback a title-fragment owner supplies to handle left-button clicks.
 */
package com.letv.autoapk.base.fragment;

public abstract interface FinishListener
{
  public abstract void onLeftClick();
}
