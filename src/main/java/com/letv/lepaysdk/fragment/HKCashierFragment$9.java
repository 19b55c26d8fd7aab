/*
 * Click handler for the continue button that starts payment for the selected channel. It briefly
 * disables the button, reads the channel at selectedPosition and branches on its pay type.
 * cardFast validates the security code and posts it with a background task, cardBind opens the
 * card activity for a result, and paypalFast asks for confirmation. paypal hands off to the
 * fragment's PayPal flow, and any other type only shows a toast.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;

class HKCashierFragment$9 implements View.OnClickListener {
    final HKCashierFragment fragment;

    HKCashierFragment$9(HKCashierFragment paramHKCashierFragment)
    {
        this.fragment = paramHKCashierFragment;
    }

    public void onClick(View paramView)
    {
        // The posted runnable re-enables the button after 1000 ms, even when the method returns
        // early, which blocks rapid repeat clicks.
        this.fragment.btn_continue.setClickable(false);
        new Handler().postDelayed(new HKCashierFragment$9$1(this), 1000L);
        if ((this.fragment.channels == null) || (this.fragment.channels.size() == 0))
            return;
        // selectedPosition must be a valid index both into channels and into the children of
        // ll_types, since both are read with it.
        Channel channel = this.fragment.channels.get(this.fragment.selectedPosition);
        if ("cardFast".equals(channel.getPayType()))
        {
            View view = this.fragment.ll_types.getChildAt(this.fragment.selectedPosition);
            final HKCashierFragment$ViewHolder tempHolder = new HKCashierFragment$ViewHolder(this.fragment,view);
            // The code is trimmed, so input of only spaces counts as empty.
            String cvv = tempHolder.et_code.getText().toString().trim();
            if (TextUtils.isEmpty(cvv))
            {
                tempHolder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
                tempHolder.tv_tip.setVisibility(View.VISIBLE);
                tempHolder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
                return;
            }
            // Lengths 1 and 2 are always rejected, and length 3 is rejected when the card type is
            // 23. For example, "12" fails, "123" fails with type 23 but is sent with any other
            // type, and "1234" is sent.
            if (cvv.length() != 1 && cvv.length() != 2) {
                if ((channel.getCardType() != 23) || (cvv.length() != 3)) {
                    // The part before "?" becomes the post target and the query becomes the body,
                    // with bind_id and cvv appended. A URL that doesn't split into exactly two
                    // parts sends nothing and shows no tip.
                    String[] array = channel.getUrl().split("\\?");
                    if (array.length == 2) {
                        String url = array[0];
                        StringBuilder builder = new StringBuilder(array[1]);
                        builder.append("&").append("bind_id=").append(channel.getBindId());
                        builder.append("&").append("cvv=").append(cvv);
                        // The loading dialog opened here is closed in the task's onPostExecute.
                        if (!this.fragment.mLoadingDialog.isShowing()) {
                            this.fragment.mLoadingDialog.show();
                        }
                        ThreadUtil.execUi(new HKCashierFragment$9$2(this, url, builder), new Void[0]);
                    }
                } else {
                    tempHolder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_invalid"));
                    tempHolder.tv_tip.setVisibility(View.VISIBLE);
                    tempHolder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
                }
            } else {
                tempHolder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_invalid"));
                tempHolder.tv_tip.setVisibility(View.VISIBLE);
                tempHolder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
            }
        }
        else if ("cardBind".equals(channel.getPayType()))
        {
            Intent intent = new Intent(this.fragment.acitivity, AbroadPayActivity.class);
            intent.putExtra("titleTAG", this.fragment.getStringByLang(0));
            intent.putExtra("TAG_DATA", this.fragment.data);
            intent.putExtra("TAG_CONFIG", this.fragment.config);
            intent.putExtra("TAG_CHANNEL", channel);
            intent.putExtra("TAG_POSTURL", channel.getUrl());
            // Request code 6 identifies this launch when the result comes back to the fragment.
            this.fragment.startActivityForResult(intent, 6);
        }
        else if ("paypalFast".equals(channel.getPayType())) {
            this.fragment.showCnfirmDialog(channel);
        }
        else if ("paypal".equals(channel.getPayType())) {
            this.fragment.payForPayPal(channel);
        } else {
            Toast.makeText(this.fragment.acitivity, "PaytypeO:" + channel.getPayType(), Toast.LENGTH_SHORT).show();
        }
    }
}
