/*
 * Watches the verification-code field and toggles its tip, code text and background. An empty
 * field shows an error tip and error background, and any text restores the normal look. Only
 * afterTextChanged does any work.
 */
package com.letv.lepaysdk.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.letv.lepaysdk.utils.ResourceUtil;

class HKCashierFragment$4 implements TextWatcher {
    final HKCashierFragment this$0;
    final HKCashierFragment$ViewHolder val$finalHolder;

    HKCashierFragment$4(HKCashierFragment pHKCashierFragment, HKCashierFragment$ViewHolder viewHolder) {
        this$0 = pHKCashierFragment;
        val$finalHolder = viewHolder;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // The check uses the whole text after each edit, so deleting the last character brings the
        // error state back.
        if (TextUtils.isEmpty(s.toString())) {
            this.val$finalHolder.tv_tip.setText(ResourceUtil.getStringResource(this$0.acitivity, "lepay_tip_et_code"));
            this.val$finalHolder.tv_tip.setVisibility(0);
            // 8 is View.GONE, so tx_code takes no space while the tip is shown.
            this.val$finalHolder.tx_code.setVisibility(8);
            this.val$finalHolder.view_code.setBackgroundDrawable(this$0.getResources().getDrawable(ResourceUtil.getDrawableResource(this$0.acitivity, "lepay_bg_editerror")));
            return;
        }
        // 4 is View.INVISIBLE, so the tip keeps its space and the layout does not shift when text
        // is typed.
        this.val$finalHolder.tv_tip.setVisibility(4);
        this.val$finalHolder.tx_code.setVisibility(0);
        this.val$finalHolder.view_code.setBackgroundDrawable(this$0.getResources().getDrawable(ResourceUtil.getDrawableResource(this$0.acitivity, "lepay_bg_edittext")));
    }
}
