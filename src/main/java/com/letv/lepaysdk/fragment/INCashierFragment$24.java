/*
 * Handles the continue button on the cashier screen by validating the selected channel's inputs
 * and starting the request for its pay type. The pay type of channels[selectedPosition] picks one
 * of four branches. Each branch stops at the first failed check, either by marking the field
 * itself or by calling a fragment show helper. When every check passes, it hands off to a fragment
 * method or to mNetworkManager, with a loading dialog and a callback object. Fields such as
 * selectedPosition, indexOfNetBankingImagViews and in_chooseBannkInfo must already reflect the
 * user's choice.
 */
package com.letv.lepaysdk.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.letv.lepaysdk.model.LepayChannel;
import com.letv.lepaysdk.model.LepayWalletInfo;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.MProgressDialog;

class INCashierFragment$24
  implements View.OnClickListener
{
  final INCashierFragment fragment;
  
  INCashierFragment$24(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    // Clickability is turned off and INCashierFragment$24$1 is posted 1000 ms ahead on the current
    // thread's looper before any check, so the delayed runnable is queued even when a branch below
    // returns early.
    this.fragment.btn_continue.setClickable(false);
    new Handler().postDelayed(new INCashierFragment$24$1(this), 1000L);
    // A null or empty channel list leaves nothing to pay with, so the tap ends here.
    if ((this.fragment.channels == null) || (this.fragment.channels.size() == 0)) {
      return;
    }
    // selectedPosition must be a valid index into channels, or get throws.
    LepayChannel channel = (LepayChannel)this.fragment.channels.get(this.fragment.selectedPosition);
    if ("BIND_CARD_PAY".equals(channel.getPayType()))
    {
      // The ll_types child at the same index is wrapped, so the rows there must line up one-to-one
      // with channels.
      INCashierFragment$ViewHolder holder = new INCashierFragment$ViewHolder(this.fragment, this.fragment.ll_types.getChildAt(this.fragment.selectedPosition));
      String code = holder.et_code.getText().toString().trim();
      if (TextUtils.isEmpty(code))
      {
        holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
        holder.tv_tip.setVisibility(0);
        holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
        return;
      }
      // Codes of one or two characters are rejected, while a three-character code such as 123
      // passes on to getCyberCardFastPayInfo.
      if ((code.length() == 1) || (code.length() == 2))
      {
        holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_invalid"));
        holder.tv_tip.setVisibility(0);
        holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
        return;
      }
      this.fragment.getCyberCardFastPayInfo(channel, code);
      return;
    }
    if ("NEW_CARD_PAY".equals(channel.getPayType()))
    {
      if (this.fragment.cardBindHolder.et_cyber_card_number.getText().toString().length() == 0)
      {
        this.fragment.showCardNumberEmpty();
        return;
      }
      if (this.fragment.cardBindHolder.et_cyber_card_name.getText().toString().length() == 0)
      {
        this.fragment.showCardNameEmpty();
        return;
      }
      if (this.fragment.cardBindHolder.et_cyber_expiry_date.getText().toString().length() == 0)
      {
        this.fragment.showExpiryDateEmpty();
        return;
      }
      // A non-empty expiry shorter than five characters, e.g. four typed characters, is reported
      // as invalid rather than empty.
      if (this.fragment.cardBindHolder.et_cyber_expiry_date.getText().toString().length() < 5)
      {
        this.fragment.showExpiryDateInalid();
        return;
      }
      if (this.fragment.cardBindHolder.et_cyber_code.getText().toString().length() == 0)
      {
        this.fragment.showCodeEmpty();
        return;
      }
      // Visibility 0 is VISIBLE, so if a card number or expiry error tip is already on screen the
      // tap ends silently.
      if ((this.fragment.cardBindHolder.tx_card_number_error.getVisibility() == 0) || (this.fragment.cardBindHolder.tx_cyber_expiry_date_error.getVisibility() == 0)) {
        return;
      }
      this.fragment.getCyberCardInfo(channel);
      return;
    }
    if ("NET_BANK_PAY".equals(channel.getPayType()))
    {
      if (this.fragment.in_chooseBannkInfo == null)
      {
        Toast.makeText(this.fragment.acitivity, "Bank required", 0).show();
        return;
      }
      // The dialog cannot be cancelled by the user, and INCashierFragment$24$2 receives the
      // request's result.
      this.fragment.mLoadingDialog = new MProgressDialog(this.fragment.acitivity);
      this.fragment.mLoadingDialog.setCancelable(false);
      this.fragment.mLoadingDialog.show();
      this.fragment.mNetworkManager.createGetIndiaNetBankingPayInfo(this.fragment.token, this.fragment.in_chooseBannkInfo.getBankCode(), channel.getChannelId(), new INCashierFragment$24$2(this));
      return;
    }
    if ("WALLET_PAY".equals(channel.getPayType()))
    {
      // indexOfNetBankingImagViews picks the wallet, and an index past the list or a wallet code
      // other than PaytmWallet ends the tap with no request.
      if (channel.getWallet().size() > this.fragment.indexOfNetBankingImagViews)
      {
        LepayWalletInfo walletInfo = (LepayWalletInfo)channel.getWallet().get(this.fragment.indexOfNetBankingImagViews);
        if ("PaytmWallet".equals(walletInfo.getWalletCode()))
        {
          this.fragment.mLoadingDialog = new MProgressDialog(this.fragment.acitivity);
          this.fragment.mLoadingDialog.setCancelable(false);
          this.fragment.mLoadingDialog.show();
          this.fragment.mNetworkManager.createGetIndiaWalletPayInfo(this.fragment.token, walletInfo.getChannelId(), new INCashierFragment$24$3(this));
        }
      }
    }
    else
    {
      // Any other pay type only shows a short toast naming it.
      Toast.makeText(this.fragment.acitivity, "Paytype:" + channel.getPayType(), 0).show();
      return;
    }
  }
}
