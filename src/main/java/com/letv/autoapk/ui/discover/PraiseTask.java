/*
 * Submits a praise for one card's video, using the adapter's context for the user id and the
 * request.
 */
package com.letv.autoapk.ui.discover;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

class PraiseTask extends BaseAsyncTask {
    
    final DiscoverPagerAdapter adapter;
    final DiscoverItem item;
    
    PraiseTask(DiscoverPagerAdapter a, Fragment f, DiscoverItem i) {
        super(f);
        adapter = a;
        item = i;
    }

    /**
     * The Object result is the Boolean from requestPraise, passed on to the Boolean overload.
     */
    @Override
    protected void onResult(Object result) {
        onResult((Boolean) result);
    }
    
    protected void onResult(Boolean b) {
        
    }

    @Override
    protected Object doBackground() {
        return requestPraise();
    }
    
    protected Boolean requestPraise() {
        PraiseHelper helper = new PraiseHelper();
        // Sends "1" as both type values with the video id, user id and tenant id.
        return helper.submitPraise("1", "1", item.getVideoInfo().getVideoId(), NetUtils.getUserId(adapter.context), MyApplication.getInstance().getTenantId(), adapter.context);
    }
}
