/*
 * Restyles a check control when its checked state changes and enables or disables the continue
 * button to match. The button is enabled and its parent is tinted red only while the control is
 * checked.
 */
package com.letv.lepaysdk.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.letv.lepaysdk.utils.ResourceUtil;

class HKCashierFragment$1 implements CompoundButton.OnCheckedChangeListener {
    final HKCashierFragment this$0;

    HKCashierFragment$1(HKCashierFragment pHKCashierFragment) {
        this$0 = pHKCashierFragment;
    }

    /**
     * The icon drawable is looked up by name through ResourceUtil on each change, so the selected
     * and unselected images must exist under those names in the host's resources.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            buttonView.setBackgroundDrawable(this$0.getResources().getDrawable(ResourceUtil.getDrawableResource(this$0.acitivity, "lepay_icon_select_after")));
            // The continue button is only clickable while the control is checked, so the user
            // cannot proceed until it is ticked.
            this$0.btn_continue.setClickable(true);
            ((View)this$0.btn_continue.getParent()).setBackgroundColor(Color.parseColor("#f05557"));
        }else{
            buttonView.setBackgroundDrawable(this$0.getResources().getDrawable(ResourceUtil.getDrawableResource(this$0.acitivity, "lepay_icon_select_before")));
            // Unchecking makes the continue button unclickable again and greys out its parent.
            this$0.btn_continue.setClickable(false);
            ((View)this$0.btn_continue.getParent()).setBackgroundColor(Color.parseColor("#f0f0f0"));
        }}
}
