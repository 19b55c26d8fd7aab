/*
 * Pay-mode row handler. The clicked view's tag holds the row index, which goes to
 * onItemSelectedClick once a mode is chosen and, for continuous-monthly trades, the agreement box
 * is ticked.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;
import android.widget.Toast;

class PayModeClickListener implements View.OnClickListener {
	final CNCashierFragment fragment;

	PayModeClickListener(CNCashierFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();

		if (obj == null) {
			// 请选择支付类型
			Toast.makeText(fragment.context,
					"请选择支付类型", Toast.LENGTH_SHORT)
					.show();
		} else {
			String isContinuousmonth = fragment.mTradeInfo.getIsContinuousmonth();
			// 根据是否包月由客户端自行判断是否勾选了协议
			// "1": 连续包月
			if (null != isContinuousmonth && isContinuousmonth.equals("1")) {
				if (!fragment.lepay_continuous_monthly_checkbox.isChecked()) {
					Toast.makeText(fragment.context, "请同意连续包月服务协议",
							Toast.LENGTH_SHORT).show();
				} else {
					int index = (Integer) obj;
					fragment.onItemSelectedClick(index);
				}
			} else {
				int index = (Integer) obj;
				fragment.onItemSelectedClick(index);
			}
		}
	}
}
