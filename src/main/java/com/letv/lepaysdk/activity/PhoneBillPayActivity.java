/*
 * Hosts a phone bill payment flow. onCreate reads the payment mode, trade info, phone type and
 * related extras. gotoPayFragment then shows a CMCC fragment for type "1" or a second fragment for
 * "2" and "3", and finishes when the type matches none. The fragments call back into this
 * activity: callCMCCSucc returns code 18 with the payment number, while callHuafeiSucc starts
 * polling the order state. loopCheck runs one background query per round and repeats while the
 * server reports code 2005 inside a 20 second window; success ends in huafeiPaySucc with code 19,
 * and any other outcome shows a failure status through CardPayHelper.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.fragment.CMCCPayFragment;
import com.letv.lepaysdk.fragment.HuafeiPayFragment;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.PhoneBillPayHelper;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.view.MProgressDialog;

/**
 * 充话费页面
 */

public class PhoneBillPayActivity extends BaseActivity {

	public static final String TAG_PHONE_TYPE = "TAG_PHONE_TYPE";
	public static final String TAG_PHONE_NUMBER = "TAG_PHONE_NUMBER";
	public static final String TAG_PHONE_CHANNELID = "TAG_PHONE_CHANNELID";

	//手机支付交易号
	public static final String TAG_PHONE_LEPAY_PAYMENT_NO = "TAG_PHONE_LEPAY_PAYMENT_NO";

	//支付内容
	public static final String TAG_PHONE_CONTENT = "TAG_PHONE_CONTENT";
	//支付URL
	public static final String TAG_PHONE_PAYURL = "TAG_PHONE_PAYURL";
	//收银台回调地址
	public static final String TAG_PHONE_PAGENOTIFY = "TAG_PHONE_PAGENOTIFY";

	//充值方式是移动
	public static final String PAY_TYPE_CMCC = "1";
	public static final String PAY_TYPE_CUCC = "2";
	public static final String PAY_TYPE_CTC = "3";

	// 手机号码
	private String phoneNumber;
	// 支付内容
	private String content;
	//渠道号
	private String channelId;
	//充值方式：1=A编码，会跳链接 ，2=B编码，直接调支付
	private String phoneType;
	//手机支付交易号
	String lepay_payment_no;
	//支付URL
	private String payUrl;
	//支付通知
	private String pagenotify;

	Context context;

	private boolean taskAlive = false;
	private MProgressDialog mProgressDialog;

	private PhoneBillPayHelper mPhoneBillPayHelper;

	private long mTime;

	/**
	 * Polling window in milliseconds: 20 * 1000 gives 20000. With a 2 second sleep per round, that
	 * allows roughly ten queries.
	 */
	private long TIME_LIMITE = 20 * 1000l;

	private Paymodes paymodes;

	CardPayHelper mCardPayHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paymodes = (Paymodes) getIntent().getSerializableExtra("PaymodesTAG");
		mTradeInfo = (TradeInfo) getIntent().getSerializableExtra(
				"TradeinfoTAG");
		phoneType = getIntent().getStringExtra(TAG_PHONE_TYPE);
		phoneNumber = getIntent().getStringExtra(TAG_PHONE_NUMBER);
		channelId = getIntent().getStringExtra(TAG_PHONE_CHANNELID);
		lepay_payment_no = getIntent().getStringExtra(TAG_PHONE_LEPAY_PAYMENT_NO);
		content = getIntent().getStringExtra(TAG_PHONE_CONTENT);
		// phoneType must be present in the intent, because equals is called on it. The pay URL and
		// notify address are read only for type "1".
		if(phoneType.equals(PAY_TYPE_CMCC)){
			payUrl  = getIntent().getStringExtra(TAG_PHONE_PAYURL);
			pagenotify = getIntent().getStringExtra(TAG_PHONE_PAGENOTIFY);
		}

