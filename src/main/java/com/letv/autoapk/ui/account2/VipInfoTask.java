/*
 * Fetches VIP status through the account fragment. On status 0 it saves the VIP list and the first
 * user-info entry, then rebuilds the fragment's VIP container as one row per entry with divider
 * lines between rows. doBackground goes through fetchStatus to the fragment's fetchVipInfo, and
 * onResult passes the status to showVipInfo, which writes straight into the fragment's view
 * fields.
 */
package com.letv.autoapk.ui.account2;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.boss.ConfigInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.utils.SerializeUtils;

import java.util.List;

class VipInfoTask extends BaseAsyncTask<Integer> {

    final AccountFragment accountFragment;

    VipInfoTask(final AccountFragment accountFragment, Fragment fragment) {
        super(fragment);
        this.accountFragment = accountFragment;
    }

    @Override
    protected void onResult(Integer result) {
        showVipInfo(result);
    }

    @Override
    protected Integer doBackground() {
        return fetchStatus();
    }

    protected Integer fetchStatus() {
        return accountFragment.fetchVipInfo();
    }

    /**
     * 显示Vip信息
     */
    protected void showVipInfo(Integer status) {
        // Only status 0 is acted on, and any other value leaves the container untouched; a null
        // status fails on unboxing.
        if (status == 0) {
            MyApplication.getInstance().putData("vipinfo", accountFragment.vipInfo);
            SerializeUtils.putObject(accountFragment.baseActivity, "userinfo", accountFragment.userInfoList.get(0));
            List vipInfoList = (List) MyApplication.getInstance().getData("vipinfo");

            //动态加载vip信息
            accountFragment.vipContainer.removeAllViews();
            // The container was just emptied, so rows are rebuilt from scratch: 3 entries give 3
            // rows and 2 dividers.
            for (int i = 0; i < vipInfoList.size(); i++) {
                ConfigInfo configInfo = (ConfigInfo) vipInfoList.get(i);
                // vipItemView, vipNameText and vipRenewText are fragment fields overwritten on
                // each pass, so after the loop they refer to the last row only.
                accountFragment.vipItemView = View.inflate(accountFragment.baseActivity, R.layout.my_vip_info_item2, null);
                accountFragment.vipItemView.setTag(String.valueOf("showVipInfo" + i));
                accountFragment.vipNameText = ((TextView) accountFragment.vipItemView.findViewById(R.id.vip_name));
                accountFragment.vipRenewText = ((TextView) accountFragment.vipItemView.findViewById(R.id.vip_renew));
                accountFragment.vipRenewText.setOnClickListener(accountFragment);
                // The label takes only the first 11 characters of the entry's URL, so each URL
                // must be at least that long or substring throws.
                this.accountFragment.vipNameText.setText(configInfo.getName() + accountFragment.getString(R.string.user_info_card)
                        + configInfo.getUrl().substring(0, 11) + ")");
                // Width -1 is MATCH_PARENT, and the height is a fixed 45dp converted to pixels.
                this.accountFragment.vipContainer.addView(accountFragment.vipItemView, -1, accountFragment.baseActivity.dpToPx(45.0F));

                if (i < vipInfoList.size() - 1) {
                    View line = new View(this.accountFragment.baseActivity);
                    line.setBackgroundColor(this.accountFragment.getResources().getColor(R.color.vip_line));
                    LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(-1, 1);
                    this.accountFragment.vipContainer.addView(line, linearParam);
                }
            }

            // Rows are built whatever the VIP flag, but the container is shown only when
            // NetUtils.isVip is true; otherwise the empty view replaces it.
            if (NetUtils.isVip(accountFragment.baseActivity)) {
                accountFragment.vipContainer.setVisibility(View.VISIBLE);
                accountFragment.emptyView.setVisibility(View.GONE);
            } else {
                accountFragment.vipContainer.setVisibility(View.GONE);
                accountFragment.emptyView.setVisibility(View.VISIBLE);
            }
        }


    }
}
