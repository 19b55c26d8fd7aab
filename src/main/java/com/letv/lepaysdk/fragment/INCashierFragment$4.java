/*
 * Focus listener for a card row's security-code field that switches the row between its normal and
 * error looks.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.utils.ResourceUtil;

class INCashierFragment$4
  implements View.OnFocusChangeListener
{
  final INCashierFragment fragment;
  final INCashierFragment$ViewHolder holder;
  
  INCashierFragment$4(INCashierFragment fragment, INCashierFragment$ViewHolder holder)
  {
    this.fragment = fragment;
    this.holder = holder;
  }
  
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      // Gaining focus hides the tip with INVISIBLE and restores the normal background, clearing
      // any earlier error look.
      this.holder.tv_tip.setVisibility(4);
      this.holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_edittext")));
      return;
    }
    // On focus loss only an empty field is flagged, and a filled field keeps whatever style it
    // had.
    if (TextUtils.isEmpty(this.holder.et_cyber_code.getText().toString()))
    {
      this.holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
      this.holder.tv_tip.setVisibility(0);
      this.holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
    }
  }
}
