package com.letv.autoapk.boss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;

import java.util.List;

/**
 * Lists one row per PayItem with a buy button, plus a bind-card button; buy and bind both go to
 * login first when no user is logged in.
 */
public class PayFragment extends BaseFragment implements View.OnClickListener {

    private LayoutInflater inflater;
    private List<PayItem> items;
    private LinearLayout container;

    /**
     * 获取要付费的项
     * 
     * @param items
     */
    public void setItems(List<PayItem> items) {
        // Only the first non-null list is kept; later calls are ignored, so a new list needs a new
        // fragment.
        if (this.items == null) {
            this.items = items;
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected View createContentView() {
        inflater = LayoutInflater.from(baseActivity);
        View v = inflater.inflate(R.layout.content_pay, null);
        v.findViewById(R.id.button_bind).setOnClickListener(this);
        container = (LinearLayout) v.findViewById(R.id.container);
        // Items set after createView are not shown, since rows are only added here.
        if (items != null) {
            addItemViews(baseActivity);
        }

        return v;
    }

    /** 添加具体的项目 */
    private void addItemViews(Context context) {
        // Each row's buy button carries its PayItem as tag, which onClick reads back.
        for (int i = 0; i < items.size(); i++) {
            PayItem item = items.get(i);
            View v = LayoutInflater.from(context).inflate(R.layout.item_pay, null);
            v.findViewById(R.id.buttonBuy).setOnClickListener(this);
            v.findViewById(R.id.buttonBuy).setTag(item);
            ((TextView) v.findViewById(R.id.tv_title)).setText(item.label
                    .concat(":"));
            ((TextView) v.findViewById(R.id.tv_price)).setText("￥".concat(item.price));
            container.addView(v);
        }
    }

    @Override
    public void onClick(View v) {
		if (v.getId() == R.id.button_bind) {
            // 绑定支付卡的点击事件,判断用户是否已经登录了
            if (!MyApplication.getInstance().isLogin()) {
                // 未登录

                LoginLauncher.launch(this.activity,
                        4, false);

            } else {
                // 已经登录,直接开始绑定支付卡
                Intent intent;
                // From a DetailActivity the card screen opens in ContainerActivity, otherwise in
                // DetailActivity, so the two hosts alternate.
                if (baseActivity instanceof DetailActivity) {
					intent = new Intent(baseActivity,
                            ContainerActivity.class);
                    intent.putExtra("fragmentname", CardInputFragment.class.getName());
                } else {
					intent = new Intent(baseActivity, DetailActivity.class);
					intent.putExtra("fragmentname", CardInputFragment.class.getName());
                }
                startActivity(intent);
                // For these payForWhat values the current screen is closed once card binding has
                // been started.
                int payForWhat = MyApplication.getInstance()
                        .getInt("payForWhat");
                if (payForWhat == 31
                        || payForWhat == 33
                        || payForWhat == 34) {
                    baseActivity.finish();
                }
			}
		} else if (v.getId() == R.id.buttonBuy) {
            // 购买点击事件
            PayItem item = (PayItem) v.getTag();
            if (!MyApplication.getInstance().isLogin()) {
                // The chosen item is stored so the purchase can resume after login; login aim 2
                // marks this flow.
                MyApplication.getInstance().put("currentVideoPackgeInfo",
                        item);
                LoginLauncher.launch(this.activity,
                        2, false);
            } else {
                // Passes the item code with a fixed second argument to PaymentHost.
                PaymentHost.getInstance(baseActivity, this).buy(
                        item.code, "104002");
            }
        }
    }
}
