/*
 * Shows the banks supported for a card type. The list is fetched once per type through
 * CardPayHelper and cached in a static map shared by all instances. On a cache miss, the listener
 * stores the fetched list and calls showSupportBank again, which now finds the entry and displays
 * it; a failed fetch caches and shows nothing.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;

import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.CardPayHelper.BankInfo;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuportBankHelper {

	private Context context;
	private CardPayHelper cardPayHelper;

	/**
	 * Keyed by card type; static, so entries last for the whole process and are never cleared
	 * here.
	 */
	static Map<String, List<BankInfo>> bankInfosMaps = new HashMap<String, List<BankInfo>>();

	public SuportBankHelper(Context context, String userId) {
		this.context = context;
		cardPayHelper = new CardPayHelper(context, userId);

	}

	public void showSupportBank(final String cardType) {

		if (bankInfosMaps.containsKey(cardType)) {
			// Card type "1" uses the lepay_creditCards_layer_bank title and "2" the
			// lepay_debitCard_layer_bank title; any other type keeps label_supportbanks_type.
			int payTypeRrsId = ResourceUtil.getStringResource(context,
					"label_supportbanks_type");
			if ("1".equals(cardType)) {
				payTypeRrsId = ResourceUtil.getStringResource(context,
						"lepay_creditCards_layer_bank");
			} else if ("2".equals(cardType)) {
				payTypeRrsId = ResourceUtil.getStringResource(context,
						"lepay_debitCard_layer_bank");
			}
			cardPayHelper
					.createSupportBanks(payTypeRrsId, bankInfosMaps.get(cardType));
		} else {
			cardPayHelper.getSupportBanklist(cardType,
					new TaskListener<List<BankInfo>>() {

						@Override
						public void onPreExcuete() {
						}

						@Override
						public void onFinish(TaskResult<List<BankInfo>> result) {
							if (result.isOk()) {
								List<BankInfo> backInfoList = result.getResult();
								if (backInfoList.size() >= 0) {
									bankInfosMaps.put(cardType, backInfoList);
									showSupportBank(cardType);
								}
							}

						}
					});
		}

	}

}
