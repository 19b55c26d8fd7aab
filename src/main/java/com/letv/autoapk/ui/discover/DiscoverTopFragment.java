/*
 * Shows the top strip of the discover screen: a ViewPager of cards with a line indicator, filled
 * by one request for the first page of up to 20 items. loadData sends the request with the
 * application's tenant and gtp ids and has it fill items. TopDataHandler then sets loaded and
 * calls hideKeyboard, which refreshes the indicator and adapter.
 */
package com.letv.autoapk.ui.discover;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseLazyFragment;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscoverTopFragment extends BaseLazyFragment {

    private LinePageIndicator indicator;
    private ViewPager viewPager;
    private DiscoverPagerAdapter adapter;
    /**
     * Refilled in place by each loadData call; the adapter holds this same list.
     */
    ArrayList<DiscoverItem> items = new ArrayList<DiscoverItem>();
    /**
     * Becomes true only in TopDataHandler.onSuccess when items is non-empty; it is never reset
     * here.
     */
    boolean loaded = false;
    private PagingInfo client;

    @Override
    protected void onHandleMessage(Message msg) {
    }

    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected boolean loadData(boolean reset) {
        // A new PagingInfo is created on each load and passed as the second output.
        client = new PagingInfo();
        TopDataRequest r = new TopDataRequest(getActivity());
        r.setCallback(new TopDataHandler(this, getHandler()));
        Map<String, String> p = new HashMap<String, String>();
        p.put("page", "" + 1);
        p.put("pageSize", "" + 20);
        p.put("tenantId", MyApplication.getInstance().getTenantId());
        p.put("gtpId", MyApplication.getInstance().getGtpId());
        // A code of 0 means success; any other code makes loadData return false.
        int code = r.setParams(p).setOutputs(items, client).execute(0, reset);
        ErrorLogger.logInfo("DiscoverTopFragment", "code:" + code);
        return code == 0;
    }

    @Override
    public void hideKeyboard() {
        // Does nothing until a load has set loaded, so the views are not notified before data
        // arrives.
        if (loaded) {
            indicator.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPageActive() {
        // The page counts as active only after a successful non-empty load.
        return loaded;
    }

    @Override
    protected boolean shouldShowContent() {
        return items != null && items.size() > 0;
    }

    @Override
    protected View createContentView() {
        View v = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_discover_top, null);
        indicator = (LinePageIndicator) v.findViewById(R.id.indicator);
        viewPager = (ViewPager) v.findViewById(R.id.pager);
        // Shares the items list with the adapter.
        adapter = new DiscoverPagerAdapter(baseActivity, this, items);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        return v;
    }

    protected boolean canLoadMore() {
        return false;
    }
}
