/*
 * Wraps five phone-bill top-up requests in AsyncTasks, each running one NetworkManager call off
 * the main thread and reporting to a TaskListener. Every task follows the same path: onPreExcuete
 * on the UI thread, the network call in doInBackground producing a Message, then onPostExecute
 * turning that Message into a TaskResult and calling onFinish. The shared rule is that arg1 == 0
 * means success; any other value is a failure, with the error text read from the Message data
 * under ResultConstant.errormsg. The NetworkManager is looked up once per helper from LePayManager
 * by merchant business id.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ThreadUtil;

import org.json.JSONObject;

public class PhoneBillPayHelper {
	/**
	 * 上下文
	 */
	protected Context context;

	/**
	 * 网络管理工具类
	 */
	protected NetworkManager mNetworkManager;

	public PhoneBillPayHelper(Context context, String merchantbusinessId) {
		this.context = context;
		// The context is only checked for null and stored. A null context stops construction with
		// an exception before the network manager is looked up.
		if (this.context == null) {
			throw new NumberFormatException("CardPayHelper Context is null ");
		}
		// The manager is chosen by merchantbusinessId, so every request made through this helper
		// goes to that merchant's manager.
		this.mNetworkManager = LePayManager.getInstance()
				.getmNetworkManager(merchantbusinessId);
	}

	/**
	 * 话费充值面值
	 * 
	 * @param productid
	 *            产品id
	 * @param listener
	 *            回调接口
	 */
	public void getMobileShowContent(final String productid,
			final TaskListener<JSONObject> listener) {
		// No params are passed; the task reads productid and listener from the enclosing final
		// arguments.
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}

			@Override
			protected Message doInBackground(String... params) {
				// A fresh Message is the fallback. If the call throws, this one is marked with
				// arg1 -1 and an error text; otherwise the Message the manager returns replaces
				// it.
				Message msg = new Message();
				try {
					msg = mNetworkManager.createGetMobileShowContent(productid);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					// getData() creates the Bundle if the Message has none, so this put never hits
					// a null bundle.
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
				return msg;
			}

			protected void onPostExecute(Message msg) {
				super.onPostExecute(msg);
				TaskResult<JSONObject> result = new TaskResult<JSONObject>();
				// Only arg1 0 counts as success. msg.obj is then cast to JSONObject, so on success
				// the manager must place a JSONObject there.
				if (msg.arg1 == 0) {
					result.setResultCode(true);
					result.setResult((JSONObject) msg.obj);
				} else {
					result.setResultCode(false);
					String errmsg = msg.getData().getString(
							ResultConstant.errormsg);
					result.setDesc(errmsg);
				}
				// onFinish runs on success and failure alike, pairing with the onPreExcuete call
				// made before the request.
				listener.onFinish(result);
			}
		}, new String[0]);

	}

	/**
	 * 获取话费充值渠道
	 * 
	 * @param mobileNumber
	 *            手机号
	 */

	public void getMobileFeeChannel(final String mobileNumber,
			final TaskListener<JSONObject> listener) {
		// Same flow as getMobileShowContent, with mobileNumber as the only request input.
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}

			@Override
			protected Message doInBackground(String... params) {
				Message msg = new Message();
				try {
					msg = mNetworkManager.createGetMobileFeeChannel(mobileNumber);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
				return msg;
			}

			protected void onPostExecute(Message msg) {
				super.onPostExecute(msg);
				TaskResult<JSONObject> result = new TaskResult<JSONObject>();
				if (msg.arg1 == 0) {
					result.setResultCode(true);
					result.setResult((JSONObject) msg.obj);
				} else {
					result.setResultCode(false);
					String errmsg = msg.getData().getString(
							ResultConstant.errormsg);
					result.setDesc(errmsg);
				}
				listener.onFinish(result);
			}
		}, new String[0]);

	}

	/**
	 * 话费充值
	 */

	public void getPhoneBillPay(final String mpaychannel,
			final String lepayOrderNo, final String merchantbusinessid,
			final String phoneNumber, final TaskListener<JSONObject> listener) {
		// Same flow; the four captured strings are forwarded unchanged to the pay request.
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}

			@Override
			protected Message doInBackground(String... params) {
				Message msg = new Message();
				try {
					msg = mNetworkManager.createGetPhoneBillPay(mpaychannel,
							lepayOrderNo, merchantbusinessid, phoneNumber);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
				return msg;
			}

			protected void onPostExecute(Message msg) {
				super.onPostExecute(msg);
				TaskResult<JSONObject> result = new TaskResult<JSONObject>();
				if (msg.arg1 == 0) {
					result.setResultCode(true);
					result.setResult((JSONObject) msg.obj);
				} else {
					result.setResultCode(false);
					String errmsg = msg.getData().getString(
							ResultConstant.errormsg);
					result.setDesc(errmsg);
				}
				listener.onFinish(result);
			}
		}, new String[0]);

	}

	/**
	 * 话费充值验证短信验证码
	 */

	public void getPhoneBillVerifyCode(final String paymentNo,
			final String lepayOrderNo, final String merchantbusinessid,
			final String verifyCode, final TaskListener<JSONObject> listener) {
		// Same flow as the other requests except for how a failure code is reported.
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}

			@Override
			protected Message doInBackground(String... params) {
				Message msg = new Message();
				try {
					msg = mNetworkManager.createGetPhoneBillVerifyCode(
							paymentNo, lepayOrderNo, merchantbusinessid,
							verifyCode);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
				return msg;
			}

			protected void onPostExecute(Message msg) {
				super.onPostExecute(msg);
				TaskResult<JSONObject> result = new TaskResult<JSONObject>();
				if (msg.arg1 == 0) {
					result.setResultCode(true);
					result.setResult((JSONObject) msg.obj);
				} else {
					// A failure code of 1001 is handed to the result as the number itself, so the
					// listener can tell it apart from other failures, which are reported as plain
					// false; for example, arg1 -1 from the exception path gives false.
					if (msg.arg1 == 1001) {
						result.setResultCode(msg.arg1);
					} else {
						result.setResultCode(false);
					}
					String errmsg = msg.getData().getString(
							ResultConstant.errormsg);
					result.setDesc(errmsg);
				}
				listener.onFinish(result);
			}
		}, new String[0]);

	}

	/**
	 * 手机话费查询订单状态
	 * 
	 * @param paymentNo
	 *            支付流水号
	 * @param listener
	 *            回调接口
	 */

	public void getPhoneBillCheckOrderStatue(final String paymentNo,
			final String merchantbusinessId, final TaskListener<Bundle> listener) {
		// Results here are a Bundle rather than JSON, and the third argument to the order query is
		// passed as null.
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}

			@Override
			protected Message doInBackground(String... params) {
				Message msg = new Message();
				try {
					msg = mNetworkManager.createQueryOrderState(paymentNo,
							merchantbusinessId, null);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
				return msg;
			}

			protected void onPostExecute(Message msg) {
				super.onPostExecute(msg);
				TaskResult<Bundle> result = new TaskResult<Bundle>();
				// On success the result carries no payload, only the true code.
				if (msg.arg1 == 0) {
					result.setResultCode(true);
				} else {
					result.setResultCode(false);
					// On failure the whole Message data Bundle is returned, so the listener also
					// gets any extra fields the manager stored besides the error text.
					result.setResult(msg.getData());
					String errmsg = msg.getData().getString(
							ResultConstant.errormsg);
					result.setDesc(errmsg);
				}
				listener.onFinish(result);
			}
		}, new String[0]);

	}
}
