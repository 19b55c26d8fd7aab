/*
 * Click listener with an empty body, so a view using it takes clicks without any effect.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

class INCashierFragment$26
  implements View.OnClickListener
{
  final INCashierFragment fragment;
  
  INCashierFragment$26(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view) {}
}
