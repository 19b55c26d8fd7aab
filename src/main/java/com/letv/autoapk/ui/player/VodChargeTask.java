/*
 * Fetches the album's charge information in the background, then acts on the result in onResult.
 * The request fills fragment.chargeInfo as its output, and the value is also stored under
 * currentVideoChargeInfo. A nonzero result drops chargeInfo, and with showOnFinish set it resets
 * and locks the player. Success with showOnFinish replaces the charge dialog with the buy dialog.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.boss.ChargeRequest;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class VodChargeTask extends BaseAsyncTask
{
    final PlayerFragment4 fragment;
    final boolean showOnFinish;

    VodChargeTask(PlayerFragment4 playerFragment, Fragment hostFragment, boolean showResult)
    {
        super(hostFragment);
        fragment = playerFragment;
        showOnFinish = showResult;
    }

    @Override
    protected void onResult(Object result)
    {
        onChargeResult((Integer) result);
    }

    @Override
    protected Object doBackground()
    {
        return fetchChargeInfo();
    }

    protected Integer fetchChargeInfo()
    {
        ChargeRequest chargeRequest = new ChargeRequest(fragment.baseActivity);
        Map<String, String> params = new HashMap<>();
        params.put("userId", NetUtils.getUserId(fragment.baseActivity));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("platform", "104002");
        params.put("albumId", fragment.arguments.getString("albumId"));
        int i = chargeRequest.setParams(params).setOutputs(new Object[] {
            fragment.chargeInfo
        }).execute(0);
        // Stored whatever execute returned, so the stored value is whatever chargeInfo holds at
        // that moment.
        MyApplication.getInstance().putValue("currentVideoChargeInfo", fragment.chargeInfo);
        return i;
    }

    protected void onChargeResult(Integer integer)
    {
        if (integer.intValue() != 0)
        {
            fragment.chargeInfo = null;
            if (showOnFinish)
            {
                fragment.resetPlayer();
                fragment.setLocked(true);
            }
        } else
        if (showOnFinish)
        {
            fragment.resetPlayer();
            fragment.hideChargeDialog();
            fragment.showBuyDialog();
        }
        // Hands the result on to BaseAsyncTask's own onResult after the fragment has been updated.
        super.onResult(integer);
    }
}
