package com.letv.lepaysdk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayCustomDialog;

/**
 * Click handler for the CVV info icon. It fills the shared dialog with either front-of-card or
 * back-of-card help and then shows it.
 */
class HKCashierFragment$ViewHolder$1 implements View.OnClickListener {
    final HKCashierFragment$ViewHolder holder;
    final HKCashierFragment fragment;
    final LePayCustomDialog dialog;
    final ImageView iv_card;
    final TextView tv_title;
    final TextView tv_content;

    HKCashierFragment$ViewHolder$1(HKCashierFragment$ViewHolder paramViewHolder, HKCashierFragment paramHKCashierFragment, LePayCustomDialog paramLePayCustomDialog, ImageView paramImageView, TextView paramTextView1, TextView paramTextView2)
    {
        this.holder = paramViewHolder;
        this.fragment = paramHKCashierFragment;
        this.dialog = paramLePayCustomDialog;
        this.iv_card = paramImageView;
        this.tv_title = paramTextView1;
        this.tv_content = paramTextView2;
    }

    public void onClick(View paramView)
    {
        // Skipping the update while the dialog is showing avoids refilling it and calling show
        // twice.
        if (!this.dialog.isShowing())
        {
            // The content depends on the currently selected channel, not on the row that owns this
            // icon.
            Channel channel = this.holder.fragment.channels.get(this.holder.fragment.selectedPosition);
            // Only a card of type 23 in the US configuration shows the front-of-card picture.
            // Every other case shows the back.
            if ((this.holder.fragment.config.eLePayCountry == ELePayCountry.US) && (23 == channel.getCardType()))
            {
                this.iv_card.setImageResource(ResourceUtil.getDrawableResource(holder.fragment.acitivity, "icon_cvv_front"));
                this.tv_title.setText(ResourceUtil.getStringResource(this.holder.fragment.acitivity, "lepay_cvv_dialog_card_front"));
                this.tv_content.setText(ResourceUtil.getStringResource(this.holder.fragment.acitivity, "lepay_cvv_dialog_card_front_desc"));
            }
            else
            {
                this.iv_card.setImageResource(ResourceUtil.getDrawableResource(holder.fragment.acitivity, "icon_cvv_back"));
                this.tv_title.setText(ResourceUtil.getStringResource(this.holder.fragment.acitivity, "lepay_cvv_dialog_card_back"));
                this.tv_content.setText(ResourceUtil.getStringResource(this.holder.fragment.acitivity, "lepay_cvv_dialog_card_back_desc"));
            }
            this.dialog.show();
        }
    }
}
