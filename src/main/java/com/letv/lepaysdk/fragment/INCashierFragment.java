/*
 * Drives a cashier screen for the channels listed in a JSON payload: onCreate parses the payload
 * into an OrderInfo, a filtered channel list and a token, and initViews builds one row per channel
 * in ll_types, wiring each pay type's input checks and selection. selectedPosition,
 * cardBindHolder, in_chooseBannkInfo and netBankingImagViews hold the user's current choice, which
 * the continue button reads to pick a network request through mNetworkManager. Successful
 * responses launch LepayCyberPayWebActivity with request code 11, or start the Paytm SDK for that
 * wallet. Results come back through onActivityResult or SDK callbacks into showStatusDialog, which
 * broadcasts the outcome via sendEStatus. onCreate must run before the view is built, because
 * acitivity, orderInfo and config are read there, and initViews loads wordZH before any
 * getStringByLang call.
 */
package com.letv.lepaysdk.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.activity.LepayCyberPayWebActivity;
import com.letv.lepaysdk.model.LepayChannel;
import com.letv.lepaysdk.model.LepayIndiaBankInfo;
import com.letv.lepaysdk.model.LepayWalletInfo;
import com.letv.lepaysdk.model.OrderInfo;
import com.letv.lepaysdk.network.OnAsyncRequestListener;
import com.letv.lepaysdk.utils.DateFilter;
import com.letv.lepaysdk.utils.ImageLoader;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.LZPayHistoryCard;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.Utils;
import com.letv.lepaysdk.utils.WrapperUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.LepayChooseBankView;
import com.letv.lepaysdk.view.LepayIndiaNetBankingImagView;
import com.letv.lepaysdk.view.MProgressDialog;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted only by HKCashierAcitivity (onCreate casts the activity), which shows the order
 * header, one selectable row per supported channel and the continue button that submits the chosen
 * channel.
 */
public class INCashierFragment extends BaseFragment {

	private static final String TAG_CONFIG = "TAG_CONFIG";
	private static final String TAG_LANG = "TAG_LANG";


	public static final String titleTAG ="titleTAG";

	private static final String TAG_DATA = "TAG_DATA";
	/**
	 * Pay type values compared against LepayChannel.getPayType(); a channel with any other type is
	 * dropped in onCreate through the arrays whitelist.
	 */
	private static final String PayType_CardFast = "BIND_CARD_PAY";
	private static final String PayType_CardBind = "NEW_CARD_PAY";
	private static final String PayType_Wallet = "WALLET_PAY";
	private static final String PayType_NetBanking = "NET_BANK_PAY";
	/**
	 * Wallet code that routes a selected wallet to the Paytm SDK; any other selected wallet code
	 * only gets the select-bank toast.
	 */
	private static final String Wallet_Paytem = "PaytmWallet";

	LinearLayout ll_types;
	View footerView;
	Button btn_continue;
	CheckBox cb_debuct;
	HKCashierAcitivity acitivity;
	LePayConfig config;
	WebView mWebView;
	/**
	 * Display strings read by position through getStringByLang: 0 is the action bar title, 1 to 3
	 * are header labels, 4 is the button text, and 6 to 13 feed the status dialog, so the resource
	 * array must keep that order.
	 */
	private String[] wordZH;
	Dialog mLoadingDialog;
	private LayoutInflater mLayoutInflater;
	private View mainView;
	private ProgressBar pb_progress;
	private OrderInfo orderInfo;
	private String data;
	/**
	 * Holder of the NEW_CARD_PAY row; every show/hide card tip helper and getCyberCardInfo read
	 * it, so it must be set before those run.
	 */
	ViewHolder cardBindHolder;
	LepayChooseBankView in_choosebankview;
	/**
	 * Bank chosen for net banking, set by a top-bank tap, by the default first bank, or by the
	 * more-banks panel; the continue button sends its code and name.
	 */
	LepayIndiaBankInfo in_chooseBannkInfo;
	/**
	 * Order token sent with every payment request; taken from the payload's "token" field or, when
	 * empty, from orderInfo.
	 */
	String token;
	String card_type;
	/**
	 * Channels kept in payload order; index i here matches child i of ll_types, which
	 * selectedPosition relies on.
	 */
	ArrayList<LepayChannel> channels = new ArrayList<LepayChannel>();
	/**
	 * Every visible wallet view across wallet rows; selecting one clears the selection flag on all
	 * others, so at most one stays selected.
	 */
	ArrayList<LepayIndiaNetBankingImagView> netBankingImagViews = new ArrayList<LepayIndiaNetBankingImagView>();
	int indexOfNetBankingImagViews = 0;
	private List<String> arrays = Arrays.asList(PayType_CardBind, PayType_CardFast, PayType_NetBanking, PayType_Wallet);
	/**
	 * Index into both channels and ll_types of the chosen row, updated by row clicks and reset to
	 * 0 after the rows are built.
	 */
	int selectedPosition;// 被选中的支付方式

