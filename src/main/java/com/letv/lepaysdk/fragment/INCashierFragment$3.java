/*
 * Watches the security-code field of one card row and restyles that row after every edit.
 */
package com.letv.lepaysdk.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.letv.lepaysdk.utils.ResourceUtil;

class INCashierFragment$3
  implements TextWatcher
{
  final INCashierFragment fragment;
  final INCashierFragment$ViewHolder holder;
  
  INCashierFragment$3(INCashierFragment fragment, INCashierFragment$ViewHolder holder)
  {
    this.fragment = fragment;
    this.holder = holder;
  }
  
  public void afterTextChanged(Editable editable)
  {
    if (TextUtils.isEmpty(editable.toString()))
    {
      // An emptied field shows the prompt tip, hides tx_code (8 is GONE) and switches to the error
      // background.
      this.holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
      this.holder.tv_tip.setVisibility(0);
      this.holder.tx_code.setVisibility(8);
      this.holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
      return;
    }
    // Any content hides the tip with INVISIBLE (4), which keeps its space so the row does not
    // shift. It also shows tx_code and restores the normal background.
    this.holder.tv_tip.setVisibility(4);
    this.holder.tx_code.setVisibility(0);
    this.holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_edittext")));
  }
  
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
