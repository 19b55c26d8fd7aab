/*
 * Background task that sends one like for a discover item. doBackground calls
 * PraiseHelper.submitPraise with the video id, the user id for the adapter's activity, and the
 * tenant id. The result is ignored, so the row the adapter already shows as liked stays that way
 * whatever the request returns.
 */
package com.letv.autoapk.ui.discover;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

class VideoActionTask extends BaseAsyncTask {

    final DiscoverAdapter adapter;
    final DiscoverItem item;

    VideoActionTask(DiscoverAdapter adapter, Fragment fragment, DiscoverItem item) {
        super(fragment);
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    protected void onResult(Object o) {
        onResult((Boolean) o);
    }

    @Override
    protected Object doBackground() {
        return submit();
    }

    protected Boolean submit() {
        return new PraiseHelper().submitPraise("1", "1", item.getVideoInfo().getVideoId(), NetUtils.getUserId(adapter.activity), MyApplication.getInstance().getTenantId(), adapter.activity);
    }

    protected void onResult(Boolean b) {
    }
}
