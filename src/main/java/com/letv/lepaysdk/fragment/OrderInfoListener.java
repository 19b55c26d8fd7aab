/*
 * Callback for the order-info request. On success, it reads lepay_payment_no and
 * merchant_business_id from the JSON and starts the order-state check; otherwise, it hides the
 * panel and reports FAILT with the task's description.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;

import org.json.JSONObject;

/**
 * 获取orderInfo信息回调
 *
 */
class OrderInfoListener implements TaskListener<JSONObject> {

    final CNCashierFragment fragment;

    OrderInfoListener(CNCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExcuete() {
    }
    
    @Override
    /**
	 * 1.获取订单信息成功, 查询订单支付状态
	 * 2.获取订单信息出现异常
	 */
    public void onFinish(TaskResult<JSONObject> result) {
    	
    	if(result.isOk()){
			JSONObject res = result.getResult();
            String lepayPaymentNo = res.optString("lepay_payment_no");
            String merchantBusinessId = res.optString("merchant_business_id");
            // The poll counter restarts at zero, so the new check gets the full retry budget that
            // OrderStateCheckTask enforces.
            fragment.runCount = 0;
            fragment.validOrderState(lepayPaymentNo, merchantBusinessId, null, false, null);
    	} else {
    		fragment.visablePanel(false);
            fragment.payHelper.showPayStatus(fragment.contextKey, ELePayState.FAILT, result.getDesc());
    	}
		
		
    }
}
