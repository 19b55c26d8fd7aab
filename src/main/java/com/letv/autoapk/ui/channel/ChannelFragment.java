/*
 * Shows the channel page. loadData requests the channel list into a fresh channels list, and once
 * ChannelRequestCallback sees at least one channel it sets dataLoaded and calls hideKeyboard to
 * rebind the view. The first channel is bound to a header above a pull-to-refresh grid, and the
 * rest are copied into gridItems, the list ChannelAdapter holds. Pulling down runs
 * RefreshChannelTask, which reloads and then calls refreshAdapter. Clicking the header or a cell
 * plays that channel.
 */
package com.letv.autoapk.ui.channel;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseLazyFragment;
import com.letv.autoapk.network.BitmapMemoryCache;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.player.CommonUtils;
import com.letv.autoapk.widgets.HeaderGridView;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：频道界面
 * 功能：请求数据（展示出来），绘制View
 */
public class ChannelFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener {

    PullToRefreshGridView gridView;
    private LinearLayout contentLayout;
    private LinearLayout headerLayout;

    private ChannelAdapter adapter;
    /**
     * This list is created once and handed to ChannelAdapter, so it must be refilled in place
     * rather than replaced.
     */
    private List<ChannelVideoInfo> gridItems = new ArrayList<>();
    List<ChannelVideoInfo> channels;
    /**
     * Set by ChannelRequestCallback after a non-empty result; hideKeyboard and isPageActive both
     * depend on it.
     */
    boolean dataLoaded = false;

    @Override
    protected void afterInit() {
        setTitleText(this.baseActivity.getString(R.string.channel_title), getResources().getColor(R.color.channel_title));
        setRightIconPadded(R.drawable.title_right_search, this.baseActivity.dpToPx(15.0F));
        setRightClickListener(new ChannelSearchListener(this));
    }

    /**
     * 获取数据之后调用
     */
    @Override
    protected void onHandleMessage(Message paramMessage) {

    }

    @Override
    protected boolean loadData(boolean fromCache) {
        // A new list is made on every call, so any earlier reference to channels keeps the old
        // data; gridItems is then refilled from this one.
        this.channels = new ArrayList<>();
        Map<String, String> parameters = new HashMap<>();

        parameters.put("tenantId", MyApplication.getInstance().getTenantId());
        parameters.put("gtpId", MyApplication.getInstance().getGtpId());

        ChannelListRequest requestChannels = new ChannelListRequest(this.baseActivity);
        requestChannels.setCallback(new ChannelRequestCallback(this, getHandler()));
        // The request writes its channels into the list passed as output, and only a return code
        // of 0 counts as success.
        int ret = requestChannels.setParams(parameters).setOutputs(new Object[]{this.channels}).execute(0, fromCache);
        return ret == 0;
    }

    @Override
    protected boolean shouldShowContent() {
        return !this.channels.isEmpty();
    }

    @Override
    public void hideKeyboard() {
        // Before the first non-empty load there is no data to bind, so it returns early.
        if (!this.dataLoaded) {
            return;
        }
        bindHeader(this.headerLayout, this.channels.get(0));
        updateGridItems(this.channels);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isPageActive() {
        return this.dataLoaded;
    }

    @Override
    protected View createContentView() {
        buildViews();
        return contentLayout;
    }

    /**
     * 绘制页面
     */
    private void buildViews() {
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        contentLayout = (LinearLayout) inflater.inflate(R.layout.channel_gridview2, null);
        this.gridView = ((PullToRefreshGridView) this.contentLayout.findViewById(R.id.channels_api_gridview));
        this.headerLayout = ((LinearLayout) inflater.inflate(R.layout.channel_header2, null));
        // Needs at least one channel, since get(0) throws on an empty list.
        bindHeader(this.headerLayout, this.channels.get(0));
        updateGridItems(this.channels);
        this.adapter = new ChannelAdapter(this.baseActivity, gridItems);

        HeaderGridView localGridView = (HeaderGridView) this.gridView.getRefreshableView();
        // Only pulling from the top is enabled, which matches ChannelRefreshListener handling only
        // the pull-down callback.
        this.gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        localGridView.addHeaderView(this.headerLayout);
        localGridView.setAdapter(this.adapter);

        //加载完成，设置点击监听
        this.gridView.setOnItemClickListener(this);
        this.gridView.setOnRefreshListener(new ChannelRefreshListener(this));
    }

    // 第一个频道放在头部，其余的放入网格
    private void updateGridItems(List<ChannelVideoInfo> channelVideoInfos) {
        this.gridItems.clear();
        // Copies from the channels field and skips index 0, which the header shows: 5 channels
        // give 1 header plus 4 grid cells, and 1 channel leaves the grid empty.
        this.gridItems.addAll(channels.subList(1, this.channels.size()));
    }

    /**
     * 刷新页面
     */
    final void refreshAdapter() {
        // Does the same rebinding as hideKeyboard but without the dataLoaded check;
        // RefreshChannelTask calls it after a successful reload.
        bindHeader(this.headerLayout, this.channels.get(0));
        updateGridItems(this.channels);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 绑定频道信息到Header
     */
    void bindHeader(LinearLayout header, ChannelVideoInfo channel) {
        NetImageView poster = (NetImageView) header.findViewById(R.id.channel_video_grid_header_image);
        poster.setDefaultImageResId(R.drawable.default_icon);
        poster.setErrorImageResId(R.drawable.default_icon);
        poster.loadImage(channel.getChannelImageUrl(), getActivity());
        ((TextView) header.findViewById(R.id.channel_video_grid_header_title)).setText(channel.getChannelName());
        ((TextView) header.findViewById(R.id.channel_video_grid_header_icotitle)).setText(channel.getChannelDetailName());
        NetworkImageView logo = (NetworkImageView) header.findViewById(R.id.channel_video_grid_header_ico);
        logo.setDefaultImageResId(R.drawable.patch_channel_logo_bg);
        logo.setErrorImageResId(R.drawable.patch_channel_logo_bg);
        logo.setImageUrl(channel.getChannelIcon(), BitmapMemoryCache.getImageLoader(getActivity()));
        // A new listener is attached on each bind so the header always plays the channel it
        // currently shows.
        header.setOnClickListener(new ChannelClickListener(this, channel));
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View position, int id, long paramInt) {

        // The second parameter is the clicked view. Cells built by ChannelAdapter carry a
        // ChannelViewHolder tag, and a view without a tag gets the invalid_request toast instead.
        ChannelViewHolder holder = (ChannelViewHolder) position.getTag();
        if (holder != null) {
            ChannelVideoInfo channelVideoInfo = holder.info;
            CommonUtils.playVideo(this.baseActivity, channelVideoInfo);
        } else {
            this.baseActivity.showToast(R.string.invalid_request, Toast.LENGTH_SHORT);
        }


    }

    @Override
    protected boolean loadData() {
        // The no-argument load does nothing and reports failure; loading goes through
        // loadData(boolean).
        return false;
    }
}
