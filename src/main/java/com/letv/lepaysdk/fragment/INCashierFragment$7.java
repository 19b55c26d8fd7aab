/*
 * Focus listener on a card-number field. On focus loss it clears the stored card_type, then flags
 * an empty entry or sends the number to checkCard.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;
import android.view.View;

class INCashierFragment$7
  implements View.OnFocusChangeListener
{
  final INCashierFragment fragment;
  final INCashierFragment$ViewHolder holder;
  
  INCashierFragment$7(INCashierFragment fragment, INCashierFragment$ViewHolder holder)
  {
    this.fragment = fragment;
    this.holder = holder;
  }
  
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.fragment.hideCardNumberErrorTip();
      return;
    }
    this.fragment.card_type = "";
    String cardNumber = this.holder.et_cyber_card_number.getText().toString();
    // trim also catches input made only of spaces, which isEmpty alone lets through.
    if ((TextUtils.isEmpty(cardNumber)) || (cardNumber.toString().trim().equals(""))) {
      this.fragment.showCardNumberEmpty();
    } else {
      // Spaces added while typing are stripped first, so "1234 5678" reaches checkCard as
      // 12345678.
      this.fragment.checkCard(cardNumber.replaceAll(" ", ""));
    }
  }
}
