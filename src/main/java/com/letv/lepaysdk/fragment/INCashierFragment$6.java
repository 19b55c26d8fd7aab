/*
 * Watches a card-number field as the user types. It hides the supported-card logo, toggles the
 * empty-field and hint states, and inserts a space after each group of four characters.
 */
package com.letv.lepaysdk.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class INCashierFragment$6
  implements TextWatcher
{
  final INCashierFragment fragment;
  final INCashierFragment$ViewHolder holder;
  
  INCashierFragment$6(INCashierFragment fragment, INCashierFragment$ViewHolder holder)
  {
    this.fragment = fragment;
    this.holder = holder;
  }
  
  public void afterTextChanged(Editable editable) {}
  
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // The logo is hidden on every change, including when the field is cleared.
    this.holder.img_cbyer_suport_card_logo.setVisibility(8);
    if (TextUtils.isEmpty(text.toString()))
    {
      this.fragment.showCardNumberEmpty();
      this.holder.tx_card_number_hint.setVisibility(8);
      return;
    }
    this.fragment.hideCardNumberErrorTip();
    // Any non-empty input hides the supported-card list and shows the number hint instead.
    this.holder.ll_cbyer_suport_card.setVisibility(8);
    this.holder.tx_card_number_hint.setVisibility(0);
    // insert a space after every group of four digits while typing
    if ((text.toString().length() % 5 == 4) && (count == 1))
    {
      // Length % 5 == 4 matches at 4, 9 and 14 characters: typing the fourth digit turns 1234 into
      // "1234 " with the cursor at 5. count == 1 limits this to single typed characters, so paste
      // and delete add nothing. The setText call fires this method again with count equal to the
      // new length, which fails the test and ends the chain.
      this.holder.et_cyber_card_number.setText(text.toString() + " ");
      this.holder.et_cyber_card_number.setSelection(text.toString().length() + 1);
    }
  }
}
