/*
 * Collects a mobile number for a phone-bill payment, checks it locally, and then runs a chain of
 * requests through the phone-bill helper. On create it fetches the note and hint text to show. A
 * valid number then looks up a channel and type, and that result creates the payment. Each step
 * starts the next one from its onFinish callback. The result is passed to the next screen, and the
 * loading dialog is opened before every request and closed in its callback. If that screen returns
 * result 18, the order state is polled until success, a final error, or a 20-second limit.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.PhoneBillPayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.view.MontmorilloniteLayer;

import org.json.JSONObject;

import java.util.Map;

public class PhoneBillPayPreActivity extends BaseActivity {
	String lepay_payment_no;
	Context context;
	ClearEditText lepay_et_mobile;
	TextView phone_bill_note;
	String textboxContent;
	private Paymodes paymodes;
	CardPayHelper mCardPayHelper;
	private PhoneBillPayHelper mPhoneBillPayHelper;
	private MProgressDialog mProgressDialog;
	private String channelId;
	/**
	 * Start of the polling window, set when result 18 arrives; loopCheck measures elapsed time
	 * from here.
	 */
	private long mTime;
	/**
	 * Gate for loopCheck; it is set to true only in onActivityResult, so polling can run only
	 * after result 18.
	 */
	private boolean taskAlive = false;
	/**
	 * Polling limit in milliseconds: 20 * 1000 = 20000 ms, that is 20 seconds.
	 */
	private long TIME_LIMITE = 20 * 1000;
	/**
	 * Note text from the show-content request, forwarded to the next screen as TAG_PHONE_CONTENT;
	 * it stays null if that request has not finished or has failed.
	 */
	String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The helpers must exist before the content request on the last line of onCreate, because
		// it calls into mPhoneBillPayHelper.
		mPhoneBillPayHelper = new PhoneBillPayHelper(this,super.contextKey);
		mCardPayHelper = new CardPayHelper(this, super.contextKey);
		// Must run before initView and getPhoneShowContent, because both read mTradeInfo, which is
		// filled from the intent here.
		initContentView();
		initView();
		getPhoneShowContent(mTradeInfo.getProduct_id());

	}

	void initContentView() {
		setContentView(ResourceUtil.getLayoutResource(this,
				"leypay_phone_bill_pre_pay_activity"));
		/**
		 * 得到支付需要的参数信息
		 */
		mTradeInfo = (TradeInfo) getIntent().getSerializableExtra(
				"TradeinfoTAG");
		// Not read on this screen; it is only handed on to the next activity in gotoPhonePay.
		paymodes = (Paymodes) this.getIntent().getSerializableExtra(
				"PaymodesTAG");
	}

	void initView() {
		LePayActionBar actionBar = (LePayActionBar) this
				.findViewById(ResourceUtil
						.getIdResource(this, "lepay_actionbar"));
		actionBar
				.setTitle(this.getString(ResourceUtil.getStringResource(this,
						"lepay_phone_pay")));
		actionBar.setLeftButtonVisable(View.VISIBLE);
		actionBar.setRightButtonVisable(View.GONE);
		actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleView = (TextView) this.findViewById(ResourceUtil
				.getIdResource(this, "lepay_actionbar_main_title"));

		TextView mobileTipView = (TextView) this.findViewById(ResourceUtil
				.getIdResource(this, "lepay_tv_mobile"));
		lepay_et_mobile = (ClearEditText) this.findViewById(ResourceUtil
				.getIdResource(this, "lepay_et_mobile"));
		final TextView mobileHintTextView = (TextView) findViewById(ResourceUtil
				.getIdResource(this, "lepay_tv_mobile_hint"));
		final MontmorilloniteLayer ml_loading = (MontmorilloniteLayer) this
				.findViewById(ResourceUtil
						.getIdResource(this, "ml_loading"));
		Button btnNextBtn = (Button) this.findViewById(ResourceUtil
				.getIdResource(this, "btn_next"));

		// Every skin key read below goes through Color.parseColor, which throws if the value is
		// missing or cannot be parsed, and that aborts setup.
		Map<String, String> maps = mTradeInfo.getSkinMaps();
		lepay_et_mobile.setHintTextColor(Color.parseColor(maps
				.get("tipsTextColor")));
		lepay_et_mobile.setTextColor(Color.parseColor(maps
				.get("paytypeColor")));
		((View) actionBar.getParent()).setBackgroundColor(Color.parseColor(maps
				.get("mainBackColor")));
		View lepay_ll_mobile_parent = this.findViewById(ResourceUtil
				.getIdResource(this, "lepay_ll_mobile_parent"));
		lepay_ll_mobile_parent.setBackgroundColor(Color.parseColor(maps
				.get("contentBackColor")));
		phone_bill_note = (TextView) findViewById(ResourceUtil.getIdResource(
				this, "phone_bill_note"));
		phone_bill_note.setTextColor(Color.parseColor(maps
				.get("tipsTextColor")));
		titleView.setTextColor(Color.parseColor(maps.get("paytypeColor")));
		mobileTipView.setTextColor(Color.parseColor(maps.get("paytypeColor")));// 手机号标题
		// The label's grandparent is the row container, so the whole title row gets the content
		// background.
		View parentTitle = (View) mobileTipView.getParent().getParent();
		parentTitle.setBackgroundColor(Color.parseColor(maps
				.get("contentBackColor")));
		btnNextBtn.setTextColor(Color.parseColor(maps
				.get("payButtonTextColor")));
		btnNextBtn.setBackgroundColor(Color.parseColor(maps
				.get("footButtonColor")));
		View oneview = this.findViewById(ResourceUtil.getIdResource(this,
				"line_one"));
		oneview.setBackgroundColor(Color.parseColor(maps.get("cutOffColor")));
		View twoview = this.findViewById(ResourceUtil.getIdResource(this,
				"line_two"));
		twoview.setBackgroundColor(Color.parseColor(maps.get("cutOffColor")));

		// 设置显示为手机类型
		lepay_et_mobile.showType = true;
		lepay_et_mobile.showMobileType = true;
		lepay_et_mobile
				.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {

					@Override
					public void onTextChanged(String text) {
						// A blank or whitespace-only entry shows the empty-number hint at once.
						if (TextUtils.isEmpty(text) || "".equals(text.trim())) {
							// 号码为空
							mobileHintTextView
									.setText(ResourceUtil
											.getStringResource(
													PhoneBillPayPreActivity.this,
													"tip_input_phone_number1"));
							mobileHintTextView.setVisibility(View.VISIBLE);
						} else {
							// Below 11 characters the hint stays hidden so no error shows while
							// typing; from 11 on, it is hidden only when StringUtil.hasMobile
							// accepts the raw text.
							if (text.length() >= 11) {// 达到11位
								mobileHintTextView
										.setText(ResourceUtil
												.getStringResource(
														PhoneBillPayPreActivity.this,
														"tip_input_phone_number"));
								mobileHintTextView
										.setVisibility(StringUtil
												.hasMobile(text) ? View.INVISIBLE
												: View.VISIBLE);
							} else {
								mobileHintTextView
										.setVisibility(View.INVISIBLE);
							}
						}
					}

					@Override
					public void onFocusChange(boolean mContentEmpty) {
					}
				});

		btnNextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNumber = lepay_et_mobile.getText().toString();
				if (TextUtils.isEmpty(phoneNumber)
						|| "".equals(phoneNumber.trim())) {
					// 号码为空
					mobileHintTextView
							.setText(ResourceUtil
									.getStringResource(
											PhoneBillPayPreActivity.this,
											"tip_input_phone_number1"));
					mobileHintTextView.setVisibility(View.VISIBLE);
				} else {
					// Trims and strips inner spaces before the length check, so a 13-character
					// entry with two spaces becomes 11 characters.
					phoneNumber = phoneNumber.trim().replaceAll(" ", "");
					// Only an 11-character string that hasMobile accepts moves on to the channel
					// lookup.
					if (phoneNumber.length() != 11
							|| (!StringUtil.hasMobile(phoneNumber))) {
						// 号码出错
						mobileHintTextView
								.setText(ResourceUtil
										.getStringResource(
												PhoneBillPayPreActivity.this,
												"tip_input_phone_number"));
						mobileHintTextView.setVisibility(View.VISIBLE);
					} else {

						getPhoneNumberType(phoneNumber);
					}
				}
			}
		});
	}

	/**
	 * First request in the chain. Each field is read in its own try, so a missing "content" key
	 * still lets the hint be set from "textboxContent".
	 */
	void getPhoneShowContent(String prodictId) {
		showLoading(true);
		mPhoneBillPayHelper
				.getMobileShowContent(prodictId,
						new TaskListener<JSONObject>() {
							@Override
							public void onFinish(TaskResult<JSONObject> result) {
								// Closed before checking the outcome, so the dialog goes away on
								// both success and failure.
								showLoading(false);
								if (result.isOk()) {
									try {
										content = result.getResult().getString(
												"content");
										phone_bill_note.setText(content);
									} catch (Exception e) {
										e.printStackTrace();
									}

									try {
										textboxContent = result.getResult()
												.getString("textboxContent");
										lepay_et_mobile.setHint(textboxContent);
									} catch (Exception e) {
										e.printStackTrace();
									}

								} else {
									ToastUtils.makeText(context,
											result.getDesc());
								}
							}

							@Override
							public void onPreExcuete() {

							}
						});
	}

	/**
	 * Second step: asks which channel and type serve this number. Both "type" and "channelid" must
	 * be in the reply; if either is missing, getString throws and the chain stops with no message
	 * to the user.
	 */
	void getPhoneNumberType(final String phoneNumber) {
		showLoading(true);
		mPhoneBillPayHelper.getMobileFeeChannel(phoneNumber,
				new TaskListener<JSONObject>() {
					@Override
					public void onFinish(TaskResult<JSONObject> result) {
						showLoading(false);
						if (result.isOk()) {
							try {
								String type = result.getResult().getString(
										"type");
								// A local variable that hides the field of the same name, so the
								// field is not assigned here.
								String channelId = result.getResult().getString(
										"channelid");
								getPhoneBillPay(phoneNumber, type, channelId);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							ToastUtils.makeText(context, result.getDesc());
						}
					}

					@Override
					public void onPreExcuete() {

					}
				});
	}

	/**
	 * Third step: creates the payment for the trade's order number and merchant business id over
	 * the chosen channel.
	 */
	void getPhoneBillPay(final String phoneNumber, final String type,
			final String channelId) {

		String orderNo = mTradeInfo.getLepay_order_no();
		String business = mTradeInfo.getMerchant_business_id();
		showLoading(true);
		mPhoneBillPayHelper.getPhoneBillPay(channelId, orderNo, business,
				phoneNumber, new TaskListener<JSONObject>() {
					@Override
					public void onFinish(TaskResult<JSONObject> result) {
						showLoading(false);
						if (result.isOk()) {
							try {

								lepay_payment_no = result.getResult().getString(
										"lepay_payment_no");
								// Type "1" also reads "url" and "pagenotify". The next screen
								// opens only when the url is non-empty; otherwise nothing more
								// happens, and the dialog is already closed.
								if (type.equals("1")) {// 需要跳转支付地址
									String payUrl = result.getResult().getString(
											"url");
									String pageNotify = result.getResult()
											.getString("pagenotify");
									if (!TextUtils.isEmpty(payUrl)) {
										gotoPhonePay(phoneNumber, type,
												channelId, lepay_payment_no,
												payUrl, pageNotify);

									}

								} else {
									// Any other type goes on without a pay url or page-notify
									// value.
									gotoPhonePay(phoneNumber, type, channelId,
											lepay_payment_no, null,null);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							ToastUtils.makeText(context, result.getDesc());
						}
					}

					@Override
					public void onPreExcuete() {

					}
				});
	}

	/**
	 * Packs the trade data, the number and the channel results for the next screen.
	 */
	void gotoPhonePay(String phoneNumber, String type, String channelId,
			String lepay_payment_order_no, String payUrl,String pagenotify) {
		Intent intent = new Intent(this, PhoneBillPayActivity.class);
		intent.putExtra("PaymodesTAG", paymodes);// paymodes从外部传入
		intent.putExtra("TradeinfoTAG", mTradeInfo);// tradeinfo从外部传入
		intent.putExtra("TAG_PHONE_NUMBER", phoneNumber);
		intent.putExtra("TAG_PHONE_TYPE", type);
		intent.putExtra("TAG_PHONE_CHANNELID", channelId);
		intent.putExtra("TAG_PHONE_LEPAY_PAYMENT_NO",
				lepay_payment_order_no);
		intent.putExtra("TAG_PHONE_CONTENT", content);
		intent.putExtra("lepay_context", super.contextKey);
		// The url and page-notify extras are added only when non-empty, so the next screen sees
		// them as absent rather than empty.
		if (!TextUtils.isEmpty(payUrl)) {
			intent.putExtra("TAG_PHONE_PAYURL", payUrl);
		}
		if (!TextUtils.isEmpty(pagenotify)) {
			intent.putExtra("TAG_PHONE_PAGENOTIFY", pagenotify);
		}
		// Request code 9; onActivityResult below checks only the result code, not this request
		// code.
		startActivityForResult(intent, 9);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 19 from the next screen means success, and huafeiPaySucc passes the same 19 on to
		// this screen's caller.
		if (resultCode == 19) {
			huafeiPaySucc();
		}
		// 轮询订单状态
		if (resultCode == 18) {
			// Result 18 must carry an intent with the payment number; polling then starts with a
			// fresh time window.
			lepay_payment_no = data.getStringExtra("lepay_payment_no");
			mTime = System.currentTimeMillis();
			taskAlive = true;
			showLoading(true);
			loopCheck();
		}
	}

	/**
	 * Hides the dialog, reports 19 to the caller and closes this screen.
	 */
	void huafeiPaySucc() {
		showLoading(false);
		// 告诉主页返回成功
		setResult(19);
		finish();
	}

	/**
	 * Each round sleeps 2000 ms off the UI thread, queries the order state, and calls loopCheck
	 * again on error 2005. A round starts only while the elapsed time is at most 20000 ms. Since
	 * rounds are at least 2 s apart, starting at 0, 2, …, 20 s, at most eleven queries run.
	 */
	void loopCheck() {
		if (taskAlive) {
			if (System.currentTimeMillis() - mTime > TIME_LIMITE) {
				showLoading(false);
				mCardPayHelper.showPayStatus(contextKey, ELePayState.FAILT, "支付失败");
			} else {
				AsyncTask<Void, Void, TaskResult<Bundle>> task = new AsyncTask<Void, Void, TaskResult<Bundle>>() {
					@Override
					protected TaskResult<Bundle> doInBackground(Void... arg0) {
						TaskResult<Bundle> result = null;
						// Created up front so the catch block has a message to mark as failed.
						Message msg = new Message();
						try {
							// 网络的数据
							try {
								Thread.sleep(2000);
							} catch (Exception e) {
								e.printStackTrace();
							}

							msg = mNetworkManager.createQueryOrderState(
									lepay_payment_no,
									mTradeInfo.getMerchant_business_id(), null);
						} catch (LePaySDKException e) {
							// A -1 with only an error message, and no error code, makes
							// onPostExecute end polling instead of retrying.
							msg.arg1 = -1;
							msg.getData().putString(
									Result.ResultConstant.errormsg,
									"网络数据异常");
							e.printStackTrace();
						}
						if (msg != null) {
							result = new TaskResult<Bundle>();
							// arg1 == 0 means success; any other value is treated as failure.
							if (msg.arg1 == 0) {
								result.setResultCode(true);
							} else {
								result.setResultCode(false);
								// The failure bundle is kept so onPostExecute can read its error
								// code.
								result.setResult(msg.getData());
								result.setDesc(msg.getData().getString(
										Result.ResultConstant.errormsg));
							}
						}
						return result;
					}

					@Override
					protected void onPostExecute(TaskResult<Bundle> result) {
						super.onPostExecute(result);
						// onPostExecute runs on the UI thread, so the dialog and status calls are
						// made from there.
						if (result.isOk()) {
							showLoading(false);
							huafeiPaySucc();
						} else {
							Bundle bundle = result.getResult();
							if (bundle.containsKey(Result.ResultConstant.errorcode)) {
								int errorcode = bundle
										.getInt(Result.ResultConstant.errorcode);
								// Only error code 2005 schedules another round; any other code
								// ends polling with FAILT status and the server's description.
								if (errorcode == 2005) {
									loopCheck();
								} else {
									showLoading(false);
									mCardPayHelper.showPayStatus(contextKey,
											ELePayState.FAILT, result.getDesc());
								}
							} else {
								// A failure without an error code, such as the network-exception
								// path, ends polling without retrying.
								showLoading(false);
								mCardPayHelper.showPayStatus(contextKey,
										ELePayState.FAILT, result.getDesc());
							}
						}
					}
				};
				task.execute();
			}
		}
	}

	/**
	 * Creates the dialog only when needed and makes it non-cancelable, so the user cannot dismiss
	 * it mid-request. Hiding it dismisses it and drops the reference, so the next show builds a
	 * new one, while repeated shows reuse the current one.
	 */
	void showLoading(boolean show) {
		if (show) {
			if (mProgressDialog == null) {
				mProgressDialog = new MProgressDialog(PhoneBillPayPreActivity.this);
				mProgressDialog.setCancelable(false);
			}
			mProgressDialog.show();
		} else {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}
}