		if (null == paymodes || null == mTradeInfo) {
			LOG.logI("参数错误");
			finish();
		}
		context=this;
		// contextKey and mTradeInfo are inherited from BaseActivity. Both helpers get the same
		// contextKey that showPayStatus is later called with.
		mPhoneBillPayHelper = new PhoneBillPayHelper(this, contextKey);
		mCardPayHelper = new CardPayHelper(context,contextKey);
		gotoPayFragment();
	}


	/**
	 * 跳转充值页面
	 */
	void gotoPayFragment()  {
		FragmentManager fm = getSupportFragmentManager();
		Fragment instance = null;
		if(phoneType.equals(PAY_TYPE_CMCC)){
			instance = CMCCPayFragment.newInstance(mTradeInfo,payUrl,lepay_payment_no,pagenotify,contextKey);
		}else if(phoneType.equals(PAY_TYPE_CUCC)||phoneType.equals(PAY_TYPE_CTC)){
			// For types "2" and "3", the fragment gets the literal "2" as an argument and the
			// autorenew price from paymodes.
			instance = HuafeiPayFragment.newInstance(mTradeInfo,phoneNumber,
					"2",channelId,lepay_payment_no,paymodes.getAutorenew_price(),content,contextKey);
		}
		if(instance!=null){
			// The fragment replaces whatever is in android.R.id.content, so this activity inflates
			// no layout of its own.
			fm.beginTransaction().replace(android.R.id.content, instance).commit();
		}else{
			finish();
		}
	}

	/**
	 * 充话费成功校验订单信息
	 */
	public void callHuafeiSucc() {
		// mTime marks the start of the polling window that loopCheck measures against.
		mTime = System.currentTimeMillis();
		taskAlive = true;
		showLoading(true);
		loopCheck();
	}
	
	/**
	 * 通知充话费页面
	 */
	public void huafeiPaySucc(){
		showLoading(false);
		setResult(19);
		finish();
	}

	/**
	 * 调起移动成功之后回调
	 */
	public void callCMCCSucc() {
		showLoading(false);
		Intent i = new Intent();
		i.putExtra("lepay_payment_no", lepay_payment_no);
		// Result code 18 carries the payment number to the caller under the "lepay_payment_no"
		// key.
		setResult(18, i);
		finish();
	}

	void loopCheck() {

			// Each round first checks taskAlive and the elapsed time. For example, if polling
			// started at t=0, a round entered at 20001 ms hides the loader and reports failure
			// without querying.
			if (!taskAlive)
				return;

			if (System.currentTimeMillis() - mTime > TIME_LIMITE) {
				showLoading(false);
				mCardPayHelper
						.showPayStatus(contextKey, ELePayState.FAILT,"支付失败");
				return;
			}

			new AsyncTask<Void, Void, TaskResult<Bundle>>() {

				protected TaskResult<Bundle> doInBackground(Void... voids) {
					TaskResult<Bundle> result = null;
					Message msg = new Message();
					try {
						try {
							// The 2 second pause runs on the background thread, so it spaces the
							// queries without blocking the UI.
							Thread.sleep(2000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						msg = mNetworkManager.createQueryOrderState(
								lepay_payment_no,mTradeInfo.getMerchant_business_id(),null);
					} catch (LePaySDKException e) {
						// On a network exception, msg is still the fresh Message. It gets arg1 -1
						// and an errormsg but no errorcode, so onPostExecute reports a failure
						// instead of retrying.
						msg.arg1 = -1;
						msg.getData()
								.putString(Result.ResultConstant.errormsg, "网络数据异常");
						e.printStackTrace();
					}
					if (msg != null) {
						result = new TaskResult<Bundle>();
						// arg1 0 counts as a confirmed order. Any other value copies the message
						// data into the result so onPostExecute can read the error code and text.
						if (msg.arg1 == 0) {
							result.setResultCode(true);
						} else {
							result.setResultCode(false);
							result.setResult(msg.getData());
							result.setDesc(msg.getData().getString(
									Result.ResultConstant.errormsg));
						}
					}
					return result;
				};

				protected void onPostExecute(TaskResult<Bundle> result) {
					super.onPostExecute(result);
					if (result.isOk()) {
						showLoading(false);
						huafeiPaySucc();
					} else {
						Bundle bundle = result.getResult();
						if (bundle.containsKey(Result.ResultConstant.errorcode)) {
							int code = bundle
									.getInt(Result.ResultConstant.errorcode);
							// Code 2005 starts another round with the same start time, so retries
							// stay inside the 20 second window. Every other code ends polling with
							// a failure status.
							if (code == 2005) {
								loopCheck();
							} else {
								showLoading(false);
								mCardPayHelper.showPayStatus(contextKey,
										ELePayState.FAILT, result.getDesc());
							}

						} else {
							showLoading(false);
							mCardPayHelper.showPayStatus(contextKey,
									ELePayState.FAILT, result.getDesc());

						}
					}
				};
			}.execute();
	}

	/**
	 * The dialog is not cancelable, so the user cannot close it while polling. Dismissing drops
	 * the reference, and the next show builds a new dialog.
	 */
	public void showLoading(boolean show) {
		if (show) {

			if (mProgressDialog == null) {
				mProgressDialog = new MProgressDialog(this);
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