	/**
	 * Packs the payload and config into the fragment arguments so they survive re-creation;
	 * onCreate here reads back only TAG_DATA and TAG_CONFIG.
	 */
	public static INCashierFragment newInstance(String data , LePayConfig config,String lepayContext) {
		INCashierFragment fragment = new INCashierFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TAG_DATA, data);
		bundle.putSerializable(TAG_CONFIG, config);
		bundle.putString("lepay_context", lepayContext);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("Ta" ,"onCreate");
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey(TAG_DATA)) {
				data = args.getString(TAG_DATA);
				if (!TextUtils.isEmpty(data)) {
					// orderInfo comes from the nested "orderInfo" field of the payload, which
					// JsonUtils extracts as a string first.
					orderInfo = OrderInfo.fromJson(JsonUtils.getData(data, String.class, "orderInfo"));

					try {
						JSONObject j = new JSONObject(data);
						JSONArray tempArray = j.optJSONArray("channels");
						if (tempArray != null && tempArray.length() > 0) {
							for (int i = 0; i < tempArray.length(); i++) {
								JSONObject jsonObject = tempArray.optJSONObject(i);
								LepayChannel item = new LepayChannel(jsonObject);

								// Keeps a channel only if its pay type is non-empty and one of the
								// four supported values; e.g. a channel typed "UPI" is skipped.
								if (item != null && !TextUtils.isEmpty(item.getPayType()) && arrays.contains(item.getPayType())) {
									channels.add(item);
								}
							}
						}
						token = j.optString("token");
						// Falls back to the token inside orderInfo when the top-level "token"
						// field is absent or empty.
						if(TextUtils.isEmpty(token)){
							token = orderInfo.getToken();
						}


					} catch (JSONException e) {
						// A parse failure leaves channels with whatever was added before the
						// exception and token possibly unset.
						e.printStackTrace();
					}
				}
			}
			if (args.containsKey(TAG_CONFIG)) {
				config = (LePayConfig) args.getSerializable(TAG_CONFIG);
			}
		}

		// The cast fails unless the host activity is an HKCashierAcitivity; acitivity also
		// supplies every resource id lookup below.
		acitivity = (HKCashierAcitivity) getActivity();
		mLayoutInflater = LayoutInflater.from(acitivity);

		// Shared non-cancelable loading dialog used by showLoading; the card flows later replace
		// this field with fresh dialogs.
		mLoadingDialog = new MProgressDialog(acitivity);
		mLoadingDialog.setCancelable(false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// getLayoutResourceId needs acitivity, which is set in onCreate, so it is available here.
		mainView = inflater.inflate(getLayoutResourceId(), container, false);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	@Override
	public View findViewById(int resId) {
		return mainView.findViewById(resId);
	}

	/**
	 * Builds the whole screen: header, price, one row per channel with its listeners, initial
	 * selection, the continue handler and the action bar.
	 */
	public void initViews() {
		wordZH = getResources().getStringArray(ResourceUtil.getArrayIdResouce(acitivity, "boardCashier_dialog"));
		pb_progress = (ProgressBar) findViewById(ResourceUtil.getIdResource(acitivity, "pb_progress"));
		ll_types = (LinearLayout) findViewById(ResourceUtil.getIdResource(acitivity, "ll_in_types"));
		footerView = findViewById(ResourceUtil.getIdResource(acitivity, "in_footer"));
		footerView.setVisibility(View.GONE);
		TextView tv_tip_order_id = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip_order_id"));

		TextView tv_tip_order_date = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip_order_date"));
		TextView tv_orderId = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_order_id"));
		TextView tv_date = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_order_date"));
		cb_debuct = (CheckBox) footerView.findViewById(ResourceUtil.getIdResource(acitivity, "cb_debuct"));

		// Swaps the checkbox background between checked and unchecked drawables as its state
		// changes.
		cb_debuct.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (cb_debuct.isChecked() == true) {
					cb_debuct.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_dagou"));
				} else {
					cb_debuct.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_cb_dagou_n"));
				}

			}
		});
		findViewById(ResourceUtil.getIdResource(acitivity, "tv_debuct")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens LePayConfig.UrlDebuct2 in whatever app handles ACTION_VIEW for that URI.
				Uri uri = Uri.parse(LePayConfig.UrlDebuct2);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});

		TextView tv_tip_total = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip_total"));
		TextView tv_price = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_price"));
		TextView tv_price_no = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "tv_price_no"));

		tv_orderId.setText(orderInfo.getMerchantOrderNo());
		tv_date.setText(orderInfo.getOrderTime());

		showHead();

		btn_continue = (Button) findViewById(ResourceUtil.getIdResource(acitivity, "btn_continue"));
		btn_continue.setText(getStringByLang(4));
		String price = orderInfo.getPrice();
		// An empty currency shows as blank and an empty price as "0.00".
		tv_price.setText(TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency());
		tv_price_no.setText(!TextUtils.isEmpty(price) ? price : "0.00");

		// Skipped entirely when no channel passed the filter, leaving the list empty and
		// selectedPosition at its default.
		if (channels != null && channels.size() != 0) {
			int count = channels.size();

			for (int i = 0; i < count; i++) {
				final LepayChannel channel = channels.get(i);
				Log.e("tag", "channel= " + channel.getPayType());

				// Inflated with ll_types only for layout params and not attached, so it can be
				// inserted at position i later.
				View itemView = mLayoutInflater.inflate(ResourceUtil.getLayoutResource(acitivity, "lepay_aboard_in_item_card"), ll_types, false);
				final ViewHolder holder = new ViewHolder(itemView);

				holder.tv_cardname.setVisibility(View.VISIBLE);
				holder.tv_cardnumber.setVisibility(View.VISIBLE);

				// 重置view的显示状态
				holder.rl_item_cyber_fast.setVisibility(View.GONE);
				if (null != holder.ll_item_cyber_other)
					holder.ll_item_cyber_other.setVisibility(View.GONE);
				holder.tv_tip.setVisibility(View.INVISIBLE);
				holder.rl_item_cyber_fast.setVisibility(View.GONE);

				holder.cb_item.setChecked(false);

				// Saved-card row: the CVV must be exactly 4 characters that pass Utils.regularCVV,
				// and the card name, number and expiry come from the channel.
				if (PayType_CardFast.equals(channel.getPayType())) {
					holder.tx_cyber_code_valid_thru.setText(channel.getExpireDate());
					holder.et_code.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// While typing, more than 4 characters or exactly 4 failing regularCVV
							// flags an error; 1 to 3 characters clear it, so "12" shows no tip
							// until focus leaves.
							if (s.length() > 4) {
								holder.showCyberCardFastCVVInvalidTip(s);
							} else if(s.length() == 4 && !Utils.regularCVV(s.toString())){
								holder.showCyberCardFastCVVInvalidTip(s);
							} else {
								holder.hideCyberCardFastCVVInvalidTip();
							}
						}
					});
					holder.et_code.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// On blur, empty input shows the required tip and any length other
							// than 4 or a failed regularCVV shows the invalid tip; e.g. "123" is
							// invalid here.
							if (!hasFocus) {
								String cvv = holder.et_code.getText().toString().trim();
								if (TextUtils.isEmpty(cvv)) {
									holder.showCyberCardFastCVVEmptyTip();
								} else if (cvv.length() < 4 || cvv.length() > 4 || !Utils.regularCVV(cvv)) {
									holder.showCyberCardFastCVVInvalidTip(cvv);
								} else {
									holder.hideCyberCardFastCVVInvalidTip();
								}
							} else {
								holder.hideCyberCardFastCVVInvalidTip();
							}
						}
					});

					holder.rl_item_cyber_fast.setVisibility(View.VISIBLE);
					holder.tv_cardname.setText(channel.getName());
					holder.tv_cardnumber.setText(channel.getCardNum());

				} else if (PayType_CardBind.equals(channel.getPayType())) {
					cardBindHolder = holder;
					final List<String> cardImgUrls = channel.getAppSmallImg();

					if (cardImgUrls != null && cardImgUrls.size() > 0) {
						for (int index = 0; index < cardImgUrls.size(); index++) {
							final String cardImgUrl = cardImgUrls.get(index);

							if (!TextUtils.isEmpty(cardImgUrl)) {
								final ImageView imageview = new ImageView(acitivity);
								// Each supported-card logo takes the template logo's size plus 15
								// pixels of width to space the icons.
								imageview.setLayoutParams(new ViewGroup.LayoutParams(holder.img_cbyer_suport_card_logo.getLayoutParams().width + 15, holder.img_cbyer_suport_card_logo.getLayoutParams().height));

								// The logo request runs through ThreadUtil.exec while the empty
								// ImageView is added at once.
								ThreadUtil.exec(new Runnable() {

									@Override
									public void run() {
										ImageLoader.with(acitivity).loadImage(cardImgUrl,imageview);
									}
								});

								holder.ll_cbyer_suport_card.addView(imageview);
							}
						}
					}
					holder.et_cyber_card_number.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// Card number is rechecked on every edit, so the error appears or
							// clears as the user types.
							if (!WrapperUtil.regularCardNumber(s.toString())) {
								showCardNumberInalid();
							} else {
								hideCardNumberErrorTip();
							}
						}
					});

					holder.et_cyber_card_number.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// On blur an empty field shows the required message and a number
							// failing WrapperUtil.regularCardNumber shows the invalid message.
							if (!hasFocus) {
								if (TextUtils.isEmpty(holder.et_cyber_card_number.getText().toString().trim())) {
									showCardNumberEmpty();
								} else if (!WrapperUtil.regularCardNumber(holder.et_cyber_card_number.getText().toString())) {
									showCardNumberInalid();
								} else {
									hideCardNumberErrorTip();
								}
							} else {
								hideCardNumberErrorTip();
							}
						}
					});
					holder.et_cyber_card_name.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// Card holder name is checked with WrapperUtil.regularCardName on
							// every edit; on blur the trimmed value is used.
							if (!WrapperUtil.regularCardName(s.toString())) {
								showCardNameInalid();
							} else {
								hideCardNameErrorTip();
							}

						}
					});
					holder.et_cyber_card_name.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (!hasFocus) {
								if (TextUtils.isEmpty(holder.et_cyber_card_name.getText().toString().trim())) {
									showCardNameEmpty();
								} else if (!WrapperUtil.regularCardName(holder.et_cyber_card_name.getText().toString().trim())) {
									showCardNameInalid();
								} else {
									hideCardNameErrorTip();
								}
							} else {
								hideCardNameErrorTip();
							}
						}
					});
					holder.et_cyber_expiry_date.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// Only 3- or 4-character input is passed to DateFilter.timeFilter,
							// which gets the Editable and the field to work on.
							if (s.length() > 2 && s.length() < 5) {
								DateFilter.timeFilter(s.toString(), s, holder.et_cyber_expiry_date);
							}

							// payForCybersource later splits this value on "/", so it must carry
							// month and year separated by a slash.
							if (!Utils.validDate(s.toString())) {
								showExpiryDateInalid();
							} else {
								hideCardExpiryDateErrorTip();
							}

						}
					});
					holder.et_cyber_expiry_date.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (!hasFocus) {
								if (TextUtils.isEmpty(holder.et_cyber_expiry_date.getText().toString().trim())) {
									showExpiryDateEmpty();
								} else if (!Utils.validDate(holder.et_cyber_expiry_date.getText().toString().trim())) {
									showExpiryDateInalid();
								} else {
									hideCardExpiryDateErrorTip();
								}
							} else {
								hideCardExpiryDateErrorTip();
							}
						}
					});
					holder.et_cyber_code.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// New-card CVV is 3 characters, unlike the 4 of the saved-card row;
							// more than 3, or exactly 3 failing regularCVV, shows showCodeEmpty.
							if (s.length() > 3 || (s.length() == 3 && !Utils.regularCVV(s.toString()))) {
								showCodeEmpty();
							} else {
								hideCodeErrorTip();
							}
						}
					});
					holder.et_cyber_code.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (!hasFocus) {
								String cvv = holder.et_cyber_code.getText().toString();

								if (TextUtils.isEmpty(cvv.trim())) {
									showCodeEmpty();
								} else if (cvv.length() < 3 || cvv.length() > 3 || !Utils.regularCVV(cvv)) {
									showCodeEmpty();
								} else {
									hideCodeErrorTip();
								}
							} else {
								hideCodeErrorTip();
							}
						}
					});

					holder.tv_cardname.setText(channel.getName());
					holder.tv_cardnumber.setText(channel.getCardNum());
					// The agree checkbox state is read in getCyberCardInfo as the save-card flag.
					holder.checkbox_cyber_agree.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								holder.checkbox_cyber_agree.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_dagou"));
							} else {
								holder.checkbox_cyber_agree.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_cb_dagou_n"));
							}
						}
					});
				} else if (PayType_NetBanking.equals(channel.getPayType())) {
					holder.tv_cardname.setText(channel.getName());
					ArrayList<LepayIndiaBankInfo> banks = channel.getTopBanks();
					if (banks != null) {
						for (int index = 0; index < banks.size(); index++) {
							final LepayIndiaBankInfo bankInfo = banks.get(index);
							LepayIndiaNetBankingImagView imgView = null;

							switch (index) {
							case 0:
								imgView = holder.nb_imagView1;
								// The first top bank starts selected and becomes
								// in_chooseBannkInfo, so continue works without a tap.
								holder.nb_imagView1.setIsSelect(true);
								holder.nb_selectImgView = holder.nb_imagView1;
								in_chooseBannkInfo = bankInfo;
								break;
							case 1:
								imgView = holder.nb_imagView2;
								break;
							case 2:
								imgView = holder.nb_imagView3;
								break;
							case 3:
								imgView = holder.nb_imagView4;
								break;
							case 4:
								imgView = holder.nb_imagView5;
								break;
							case 5:
								imgView = holder.nb_imagView6;
								break;
							default:
								break;
							}

							// A bank without an image URL gets no click listener, though index 0
							// is still marked selected above.
							if (!TextUtils.isEmpty(bankInfo.getImgUrl()) && imgView != null) {
								final LepayIndiaNetBankingImagView img = imgView;
								imgView.setImageViewUrl(bankInfo.getImgUrl());
								img.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Moves the highlight from the previously tapped slot to
										// this one and records its bank.
										holder.nb_selectImgView.setIsSelect(false);
										img.setIsSelect(true);
										holder.nb_selectImgView = img;
										in_chooseBannkInfo = bankInfo;
									}
								});
							}
						}
					}
					final ArrayList<LepayIndiaBankInfo> selectedBanks = channel.getSelectBanks();
					final ArrayList<LepayIndiaBankInfo> topBankings = banks;

					// The more-banks link and the seventh slot both reveal in_choosebankview,
					// which is only found and filled when the channel has selectable banks.
					if (selectedBanks != null) {
						holder.tv_moreBanking.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								in_choosebankview.setVisibility(View.VISIBLE);
							}
						});

						holder.nb_imagView7.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								in_choosebankview.setVisibility(View.VISIBLE);
							}
						});

						in_choosebankview = (LepayChooseBankView) findViewById(ResourceUtil.getIdResource(acitivity, "in_choosebankview"));
						in_choosebankview.showInfo(selectedBanks, new LepayChooseBankView.OnSubmitLinster() {

							@Override
							public void onclick(int position) {
								// Picking from the list clears the top-bank highlight but not
								// in_chooseBannkInfo's previous source, then replaces it with the
								// listed bank.
								if (holder.nb_selectImgView != null) {
									holder.nb_selectImgView.setIsSelect(false);
								}
								in_chooseBannkInfo = selectedBanks.get(position);
							}
						});
					}
				} else if (PayType_Wallet.equals(channel.getPayType())) {
					holder.tv_cardname.setText(channel.getName());

					for (int index = 0; index < channel.getWallet().size(); index=index+2) {
						LinearLayout linearLayout = new LinearLayout(context);
						linearLayout.setOrientation(LinearLayout.HORIZONTAL);
						final LepayIndiaNetBankingImagView wallletView1 = new LepayIndiaNetBankingImagView(context);
						final LepayIndiaNetBankingImagView wallletView2 = new LepayIndiaNetBankingImagView(context);
						// Weight 1 on both views splits each line evenly, with 15 dp right and
						// bottom margins converted by pixelsFromDP.
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
						layoutParams.setMargins(0,0,pixelsFromDP(15),pixelsFromDP(15));
						wallletView1.setLayoutParams(layoutParams);
						linearLayout.addView(wallletView1);
						wallletView2.setLayoutParams(layoutParams);
						linearLayout.addView(wallletView2);
						holder.ll_item_wallet.addView(linearLayout);
						wallletView1.setImageViewUrl(((LepayWalletInfo) channel.getWallet().get(index)).getImgUrl());
						wallletView1.setCode(((LepayWalletInfo) channel.getWallet().get(index)).getWalletCode());
						wallletView1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Clears every wallet view first, so at most one wallet is
								// selected.
								for (LepayIndiaNetBankingImagView view : netBankingImagViews) {
									view.setIsSelect(false);
								}
								wallletView1.setIsSelect(true);
							}
						});
						netBankingImagViews.add(wallletView1);

						if (index + 1 < channel.getWallet().size()) {
							wallletView2.setImageViewUrl(((LepayWalletInfo) channel.getWallet().get(index + 1)).getImgUrl());
							wallletView2.setCode(((LepayWalletInfo) channel.getWallet().get(index + 1)).getWalletCode());
							wallletView2.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									for (LepayIndiaNetBankingImagView view : netBankingImagViews) {
										view.setIsSelect(false);
									}
									wallletView2.setIsSelect(true);
								}
							});
							netBankingImagViews.add(wallletView2);
						} else {
							// An odd last wallet leaves its partner INVISIBLE, which keeps its
							// space so the single view stays half width; only shown views enter
							// netBankingImagViews.
							wallletView2.setVisibility(View.INVISIBLE);
						}

						// The first wallet starts selected so a wallet is chosen by default.
						if (index == 0) {
							wallletView1.setIsSelect(true);
						}
					}
				}
				final boolean isSub = channel.getIsSub();
				final String payType = channel.getPayType();

				// Footer visibility here is overwritten by each later row, so after the loop it
				// follows the last channel until the first row's click resets it.
				if (isSub && PayType_CardFast.equals(payType)) {
					footerView.setVisibility(View.VISIBLE);
					cb_debuct.setChecked(true);
				} else {
					footerView.setVisibility(View.GONE);
					cb_debuct.setChecked(true);
				}

				final int nPosition = i;
				// Row click records this row as selected and expands it while collapsing and
				// unchecking all others.
				holder.ll_item_container.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isSub && PayType_CardFast.equals(payType)) {
							footerView.setVisibility(View.VISIBLE);
							cb_debuct.setChecked(true);
						} else {
							footerView.setVisibility(View.GONE);
						}
						selectedPosition = nPosition;
						for (int j = 0; j < ll_types.getChildCount(); j++) {
							View childView = ll_types.getChildAt(j);
							// Fresh holders are built over each child to reach its views; j
							// matches nPosition because rows were inserted in channel order.
							ViewHolder childHolder = new ViewHolder(childView);

							if (j == nPosition) {
								childHolder.rl_item_cyber_other.setVisibility(View.VISIBLE);
								childHolder.rl_item_cyber_fast.setVisibility(View.VISIBLE);
								childHolder.cb_item.setChecked(true);

							} else {
								childHolder.rl_item_cyber_other.setVisibility(View.GONE);
								childHolder.rl_item_cyber_fast.setVisibility(View.GONE);

								childHolder.cb_item.setChecked(false);
							}
						}
					}
				});

				// The divider under the last row is hidden.
				if (i == channels.size() - 1) {
					holder.view_line.setVisibility(View.GONE);
				} else {
					holder.view_line.setVisibility(View.VISIBLE);
				}


				final String appImg2x = channel.getAppImg2x();
				// The channel logo loads through ThreadUtil.exec.
				ThreadUtil.exec(new Runnable() {

					@Override
					public void run() {
						ImageLoader.with(acitivity).loadImage(appImg2x,holder.img_lepay_aboard_cyber_other_card_logo);
					}
				});


				// Checkbox changes on a saved-card row also expand or collapse that row; for every
				// type the background shows the checked or unchecked drawable.
				holder.cb_item.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						for (int j = 0; j < ll_types.getChildCount(); j++) {
							View childView = ll_types.getChildAt(j);
							ViewHolder childHolder = new ViewHolder(childView);
							// Matches the current row by comparing the child with this holder's
							// own root view.
							if (childView == holder.item_container) {
								if (PayType_CardFast.equals(payType)) {
									if (holder.cb_item.isChecked() == true) {
										childHolder.rl_item_cyber_other.setVisibility(View.VISIBLE);
										childHolder.rl_item_cyber_fast.setVisibility(View.VISIBLE);
										childHolder.cb_item.setChecked(true);
									} else {
										childHolder.rl_item_cyber_other.setVisibility(View.GONE);
										childHolder.rl_item_cyber_fast.setVisibility(View.GONE);
										childHolder.cb_item.setChecked(false);
									}
								}

							}
						}
						if (holder.cb_item.isChecked() == true) {

							if (PayType_CardFast.equals(payType)) {
								holder.cb_item.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_dagou"));

							} else {
								holder.cb_item.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_checked"));
							}
						} else {
							holder.cb_item.setBackgroundResource(ResourceUtil.getDrawableResource(acitivity, "lepay_cb_dagou_n"));
						}
					}
				});

				Log.i("test", "add:" + i);
				// Inserted at i so ll_types child order matches the channels list.
				ll_types.addView(itemView, i);

			}


			// Simulates a tap on the first row so it starts selected, expanded and with its footer
			// state applied.
			if (ll_types.getChildCount() > 0) {
				View childView = ll_types.getChildAt(0);

				if (childView!=null){
					ViewHolder tempHolder = new ViewHolder(childView);
					tempHolder.ll_item_container.performClick();
				}
				cb_debuct.setChecked(true);
			}
			selectedPosition = 0;
		}

		btn_continue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the chosen row's view and channel by the same index; each pay type then
				// checks its own preconditions before any request is sent.
				View selectedView = ll_types.getChildAt(selectedPosition);
				LepayChannel selectedChannel = channels.get(selectedPosition);

				String trade_type = selectedChannel.getPayType();
				final String channelId = selectedChannel.getChannelId() + "";

				LOG.logI("trade_type=" + trade_type + "  channelId=" + channelId);

				// 绑卡快捷支付的时候
				if (selectedView != null) {
					ViewHolder selectViewHolder = new ViewHolder(selectedView);
					// Saved card: needs the row checked, its panel visible and a CVV passing
					// regularCVV; otherwise the CVV tip is shown and nothing is sent.
					if (PayType_CardFast.equals(trade_type)) {
						if (!selectViewHolder.cb_item.isChecked()) {
							Toast.makeText(acitivity, ResourceUtil.getStringResource(acitivity, "lepay_selected_one_card"), Toast.LENGTH_SHORT).show();
							return;
						}
						if (selectViewHolder.rl_item_cyber_fast.getVisibility() == View.VISIBLE && Utils.regularCVV(selectViewHolder.et_code.getText().toString())) {
							getCyberCardFastPayInfo(selectedChannel, selectViewHolder.et_code.getText().toString().trim());
						} else {
							selectViewHolder.showCyberCardFastCVVInvalidTip(selectViewHolder.et_code.getText().toString());
						}
						return;
					} else if (PayType_CardBind.equals(trade_type)) {
						if (!selectViewHolder.cb_item.isChecked()) {
							Toast.makeText(acitivity, ResourceUtil.getStringResource(acitivity, "lepay_selected_one_card"), Toast.LENGTH_SHORT).show();
							return;
						}
						showLoading(true, true);
						// New card: the number, with LePayConfig.CARDNUMSPLITE removed, goes to
						// checkCard, whose success path builds the payment.
						checkCard(selectViewHolder.et_cyber_card_number.getText().toString().replace(LePayConfig.CARDNUMSPLITE, ""));
						return;

					} else if (PayType_NetBanking.equals(trade_type)) {

						if (!selectViewHolder.cb_item.isChecked()) {
							Toast.makeText(acitivity, ResourceUtil.getStringResource(acitivity, "lepay_select_bank_tip"), Toast.LENGTH_SHORT).show();
							return;
						}

						// Net banking sends only when a bank is recorded; the response JSON is
						// handed to payForNetBanking.
						if (null != in_chooseBannkInfo) {
							showLoading(true, true);
							mNetworkManager.createIndiaNetBankPayUrl(token, channelId, in_chooseBannkInfo.getBankCode(),
									in_chooseBannkInfo.getPostName(), new OnAsyncRequestListener() {

										@Override
										public void onStart() {

										}

										@Override
										public void onError(int status) {
											showLoading(false, false);
										}

										@Override
										public void onDateSuccess(Object object) {
											showLoading(false, false);
											JSONObject obj = (JSONObject) object;
											payForNetBanking(obj);
										}
									});

							return;
						}
					} else if (PayType_Wallet.equals(trade_type)) {
						boolean isSeleted = true;
						String wallet = "";
						String walletCode = "";
						// Finds the first selected wallet; if none is selected the loop ends with
						// the last view's values and isSeleted false.
						if (netBankingImagViews != null) {
							for (LepayIndiaNetBankingImagView view : netBankingImagViews) {

								wallet = view.getImage();
								walletCode = view.getCode();
								isSeleted = view.isSelect();

								if (isSeleted) {
									break;
								}
							}
						}
						// An empty wallet image string counts as no selection, which also covers
						// an empty wallet list.
						if (wallet.length() <= 0) {
							isSeleted = false;
						}
						if (!isSeleted) {
							Toast.makeText(acitivity, ResourceUtil.getStringResource(acitivity, "lepay_select_bank_tip"), Toast.LENGTH_SHORT).show();
							return;
						}

						boolean isPayTM = false;
						if (null != netBankingImagViews) {
							// A second pass looks for the selected view whose code is the Paytm
							// wallet; only that wallet is supported here.
							for (LepayIndiaNetBankingImagView view : netBankingImagViews) {

								walletCode = view.getCode();
								isSeleted = view.isSelect();
								wallet = view.getImage();
								if (Wallet_Paytem.equals(walletCode) && isSeleted) {
									isPayTM = true;
									break;
								}
							}
						}

						if (isPayTM) {
							showLoading(true, true);
							// Requests Paytm parameters using the token, channel, wallet image and
							// the stored card for this channel; success goes to payForPaytm.
							mNetworkManager.createPaytmPayUrl(token, channelId, wallet,LZPayHistoryCard.getChannelCard(token,channelId,PayType_Wallet), new OnAsyncRequestListener() {

								@Override
								public void onStart() {

								}

								@Override
								public void onError(int status) {
									showLoading(false, false);
									// Only status -93 shows the connection-error toast; other
									// failures just hide the loading state.
									if (status == -93) {
										Toast.makeText(acitivity, ResourceUtil.getStringResource(acitivity, "lepay_connection_error"),
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onDateSuccess(Object object) {
									showLoading(false, false);
									JSONObject obj = (JSONObject) object;

									payForPaytm(obj);
								}
							});
						} else {
							Toast.makeText(acitivity, ResourceUtil.getStringResource(acitivity, "lepay_select_bank_tip"), Toast.LENGTH_SHORT).show();
						}

						return;
					}

				}
			}
		});

		LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_actionbar"));

		// config is dereferenced here, so the TAG_CONFIG argument must be present; an empty custom
		// title falls back to string 0.
		if(!TextUtils.isEmpty(config.lepaymentCenterTitle)){
			actionBar.setTitle(config.lepaymentCenterTitle);
		} else {
			actionBar.setTitle(getStringByLang(0));
		}
		actionBar.setLeftButtonOnClickListener(new LePayActionBar.OnLeftButtonOnClickListener() {

			@Override
			public void OnLeftButtonOnClick(View view) {

				// Back reports CANCEL to listeners before closing the host activity.
				sendEStatus(ELePayState.CANCEL);
				getActivity().finish();

			}
		});
		actionBar.setRightButtonOnClickListener(new LePayActionBar.OnRightButtonOnClickListener() {

			@Override
			public void OnRightButtonOnClick(View view) {
				//查看订单
				if(config!=null && !TextUtils.isEmpty(config.lepayHost)){

					String body = NetworkUtils.HOST + "getOrderDetail?merchantNo="+config.merchantNo+"&merchOrderNo="+orderInfo.getMerchantOrderNo()+"&x="+getContext().getString(ResourceUtil.getStringResource(getContext(), "lepay_letv"));

					Uri uri = Uri.parse(body);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}

			}
		});

		// Header labels come from wordZH positions 1 to 3.
		tv_tip_order_id.setText(getStringByLang(1));
		tv_tip_order_date.setText(getStringByLang(2));
		tv_tip_total.setText(getStringByLang(3));

	}

	// 绑卡支付的信息显示
	final void showCardNumberEmpty() {
		// The empty-number tip also reveals the strip of supported card logos.
		cardBindHolder.ll_cbyer_suport_card.setVisibility(View.VISIBLE);

		cardBindHolder.tx_card_number_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_card_number_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));

	}

	final void showCardNumberInalid() {
		cardBindHolder.tx_card_number_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_card_number_invaild"));
		cardBindHolder.tx_card_number_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));

	}

	final void hideCardNumberErrorTip() {
		cardBindHolder.tx_card_number_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_card_number.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_edittext")));
	}

	private void showCardNameInalid() {
		cardBindHolder.tx_card_name_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_card_name_invaild"));
		cardBindHolder.tx_card_name_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_card_name.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
	}

	final void showCardNameEmpty() {
		cardBindHolder.tx_card_name_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_card_name_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_card_name.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));

	}

	final void hideCardNameErrorTip() {
		cardBindHolder.tx_card_name_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_card_name.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_edittext")));
	}

	final void showExpiryDateEmpty() {
		cardBindHolder.tx_cyber_expiry_date_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
	}

	final void showExpiryDateInalid() {
		cardBindHolder.tx_cyber_expiry_date_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_expiry_date_invaild"));
		cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
		cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.VISIBLE);
	}

	final void hideCardExpiryDateErrorTip() {
		cardBindHolder.tx_cyber_expiry_date_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_expiry_date.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_edittext")));
	}

	/**
	 * Used for both empty and malformed CVV, always with the required message.
	 */
	final void showCodeEmpty() {
		cardBindHolder.tx_cyber_code_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
		cardBindHolder.tx_cyber_code_error.setVisibility(View.VISIBLE);
		cardBindHolder.view_cyber_code.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));

	}

	final void hideCodeErrorTip() {
		cardBindHolder.tx_cyber_code_error.setVisibility(View.GONE);
		cardBindHolder.view_cyber_code.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_edittext")));
	}

	/**
	 * Looks up one channel row's views by name through ResourceUtil; ids missing from the row
	 * layout yield null, which is why ll_item_cyber_other is null-checked.
	 */
	private class ViewHolder {
		View item_container;
		CheckBox cb_item;
		TextView tv_title;
		TextView tv_price;
		TextView tv_tip;
		TextView tv_tip_price;
		View view_line;
		View rl_item_cyber_fast;
		View rl_item_cyber_other;
		ImageView img_cbyer_suport_card_logo;
		LinearLayout ll_cbyer_suport_card;
		ImageView img_lepay_aboard_cyber_other_card_logo;
		EditText et_cyber_card_number;
		EditText et_cyber_expiry_date;
		EditText et_cyber_code;
		CheckBox checkbox_cyber_agree;
		EditText et_cyber_card_name;
		View ll_item_container;
		LinearLayout ll_item_cyber_other;
		ImageView cyber_card_logo;
		LepayIndiaNetBankingImagView nb_imagView1;
		LepayIndiaNetBankingImagView nb_imagView2;
		LepayIndiaNetBankingImagView nb_imagView3;
		LepayIndiaNetBankingImagView nb_imagView4;
		LepayIndiaNetBankingImagView nb_imagView5;
		LepayIndiaNetBankingImagView nb_imagView6;
		LepayIndiaNetBankingImagView nb_imagView7;
		TextView tv_moreBanking;
		LinearLayout ll_item_wallet;
		/**
		 * Not looked up from the layout; set only on the holder built in initViews to track the
		 * highlighted top bank.
		 */
		LepayIndiaNetBankingImagView nb_selectImgView;
		TextView tx_card_name_error;
		TextView tx_card_number_error;
		TextView tx_cyber_expiry_date_error;
		TextView tx_cyber_cardfast_error;
		View view_cyber_card_name;
		View view_cyber_card_number;
		View view_cyber_expiry_date;
		View view_cyber_code;
		View rl_cyber_code;
		TextView tx_cyber_code_error;
		TextView tv_cardname;
		View ll_cyber_expire_time;
		TextView tx_cyber_code_valid_thru;
		TextView tv_cardnumber;
		EditText et_code;

		public ViewHolder(View itemView) {
			this.item_container = itemView;
			this.ll_item_container = itemView.findViewById(ResourceUtil.getIdResource(acitivity, "ll_item_container"));
			this.cb_item = (CheckBox) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "cb_item"));
			this.tv_title = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_title"));

			this.rl_item_cyber_fast = itemView.findViewById(ResourceUtil.getIdResource(acitivity, "rl_item_cyber_fast"));
			this.tv_tip = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_tip"));

			this.et_code = (EditText) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "et_code"));
			this.tx_cyber_code_valid_thru = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tx_cyber_code_valid_thru"));
			this.view_line = itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tab_underline"));
			this.tx_cyber_cardfast_error = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_error"));
			this.tv_cardname = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_cardname"));
			this.tv_cardnumber = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_cardnumber"));

			// 绑卡支付
			this.rl_item_cyber_other = itemView.findViewById(ResourceUtil.getIdResource(acitivity, "rl_item_cyber_other"));
			this.img_cbyer_suport_card_logo = (ImageView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "img_cbyer_suport_card_logo"));
			this.ll_cbyer_suport_card = (LinearLayout) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "ll_cbyer_suport_card"));
			this.img_lepay_aboard_cyber_other_card_logo = (ImageView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "img_lepay_aboard_cyber_other_card_logo"));
			this.et_cyber_card_number = (EditText) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "et_cyber_card_number"));
			this.et_cyber_expiry_date = (EditText) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "et_cyber_expiry_date"));
			this.et_cyber_code = (EditText) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "et_cyber_cvv"));
			this.checkbox_cyber_agree = (CheckBox) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "checkbox_cyber_agree"));
			this.et_cyber_card_name = (EditText) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "et_cyber_card_name"));
			this.ll_item_cyber_other = (LinearLayout) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "ll_item_cyber_other"));
			this.tx_card_name_error = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tv_error_name_name"));
			this.tx_card_number_error = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tx_card_number_error"));
			this.tx_cyber_expiry_date_error = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tx_cyber_expiry_date_error2"));
			this.view_cyber_card_name = itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tab_underline_name_name"));
			this.view_cyber_card_number = itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tab_underline_card_number"));
			this.view_cyber_expiry_date = itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tab_underline_expiry_data"));
			this.view_cyber_code = itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tab_underline_code"));
			this.tx_cyber_code_error = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "tx_cyber_code_error2"));
			this.rl_cyber_code = itemView.findViewById(ResourceUtil.getIdResource(acitivity, "rl_cyber_code"));
			this.nb_imagView1 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "nb_imagView1"));
			this.nb_imagView2 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "nb_imagView2"));
			this.nb_imagView3 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "nb_imagView3"));
			this.nb_imagView4 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "nb_imagView4"));
			this.nb_imagView5 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "nb_imagView5"));
			this.nb_imagView6 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "nb_imagView6"));
			this.nb_imagView7 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "nb_imagView7"));
			this.tv_moreBanking = (TextView) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "nb_moreBankingView"));
			this.ll_item_wallet = (LinearLayout) itemView.findViewById(ResourceUtil.getIdResource(acitivity, "ll_item_wallet"));

		}

		/**
		 * Saved-card empty CVV: shows the required text, hides the hint and marks the CVV box with
		 * the error background.
		 */
		void showCyberCardFastCVVEmptyTip() {
			tx_cyber_cardfast_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_required"));
			tx_cyber_cardfast_error.setVisibility(View.VISIBLE);
			tv_tip.setVisibility(View.INVISIBLE);
			rl_cyber_code.setBackground(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
		}

		/**
		 * Rechecks the value itself: under 4 characters or failing regularCVV shows the invalid
		 * message, otherwise it hides the error and restores lepay_bg_tab.
		 */
		void showCyberCardFastCVVInvalidTip(Object s) {

			String cvv = s.toString();
			if (cvv.length() < 4 || !Utils.regularCVV(cvv)) {
				tv_tip.setVisibility(View.INVISIBLE);
				rl_cyber_code.setBackground(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_editerror")));
				tx_cyber_cardfast_error.setText(ResourceUtil.getStringResource(acitivity, "lepay_et_cvv_invaild"));
				tx_cyber_cardfast_error.setVisibility(View.VISIBLE);
				tv_tip.setVisibility(View.INVISIBLE);
			} else {
				tx_cyber_cardfast_error.setVisibility(View.INVISIBLE);
				rl_cyber_code.setBackground(getResources().getDrawable(ResourceUtil.getDrawableResource(acitivity, "lepay_bg_tab")));
			}

		}

		/**
		 * Hides only the message; the CVV box background is left as it was.
		 */
		void hideCyberCardFastCVVInvalidTip() {
			tx_cyber_cardfast_error.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Fills the order header when config.hasShowOrderInfo is true: one product gets a detailed
	 * block, several get an image strip with a total count.
	 */
	private void showHead() {

		RelativeLayout rl = (RelativeLayout) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_one_orderinfo"));
		TextView tv_product_name = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_product_name"));
		TextView tv_desc = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_product_desc"));
		TextView tv_product_count = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_one_product_count"));
		LinearLayout ll_contain = (LinearLayout) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_more_list"));
		RelativeLayout rl_all = (RelativeLayout) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_more_orderinfo"));
		// The multi-product block starts hidden and is shown only if at least one product has an
		// image.
		rl_all.setVisibility(View.GONE);
		TextView tv_all_product_count = (TextView) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_all_product_count"));
		final ImageView img_lepay_cshier_one_imageview = (ImageView) findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_one_imgeview"));
		if (config.hasShowOrderInfo == true) {

			List<OrderInfo.ProductBean> products = orderInfo.getProduct();
			if (products != null && products.size() > 0) {

				try {
					if (products.size() == 1) {
						OrderInfo.ProductBean product = products.get(0);

						final String img1X1 = product.getImg1X1();
						String quantity = product.getQuantity();
						rl.setVisibility(View.VISIBLE);


						ThreadUtil.exec(new Runnable() {


							@Override
							public void run() {
								ImageLoader.with(acitivity).loadImage(img1X1,img_lepay_cshier_one_imageview);
							}
						});

						tv_product_name.setText(TextUtils.isEmpty(product.getName()) ? "" : product.getName());
						tv_desc.setText(TextUtils.isEmpty(product.getDesc()) ? "" : product.getDesc());
						// A non-numeric quantity throws here and is caught below, leaving the rest
						// of the header as already set.
						int count = Integer.parseInt(quantity);
						// Counts under 2 hide the badge and counts over 99 show an ellipsis; e.g.
						// 3 gives "x3" and 150 gives "x…".
						if (count < 2) {
							tv_product_count.setVisibility(View.GONE);
						} else {
							String temp = "";
							if (count > 99) {
								temp = "…";
							} else {
								temp = count + "";
							}
							tv_product_count.setVisibility(View.VISIBLE);

							tv_product_count.setText("x" + temp);
						}

					} else {

						int total = 0;// 总数量
						Boolean hasData = false;// 用于判断请求回来的图片是否有效，如果没有就多个商品则不显示任何商品信息
						for (int i = 0; i < products.size(); i++) {
							OrderInfo.ProductBean product = products.get(i);
							final String img1X1 = product.getImg1X1();
							String quantity = product.getQuantity();
							// Products without an image are skipped and also left out of the
							// total; e.g. images on quantities 2 and 1 give a total of 3.
							if (!TextUtils.isEmpty(img1X1)) {
								hasData = true;
								View view = mLayoutInflater.inflate(ResourceUtil.getLayoutResource(acitivity, "lepay_cashier_more_listitem"), ll_contain, false);
								final ImageView img_lepay_cshier_more_imageview = (ImageView) view
										.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_more_listitem_imgeview"));

								ThreadUtil.exec(new Runnable() {

									@Override
									public void run() {
										ImageLoader.with(acitivity).loadImage(img1X1,img_lepay_cshier_more_imageview);
									}
								});

								TextView tv_more_count_itme = (TextView) view
										.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_cashier_more_listitem_product_count"));
								int count = Integer.parseInt(quantity);
								total = total + count;
								if (count < 2) {
									tv_more_count_itme.setVisibility(View.GONE);

								} else {

									String temp = "";
									if (count > 99) {
										temp = "…";
									} else {
										temp = count + "";
									}
									tv_more_count_itme.setVisibility(View.VISIBLE);
									tv_more_count_itme.setText("x" + temp);

								}
								ll_contain.addView(view);

							}

						}

						if (hasData == true) {
							rl_all.setVisibility(View.VISIBLE);

							tv_all_product_count.setText(getString(ResourceUtil.getStringResource(acitivity, "lepay_tip_count"), total + ""));
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// When products are shown the order date row and its divider are hidden; an empty
				// product list shows them.
				findViewById(ResourceUtil.getIdResource(acitivity, "ll_order_date")).setVisibility(View.GONE);
				findViewById(ResourceUtil.getIdResource(acitivity, "view_line_tip")).setVisibility(View.GONE);
			} else {
				findViewById(ResourceUtil.getIdResource(acitivity, "ll_order_date")).setVisibility(View.VISIBLE);
				findViewById(ResourceUtil.getIdResource(acitivity, "view_line_tip")).setVisibility(View.VISIBLE);
			}
		}
	}

	// 检查绑卡的卡号

	final void checkCard(String cardNum) {
		String bin = null;
		if(cardNum.length()>6){
		    bin = cardNum.substring(0, 6);
		}else{
		    bin = cardNum; 
		}

		mNetworkManager.createCheckIndiaCard(bin, token, new OnAsyncRequestListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onError(int status) {
				showLoading(false, false);
				if (status == -93) {
					Toast.makeText(acitivity, ResourceUtil.getStringResource(acitivity, "lepay_connection_error"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onDateSuccess(Object object) {
				showLoading(false, false);
				// Code 200 continues to getCyberCardInfo for the selected channel; -2 to -5 show
				// the required tip on the number field; any other code does nothing.
				int code = Integer.valueOf(JsonUtils.getData(object.toString(), Integer.class, "code"));
				switch (code) {
				case 200:
					// 验证成功则支付
					getCyberCardInfo(channels.get(selectedPosition));
					break;

				case -2:
				case -3:
				case -4:
				case -5:
					showCardNumberEmpty();
					break;

				default:
					break;
				}

			}
		});

	}

	// 绑卡快捷支付
	final void getCyberCardFastPayInfo(LepayChannel channel, String cvv) {
		// A fresh dialog replaces mLoadingDialog, so both callbacks dismiss this one.
		mLoadingDialog = new MProgressDialog(acitivity);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.show();

		mNetworkManager.createGetIndiaCyberFastPayInfo(token, cvv, channel.getBindId(), channel.getChannelId(), new OnAsyncRequestListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onError(int status) {
				mLoadingDialog.dismiss();

				if (status == -93) {
					Toast.makeText(acitivity, ResourceUtil.getStringResource(acitivity, "lepay_connection_error"), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onDateSuccess(Object object) {
				mLoadingDialog.dismiss();
				JSONObject obj = (JSONObject) object;

				String url = obj.optString("postUrl");
				JSONObject data = obj.optJSONObject("postParams");

				payForCybersourceFastPay(url, data);
			}
		});
	}

	/**
	 * New-card request sends the bin, the save-card flag from the agree checkbox and the channel
	 * id; success hands postUrl and postParams to payForCybersource.
	 */
	final void getCyberCardInfo(LepayChannel channel) {
		mLoadingDialog = new MProgressDialog(acitivity);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.show();
        String cardNum ;
		// Strips spaces only; the bin is the first 6 characters, or the whole number when shorter.
		cardNum = cardBindHolder.et_cyber_card_number.getText().toString().replace(" ", "");
		String bin =cardNum.length()>6?cardNum.substring(0, 6):cardNum;
		
		boolean isSave = cardBindHolder.checkbox_cyber_agree.isChecked();
		mNetworkManager.createGetIndiaCyberPayInfo(token, bin, isSave, channel.getChannelId(), new OnAsyncRequestListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onError(int status) {
				mLoadingDialog.dismiss();

			}

			@Override
			public void onDateSuccess(Object object) {
				mLoadingDialog.dismiss();

				JSONObject obj = (JSONObject) object;

				String url = obj.optString("postUrl");
				JSONObject data = obj.optJSONObject("postParams");

				payForCybersource(url, data);
			}
		});
	}

	/**
	 * Posts form data in an in-fragment WebView with JavaScript on, intercepting any URL that
	 * carries a trade result.
	 */
	private void payForCybersourceWeb(String url, String postData) {
		mWebView = new WebView(context);

		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);// 可用JS
		setting.setJavaScriptCanOpenWindowsAutomatically(true);// 是否可以打开窗口
		setting.setSavePassword(true);
		setting.setSaveFormData(false);// 不保存表单数据
		setting.setSupportZoom(false);// 不支持缩放
		mWebView.clearCache(true);
		if (Build.VERSION.SDK_INT >= 21) {
			setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				LOG.logE(url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading a result URL once hasTradeResult
				// has handled it.
				if (hasTradeResult(url)) {
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		mWebView.postUrl(url, postData.getBytes());

		mLoadingDialog = new MProgressDialog(acitivity);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.show();

		// The loading dialog is dismissed after 60 seconds even if no result URL arrives.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mLoadingDialog.dismiss();
			}
		}, 60 * 1000);
	}

	/**
	 * Encodes every postParams entry as "&key=value" with Uri.encode, e.g. {a:"1 2"} gives
	 * "&a=1%202", and posts it through LepayCyberPayWebActivity with request code 11.
	 */
	final void payForCybersourceFastPay(String url, JSONObject data) {
		Iterator<String> keys = data.keys();
		String postData = "";
		while (keys.hasNext()) {
			String key = keys.next().toString();
			String value = null;
			try {
				value = data.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			postData += "&" + key + "=" + Uri.encode(value);
		}
		Intent intent = new Intent(acitivity, LepayCyberPayWebActivity.class);

		intent.putExtra("TAG_CYBER_PAY_URL", url);
		intent.putExtra("TAG_CYBER_PAY_POSTDATA", postData);
		intent.putExtra("lepay_config", config);
		startActivityForResult(intent, 11);

	}

	/**
	 * Builds the new-card post body: card fields through NetworkUtils.getAppendUrlParams, followed
	 * by the server's postParams encoded as "&key=value" pairs.
	 */
	final void payForCybersource(String url, JSONObject data) {
		String cardNum = cardBindHolder.et_cyber_card_number.getText().toString().replace(" ", "");
		String cardexpire = cardBindHolder.et_cyber_expiry_date.getText().toString();

		String[] split = cardexpire.split("/");

		// Input without a "/" returns quietly, after the loading dialog has already been
		// dismissed, so nothing is posted.
		if (split.length < 2) {
			return;
		}
		// 拼成 01-2018 的格式
		String cardExpireyear = split[0] + "-20" + split[1];
		String cardCVV = cardBindHolder.et_cyber_code.getText().toString();
		String cardName = cardBindHolder.et_cyber_card_name.getText().toString();

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("ccnum", cardNum));
		params.add(new BasicNameValuePair("ccname", cardName));
		params.add(new BasicNameValuePair("ccvv", cardCVV));
		// "08/27" gives ccexpmon "08" and ccexpyr "2027"; the year is always prefixed with "20".
		params.add(new BasicNameValuePair("ccexpmon", split[0]));// 月
		params.add(new BasicNameValuePair("ccexpyr", "20" + split[1]));// 年
		Iterator<String> keys = data.keys();
		String postData = "";
		while (keys.hasNext()) {
			String key = keys.next().toString();
			String value = null;
			try {
				value = data.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			postData += "&" + key + "=" + Uri.encode(value);
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(NetworkUtils.getAppendUrlParams(params));
		buffer.append(postData);

		LOG.logI("ulr = " + url);
		// 卡号、CVV 不写入日志
		LOG.logI("postData = " + postData);
		Intent intent = new Intent(acitivity, LepayCyberPayWebActivity.class);

		intent.putExtra("TAG_CYBER_PAY_URL", url);
		intent.putExtra("TAG_CYBER_PAY_POSTDATA", buffer.toString());
		intent.putExtra("lepay_config", config);
		startActivityForResult(intent, 11);

	}

	/**
	 * Handles a URL containing "trade_result" only while mWebView is set; clearing it makes later
	 * result URLs pass through untouched.
	 */
	final boolean hasTradeResult(String url) {
		boolean flag = false;
		if (url.contains("trade_result") && mWebView != null) {
			flag = true;
			// 进行结果的判断
			mWebView.stopLoading();
			mWebView = null;
			mLoadingDialog.dismiss();
			// "trade_result=success" shows success only if config.hasShowPaySuccess, "=fail" shows
			// failure, and any other value shows the waiting state.
			if (url.contains("trade_result=success")) {
				if (config.hasShowPaySuccess) {
					showStatusDialog(ELePayState.OK, getStringByLang(8), getStringByLang(9), getStringByLang(12));
				}
			} else if (url.contains("trade_result=fail")) {
				showStatusDialog(ELePayState.FAILT, getStringByLang(6), "", getStringByLang(7));

			} else {
				showStatusDialog(ELePayState.WAITTING, getStringByLang(6), "", getStringByLang(7));

			}
		}

		return flag;
	}

	/**
	 * Posts net-banking parameters through LepayCyberPayWebActivity; pairs are written
	 * "key=value&", so the body ends with "&" instead of starting with it.
	 */
	final void payForNetBanking(JSONObject obj) {
		if (null != obj) {
			String url = obj.optString("postUrl");
			JSONObject data = obj.optJSONObject("postParams");
			Iterator<String> keys = data.keys();
			String postData = "";
			while (keys.hasNext()) {
				String key = keys.next().toString();
				String value = null;
				try {
					value = data.getString(key);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				postData += key + "=" + Uri.encode(value) + "&";
			}

			LOG.logI("ulr = " + url);
			LOG.logI("postData = " + postData);
			Intent intent = new Intent(acitivity, LepayCyberPayWebActivity.class);

			intent.putExtra("TAG_CYBER_PAY_URL", url);
			intent.putExtra("TAG_CYBER_PAY_POSTDATA", postData);
			intent.putExtra("lepay_config", config);
			startActivityForResult(intent, 11);

		}
	}
	
	/**
	 * 唤起Paytm Sdk支付
	 * @param obj
	 */
	final void payForPaytm(JSONObject obj) {
		if (null != obj) {
			JSONObject data = obj.optJSONObject("postParams");
			PaytmPGService  PgService = PaytmPGService.getStagingService();
			
			Map<String, String>   paramMap = new HashMap<String, String>();
			
			paramMap.put("REQUEST_TYPE",data.optString("REQUEST_TYPE"));
			paramMap.put("MID", data.optString("MID"));
			paramMap.put("ORDER_ID", data.optString("ORDER_ID"));
			paramMap.put("CUST_ID", data.optString("CUST_ID"));
			paramMap.put("TXN_AMOUNT", data.optString("TXN_AMOUNT"));
			paramMap.put("CHANNEL_ID", data.optString("CHANNEL_ID"));
			paramMap.put("WEBSITE",  data.optString("WEBSITE"));
			paramMap.put("INDUSTRY_TYPE_ID",  data.optString("INDUSTRY_TYPE_ID"));
			paramMap.put("MOBILE_NO",  data.optString("MOBILE_NO"));
			paramMap.put("EMAIL",  data.optString("EMAIL"));
			paramMap.put("ORDER_DETAILS",  data.optString("ORDER_DETAILS"));
			paramMap.put("CALLBACK_URL", data.optString("CALLBACK_URL"));

			PaytmOrder Order = new PaytmOrder(paramMap);
			PaytmMerchant Merchant = new PaytmMerchant(
					"http://checksum.example/paytmChecksum/paytmCheckSumGenerator.jsp",
					"http://checksum.example/paytmChecksum/paytmCheckSumVerify.jsp");
			PgService.initialize(Order, Merchant, null);

			/*
			 * Call below method to start transaction
			 */
			PgService.startPaymentTransaction(getActivity(), true, true, new PaytmPaymentTransactionCallback() {
				
				@Override
				public void someUIErrorOccurred(String inErrorMessage) {
					showStatusDialog(ELePayState.FAILT, getStringByLang(6), "", getStringByLang(7));

					
				}
				
				@Override
				public void onTransactionResponse(Bundle bundle) {
					
					String status = bundle.getString("STATUS");
					// Only STATUS "TXN_SUCCESS" counts as success, and its dialog appears only
					// when config.hasShowPaySuccess; any other status is a failure.
					if("TXN_SUCCESS".equals(status)){
						if (config.hasShowPaySuccess) {
							showStatusDialog(ELePayState.OK, getStringByLang(8), getStringByLang(9), getStringByLang(12));
						}
					}else{
						showStatusDialog(ELePayState.FAILT, getStringByLang(6), "", getStringByLang(7));

					}
				}
				
				@Override
				public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
					showStatusDialog(ELePayState.FAILT, getStringByLang(6), "", getStringByLang(7));

				}
				
				// Backing out or cancelling reports CANCEL; every error callback reports FAILT.
				@Override
				public void onBackPressedCancelTransaction() {
					showStatusDialog(ELePayState.CANCEL, getStringByLang(10), "", getStringByLang(11));

				}
				
				@Override
				public void networkNotAvailable() {
					showStatusDialog(ELePayState.FAILT, getStringByLang(6), "", getStringByLang(7));
				}
				
				@Override
				public void clientAuthenticationFailed(String inErrorMessage) {
					showStatusDialog(ELePayState.FAILT, getStringByLang(6), "", getStringByLang(7));
				}
				
				@Override
				public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
					showStatusDialog(ELePayState.CANCEL, getStringByLang(10), "", getStringByLang(11));
				}
			});

		}
	}

	/**
	 * No bounds check: an index past the array throws, and wordZH is null until initViews runs.
	 */
	final String getStringByLang(int index) {
		return wordZH[index];
	}

	/**
	 * Converts dp to pixels with rounding: 15 dp at density 1.5 gives 22.5 + 0.5 = 23, and at
	 * density 2.0 gives 30.
	 */
	public int pixelsFromDP(int pixel) {
		Resources r = getResources();
		float densityPixelUnit = r.getDisplayMetrics().density;
		float densityPixel = pixel * densityPixelUnit + 0.5f;
		return (int) densityPixel;
	}

	/**
	 * Broadcasts the state name as the action, limited to the host app's package, so only
	 * receivers in that app hear it.
	 */
	void sendEStatus(ELePayState state) {
		Intent mIntent = new Intent();
		mIntent.setAction(state.toString());
		mIntent.setPackage(acitivity.getPackageName());
		acitivity.sendBroadcast(mIntent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 16) {
			if (config.hasShowPaySuccess) {
				showStatusDialog(ELePayState.OK, getStringByLang(8), getStringByLang(9), getStringByLang(12));
			}
		} else if (resultCode == 17) {
			showStatusDialog(ELePayState.FAILT, getStringByLang(6), "", getStringByLang(7));
		}
	}

	/**
	 * true shows the loading dialog and progress bar; false hides the bar and dismisses the dialog
	 * only if it is showing.
	 */
	private void showLoading(boolean flag, boolean isShow) {
		if (flag) {
			mLoadingDialog.show();
		} else {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}

		}
		pb_progress.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Shows the result dialog with a per-state icon; closing it or tapping its button broadcasts
	 * the state.
	 */
	final void showStatusDialog(final ELePayState state, String tip, String desc, String buttonTip) {

		@SuppressLint("InflateParams")
		View layout = View.inflate(acitivity, ResourceUtil.getLayoutResource(acitivity, "lepay_pay_status"), null);
		final ImageView iv_state = (ImageView) layout.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_state_icon"));
		final TextView tv_state = (TextView) layout.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_state"));
		final TextView tv_stateDes = (TextView) layout.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_stateDes"));
		final TextView tv_ok = (TextView) layout.findViewById(ResourceUtil.getIdResource(acitivity, "lepay_tv_ok"));
		
        tv_state.setText(tip);
        tv_stateDes.setText(desc);
        tv_ok.setText(buttonTip);
		switch (state) {
		case OK: {
			// For OK the description becomes string 13 with the amount, e.g. currency "INR" and
			// price "99.00" give "INR 99.00".
			String spendMoney = (TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency()) + " " + orderInfo.getPrice();
			 tv_stateDes.setText(StringUtil.textSpan(acitivity, getStringByLang(13), spendMoney, "c555555",null));
			iv_state.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_chenggong"));
		}
			break;

		case FAILT: {
			iv_state.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_shibai"));
		}
			break;

		case CANCEL: {
			iv_state.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_shibai"));
		}
			break;

		case PAYED: {
			iv_state.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_chenggong"));

		}
			break;

		case WAITTING: {
			iv_state.setImageResource(ResourceUtil.getDrawableResource(acitivity, "lepay_icon_shibai"));
		}
			break;

		default:
			break;
		}
		
		final LePayCustomDialog.Builder alertDialog = new LePayCustomDialog.Builder(acitivity);
		alertDialog.setOnCloseListener(new LePayCustomDialog.OnCloseListener() {

			@Override
			public void onClose() {
				// Only OK closes the host activity; other states stay on the cashier so the user
				// can retry.
				if (state == ELePayState.OK) {
					sendEStatus(ELePayState.OK);
					getActivity().finish();
				}else{
					sendEStatus(state);
				}
			}
		});
		alertDialog.setContentView(layout);
		final LePayCustomDialog dialog = alertDialog.create();
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (state == ELePayState.OK) {
					sendEStatus(ELePayState.OK);
					getActivity().finish();
				}else{
					sendEStatus(state);
				}
				dialog.dismiss();
			}
		});

		// Outside touches do not dismiss it and the builder's title is hidden.
		dialog.setCanceledOnTouchOutside(false);
		alertDialog.getTv_Title().setVisibility(View.GONE);
		dialog.show();
	}

	@Override
	public int getLayoutResourceId() {
		// Uses acitivity, so it is only valid after onCreate has run.
		return ResourceUtil.getLayoutResource(acitivity, "lepay_fragment_in_cashier");
	}


}
