/*
 * Callback a title-fragment owner supplies to handle right-button clicks.
 */
package com.letv.autoapk.base.fragment;

public abstract interface ActionListener
{
  public abstract void onRightClick();
}
