/*
 * Runs payment network requests off the main thread and reports the results to a TaskListener. The
 * constructor gets a NetworkManager from the LePayManager singleton, keyed by merchant ID, and
 * every request method shares it. Each method hands an AsyncTask to ThreadUtil.execUi. Its
 * onPreExecute calls the listener's onPreExcuete, doInBackground produces a Message, and
 * onPostExecute wraps that Message in a TaskResult for onFinish. A LePaySDKException from the
 * manager does not propagate. It becomes a Message with arg1 set to -1 and an error text stored
 * under Result.ResultConstant.errormsg.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ThreadUtil;

public class LePayHelper{
	private Context context;
	NetworkManager mNetworkManager;

	/**
	 * @param context
	 * @param merchantID key used to look up the network manager
	 */
	public LePayHelper(Context context, String merchantID) {
		this.context = context;
		mNetworkManager = LePayManager.getInstance().getmNetworkManager(merchantID);
	}

	/**
	 * chinese pay
	 */
	public void cnPay(final String url, final TaskListener<Message> listener) {
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}

			@Override
			protected Message doInBackground(String... params) {
				Message msg = new Message();
				// If the request throws, msg is still the new Message created above, so the error
				// fields are set on an otherwise empty message. The arg1 value of -1 lets the
				// listener tell this failure apart.
				try {
					msg =  mNetworkManager.requestTradeToken(url);
				} catch (LePaySDKException e) {
					msg.getData().putString(Result.ResultConstant.errormsg, "网络数据异常");
					msg.arg1 = -1;
					e.printStackTrace();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(Message msg) {
				super.onPostExecute(msg);
				TaskResult<Message> result = new TaskResult<Message>();
				result.setResult(msg);
				listener.onFinish(result);
			}
		});
	}
	/**
	 * hongkong pay; delivers an empty message to the listener
	 */
	public void hkPay(String postbody,final TaskListener<Message> listener) {
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}

			@Override
			protected Message doInBackground(String... params) {
				// No request is made, so the listener gets a new Message with default fields.
				return new Message();
			}

			@Override
			protected void onPostExecute(Message msg) {
				super.onPostExecute(msg);
				TaskResult<Message> result = new TaskResult<Message>();
				result.setResult(msg);
				listener.onFinish(result);
			}
		});
	}

	public void hkPay(final String postBody, final String showCashierUrl, final TaskListener<Message> listener) {
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}

			@Override
			protected Message doInBackground(String... params) {
				Message msg = new Message();
				try {
					// Passes postBody and showCashierUrl to the shared manager's getData, and a
					// failure is handled the same way as in cnPay.
					msg =  mNetworkManager.getData(postBody, showCashierUrl);
				} catch (LePaySDKException e) {
					msg.getData().putString(Result.ResultConstant.errormsg, "网络数据异常");
					msg.arg1 = -1;
					e.printStackTrace();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(Message msg) {
				super.onPostExecute(msg);
				TaskResult<Message> result = new TaskResult<Message>();
				result.setResult(msg);
				listener.onFinish(result);
			}
		});
	}
}
