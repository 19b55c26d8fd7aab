package com.letv.lepaysdk.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.LePayCustomDialog$Builder;

/**
 * Looks up the widgets of one payment row by resource id. Each construction also builds a new CVV
 * help dialog and wires iv_info to it, so a fresh holder means a fresh dialog. Views missing from
 * a row's layout stay null.
 */
class HKCashierFragment$ViewHolder
{
    LinearLayout ll_item_container;
    ImageView iv_icon;
    TextView tv_cardname;
    TextView tv_cardnumber;
    CheckBox cb_item;
    LinearLayout ll_paypal;
    ImageView iv_paypal;
    TextView tv_quickpay;
    RelativeLayout rl_item_other;
    LinearLayout ll_cyberpay;
    View view_code;
    EditText et_code;
    TextView tx_code;
    ImageView iv_info;
    RelativeLayout rl_paypalpay;
    TextView et_email;
    TextView tv_tip;
    View view_line;
    LinearLayout ll_cards;
    LinearLayout ll_one;
    LinearLayout ll_two;
    ImageView iv_one;
    ImageView iv_two;
    ImageView iv_three;
    ImageView iv_four;


    /**
     * Fields from here down belong to the optional cyber card section. Callers null-check
     * ll_item_cyber_other before using it.
     */
    LinearLayout ll_item_cyber_other;
    //cyber-card-number
    View view_cyber_card_number;
    ImageView img_cbyer_suport_card_logo;
    EditText et_cyber_card_number;
    LinearLayout ll_cbyer_suport_card;
    TextView tx_card_number_error;
    TextView tx_card_number_hint;
    //cyber-expiry-date
    View view_cyber_expiry_date;
    EditText et_cyber_expiry_date;
    TextView tx_cyber_expiry_date_error;
    TextView tx_cyber_expiry_date_hint;
    //cyber-card-code
    View view_cyber_code;
    EditText et_cyber_code;
    ImageView img_cyber_code;
    TextView tx_cyber_code_error;
    TextView tx_cyber_code_hint;
    //cyber-debuct-agree
    TextView tx_cyber_agee;
    CheckBox checkbox_cyber_agree;
    final HKCashierFragment fragment;

    /**
     * Ids are resolved by name through ResourceUtil against the fragment's activity, so the
     * layout's id names must match these strings exactly.
     */
    public HKCashierFragment$ViewHolder(HKCashierFragment paramHKCashierFragment, View paramView)
    {
        this.fragment=paramHKCashierFragment;
        this.ll_item_container = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "ll_item_container")));
        this.iv_icon = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "iv_icon")));
        this.tv_cardname = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tv_cardname")));
        this.tv_cardnumber = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tv_cardnumber")));
        this.cb_item = ((CheckBox)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "cb_item")));
        this.ll_paypal = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "ll_paypal")));
        this.iv_paypal = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "iv_paypal")));
        this.tv_quickpay = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tv_quickpay")));
        this.rl_item_other = ((RelativeLayout)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "rl_item_other")));
        this.ll_cyberpay = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "ll_cyberpay")));
        this.view_code = paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "view_code"));
        this.et_code = ((EditText)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "et_code")));
        // et_code and tx_code are used without a null check, so every row layout passed in must
        // contain both. Otherwise construction fails.
        this.et_code.setHint(ResourceUtil.getStringResource(paramHKCashierFragment.acitivity, "lepay_hint_et_code"));
        this.tx_code = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tx_code")));
        this.tx_code.setText(ResourceUtil.getStringResource(paramHKCashierFragment.acitivity, "lepay_hint_et_code"));
        this.iv_info = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "iv_info")));
        this.rl_paypalpay = ((RelativeLayout)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "rl_paypalpay")));
        this.et_email = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "et_email")));
        this.tv_tip = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tv_tip")));
        this.view_line = paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "view_line"));
        this.ll_cards = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "ll_cards")));
        this.ll_one = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "ll_one")));
        this.ll_two = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "ll_two")));
        this.iv_one = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "iv_one")));
        this.iv_two = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "iv_two")));
        this.iv_three = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "iv_three")));
        this.iv_four = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "iv_four")));

        // The dialog content is inflated with no parent. iv_card, tv_title and tv_content are
        // passed to the click listener so they can be filled just before the dialog is shown.
        LePayCustomDialog$Builder localBuilder = new LePayCustomDialog$Builder(paramHKCashierFragment.acitivity);
        View localView = LayoutInflater.from(paramHKCashierFragment.acitivity).inflate(ResourceUtil.getLayoutResource(paramHKCashierFragment.acitivity, "lepay_dialog_code"), null);
        localBuilder.setContentView(localView);
        localBuilder.setTitle(ResourceUtil.getStringResource(paramHKCashierFragment.acitivity, "lepay_cvv_dialog_title"));
        ImageView iv_card = (ImageView)localView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "iv_card"));
        TextView tv_title = (TextView)localView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tv_title"));
        TextView tv_content = (TextView)localView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tv_content"));
        LePayCustomDialog localLePayCustomDialog = localBuilder.create();
        // iv_info is used without a null check, so the row layout must contain it.
        this.iv_info.setOnClickListener(new HKCashierFragment$ViewHolder$1(this, paramHKCashierFragment, localLePayCustomDialog, iv_card, tv_title, tv_content));

        // Like the other cyber fields, this is null when the row layout has no cyber section.
        this.ll_item_cyber_other = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "ll_item_cyber_other")));

        this.view_cyber_card_number = paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "view_cyber_card_number"));
        this.img_cbyer_suport_card_logo = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "img_cbyer_suport_card_logo")));
        this.et_cyber_card_number = ((EditText)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "et_cyber_card_number")));
        this.ll_cbyer_suport_card = ((LinearLayout)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "ll_cbyer_suport_card")));
        this.tx_card_number_error = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tx_card_number_error")));
        this.tx_card_number_hint = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity,
                "tx_card_number_hint")));

        //cyber-expiry-date
        this.view_cyber_expiry_date = paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "view_cyber_expiry_date"));
        this.et_cyber_expiry_date = ((EditText)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "et_cyber_expiry_date")));
        this.tx_cyber_expiry_date_error = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tx_cyber_expiry_date_error")));
        this.tx_cyber_expiry_date_hint = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity,
                "tx_cyber_expiry_date_hint")));

        //cyber-card-cvv
        this.view_cyber_code = paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "view_cyber_code"));
        this.et_cyber_code = ((EditText)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "et_cyber_code")));
        this.img_cyber_code = ((ImageView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "img_cyber_code")));
        this.tx_cyber_code_error = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tx_cyber_code_error")));
        this.tx_cyber_code_hint = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity,
                "tx_cyber_code_hint")));
        //cyber-debuct-agree
        this.tx_cyber_agee = ((TextView)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "tx_cyber_agee")));
        this.checkbox_cyber_agree = ((CheckBox)paramView.findViewById(ResourceUtil.getIdResource(paramHKCashierFragment.acitivity, "checkbox_cyber_agree")));

    }
}
