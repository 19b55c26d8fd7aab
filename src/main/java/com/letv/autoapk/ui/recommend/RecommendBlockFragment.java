/*
 * Shows one recommend page as a pull-to-refresh list of blocks. loadData fetches page 1 of blocks
 * for the pageId in the arguments into blockInfos. createContentView builds the views and flattens
 * blockInfos into displayBlocks through appendBlock, and BlockAdapter renders displayBlocks. Later
 * pages come from loadNextPage, which appends to blockInfos; rebuildBlocks then re-flattens the
 * list and notifies the adapter. One raw block in blockInfos may become several rows in
 * displayBlocks.
 */
package com.letv.autoapk.ui.recommend;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseLazyFragment;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendBlockFragment extends BaseLazyFragment {
    private RelativeLayout rootLayout;//根布局
    PullToRefreshListView listView;//可刷新的列表
    View footerView;//底部视图
    private TextView searchBox;//搜索框
    private String pageId;//页id
    /**
     * Created in createContentView and given to BlockAdapter, so it is cleared and refilled in
     * place rather than replaced, and the adapter keeps seeing the same list.
     */
    private ArrayList<DisplayBlockInfo> displayBlocks;//展示分段块
    /**
     * Raw blocks gathered across pages: loadData replaces its contents with page 1, and
     * loadNextPage appends to it.
     */
    List<DisplayBlockInfo> blockInfos = new ArrayList<DisplayBlockInfo>();//分段块信息
    /**
     * Output holder for requests; loadData creates a new one on each call, and loadNextPage clears
     * its block list before each request.
     */
    BlockGroup recommendLoader;//推荐分段块
    /**
     * Paging state passed to the request as an output; loadNextPage compares its current page with
     * the total page count.
     */
    PagingInfo pagination;//页面信息
    /**
     * Read by hideKeyboard and isPageActive; while it is false, hideKeyboard leaves the list as it
     * is.
     */
    boolean dataLoaded = false;
    private BlockAdapter blockAdapter;//分段快适配器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null; the block click listeners create this fragment with a
        // Bundle holding pageId and pageName.
        pageId = getArguments().getString("pageId");
    }

    @Override
    protected void afterInit() {
        // The left icon is the back arrow handled by BackNavigationListener, and the right icon
        // opens search through SearchOpenListener.
        setLeftIconPadded(R.drawable.back_nav,baseActivity.dpToPx(3.0F));
        setLeftClickListener(new BackNavigationListener(RecommendBlockFragment.this));
        setRightClickListener(new SearchOpenListener(RecommendBlockFragment.this));
        setRightIconPadded(R.drawable.common_search, baseActivity.dpToPx(15.0F));
    }

    @Override
    protected boolean loadData(boolean isClearData) {
        boolean success = true;
        // A new group and paging object on each call, so a reload starts over from page 1 instead
        // of continuing the old paging.
        recommendLoader = new BlockGroup();//分段块组
        pagination = new PagingInfo();//页信息
        BlockRequest request = new BlockRequest(baseActivity);//分段快请求
        Map<String, String> params = new HashMap<String, String>();
        params.put("tenantId", MyApplication.getInstance().getTenantId());//租户id
        params.put("pageId", pageId);//页id
        // Always page 1 here; pageSizeB is 8 and pageSizeC is 18 on every request.
        params.put("page", String.valueOf(1));
        params.put("pageSizeB", String.valueOf(8));
        params.put("pageSizeC", String.valueOf(18));
        request.setCallback(new RecommendDataHandler(RecommendBlockFragment.this, getHandler()));//回调
        // execute returns 0 on success. Only then is blockInfos replaced, so a failed reload keeps
        // the earlier blocks and returns false.
        if (0 == request.setParams(params).setOutputs(recommendLoader.getBlocks(), recommendLoader, pagination).execute(0, isClearData)) {
            blockInfos.clear();
            blockInfos.addAll(recommendLoader.getBlocks());

        } else {
            success = false;
        }
        return success;
    }

    @Override
    protected boolean shouldShowContent() {
        // False when no raw block was loaded.
        return !blockInfos.isEmpty();
    }

    @Override
    public void hideKeyboard() {
        // Only when dataLoaded is true does this re-flatten blockInfos into displayBlocks and
        // refresh the adapter, with the same steps as rebuildBlocks.
        if(dataLoaded){
            displayBlocks.clear();
            for (DisplayBlockInfo info : blockInfos) {
                // Types 301 and 302 are kept even without a video list. Other types are skipped
                // when their list is null, because appendBlock iterates it for them.
                if(info.getBlockDisplayType()!=301&&info.getBlockDisplayType()!=302){
                    if(info.getVideoList()!=null){
                        appendBlock(displayBlocks, info);
                    }
                }else{
                    appendBlock(displayBlocks, info);
                }
            }
            blockAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPageActive() {
        return dataLoaded;
    }

    /**
     * Always false.
     */
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
    * 创建View，每个Fragment都要重写该方法
    */
    @Override
    protected View createContentView() {
        // The title from the loaded block group is set only when present; otherwise the title bar
        // text stays unchanged.
        if (recommendLoader.getTitle() != null) {
            setTitleText(recommendLoader.getTitle(), baseActivity.getResources().getColor(R.color.tvPlayerTitleTextColor));//设置标题栏标题
        }
        // Must come first, since it creates rootLayout and listView, which the rest of this method
        // uses.
        initViews();
        displayBlocks = new ArrayList<DisplayBlockInfo>();//新的分段块列表
        for (DisplayBlockInfo info : blockInfos) {
            if(info.getBlockDisplayType()!=301&&info.getBlockDisplayType()!=302){
                if(info.getVideoList()!=null){
                    appendBlock(displayBlocks, info);
                }
            }else{
                appendBlock(displayBlocks, info);
            }
        }
        ListView lv = listView.getRefreshableView();
        registerForContextMenu(lv);
        // The adapter gets the fragment's handler as well as displayBlocks; BannerHolder posts its
        // start runnable on that handler.
        blockAdapter = new BlockAdapter(baseActivity, this, displayBlocks, getHandler());
        lv.setAdapter(blockAdapter);
        // Footer and search box are added only when there is at least one row. setupSearchBox
        // depends on addFooter, because the search box lives in the footer layout.
        if (displayBlocks != null && displayBlocks.size() > 0) {
            addFooter();
            setupSearchBox();//设置搜索框
        }
        return rootLayout;

    }

    /**
     * Flattens one raw block into list rows by display type. Types 201, 301 and 302 are added as
     * they are; 101 and 503 become one row per video; 501 groups videos in pairs and 502 in
     * threes. Any other type adds nothing. Each split row copies the name, more-name, type and
     * detail id of its source block.
     */
    public void appendBlock(ArrayList<DisplayBlockInfo> displayBlocks, DisplayBlockInfo info) {
        if(info.getBlockDisplayType() == 201) {
            displayBlocks.add(info);
        } else if(info.getBlockDisplayType() == 301) {
            displayBlocks.add(info);
        } else if(info.getBlockDisplayType() == 101) {//每个视频单独为一项
            // Needs a non-null video list; the callers skip null lists for every type except 301
            // and 302.
            for(int i = 0;i < info.getVideoList().size();i++) {
                DisplayBlockInfo videoInfo = new DisplayBlockInfo();
                videoInfo.setBlockName(info.getBlockName());
                videoInfo.setBlockMoreName(info.getBlockMoreName());
                videoInfo.setBlockDisplayType(info.getBlockDisplayType());
                videoInfo.setBlockDetailId(info.getBlockDetailId());
                videoInfo.addVideoListInfo(info.getVideoList().get(i));
                displayBlocks.add(videoInfo);
            }
        } else if (info.getBlockDisplayType() == 503) {//每个视频单独为一项
            for (int i = 0; i < info.getVideoList().size(); i++) {
                DisplayBlockInfo videoInfo = new DisplayBlockInfo();
                videoInfo.setBlockName(info.getBlockName());
                videoInfo.setBlockMoreName(info.getBlockMoreName());
                videoInfo.setBlockDisplayType(info.getBlockDisplayType());
                videoInfo.setBlockDetailId(info.getBlockDetailId());
                videoInfo.addVideoListInfo(info.getVideoList().get(i));
                displayBlocks.add(videoInfo);
            }
        } else if(info.getBlockDisplayType() == 501) {
            DisplayBlockInfo dualInfo = new DisplayBlockInfo();
            for(int i = 0;i < info.getVideoList().size();i++) {
                // A pair starts at each even index, and a row is added at each odd index, or at an
                // even last index for the leftover video. With 5 videos the rows are [0,1], [2,3],
                // [4].
                if(i % 2 == 0) {   //处理为1个2 个视频的
                    dualInfo = new DisplayBlockInfo();
                    dualInfo.setBlockName(info.getBlockName());
                    dualInfo.setBlockMoreName(info.getBlockMoreName());
                    dualInfo.setBlockDisplayType(info.getBlockDisplayType());
                    dualInfo.setBlockDetailId(info.getBlockDetailId());
                    dualInfo.addVideoListInfo(info.getVideoList().get(i));
                    if(i == info.getVideoList().size() - 1) {
                        displayBlocks.add(dualInfo);
                    }
                } else {
                    dualInfo.addVideoListInfo(info.getVideoList().get(i));
                    displayBlocks.add(dualInfo);
                }
            }
        } else if(info.getBlockDisplayType() == 502) {
            DisplayBlockInfo colLongInfo = new DisplayBlockInfo();
            for(int i = 0;i < info.getVideoList().size();i++) {
                // A row is added at index%3 == 2, or at the group's last index if the list ends
                // first. With 7 videos the rows are [0,1,2], [3,4,5], [6].
                if(i % 3 == 0) {   //每三个视频合为一项
                    colLongInfo = new DisplayBlockInfo();
                    colLongInfo.setBlockName(info.getBlockName());
                    colLongInfo.setBlockMoreName(info.getBlockMoreName());
                    colLongInfo.setBlockDisplayType(info.getBlockDisplayType());
                    colLongInfo.setBlockDetailId(info.getBlockDetailId());
                    colLongInfo.addVideoListInfo(info.getVideoList().get(i));
                    if(i == info.getVideoList().size() - 1) {
                        displayBlocks.add(colLongInfo);
                    }
                } else if(i % 3 == 1) {
                    colLongInfo.addVideoListInfo(info.getVideoList().get(i));
                    if (i == info.getVideoList().size() - 1) {
                        displayBlocks.add(colLongInfo);
                    }
                } else {
                    colLongInfo.addVideoListInfo(info.getVideoList().get(i));
                    displayBlocks.add(colLongInfo);
                }
            }
        } else if (info.getBlockDisplayType() == 302) {
            displayBlocks.add(info);
        }
    }

    /**
     * 初始化页面显示视图
     */
    private void initViews() {
        rootLayout = (RelativeLayout) LayoutInflater.from(baseActivity).inflate(R.layout.fragment_recommend_blocks, null, false);//根布局,
        listView = (PullToRefreshListView) rootLayout.findViewById(R.id.list_view);//刷新列表视图
        // BOTH turns on pull-down refresh and pull-up load-more, which PullRefreshListener2 routes
        // to separate tasks.
        listView.setMode(Mode.BOTH);//拉动模式
        listView.setOnRefreshListener(new PullRefreshListener2(RecommendBlockFragment.this));//拉动刷新注册监听
        // The last-visible-item callback also gets this fragment.
        listView.setOnLastItemVisibleListener(new LastItemListener2(RecommendBlockFragment.this));//设置最后一个可视项注册监听器
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    /**
     * Needs createContentView to have run, because it reuses displayBlocks and blockAdapter. Call
     * it after loadNextPage so the appended blocks appear.
     */
    final void rebuildBlocks() {
        displayBlocks.clear();//重新分段显示列表
        for (DisplayBlockInfo info : blockInfos) {//block循环的时候
            // Uses the same filter as createContentView, so rows built on a refresh match the rows
            // built on first display.
            if(info.getBlockDisplayType()!=301&&info.getBlockDisplayType()!=302){
                if(info.getVideoList()!=null){
                    appendBlock(displayBlocks, info);
                }
            }else{
                appendBlock(displayBlocks, info);
            }
        }
        blockAdapter.notifyDataSetChanged();//通知数据改变
    }

    //添加脚
    final void addFooter() {
        // The footer layout holds the search box, which setupSearchBox wires up afterwards.
        footerView = baseActivity.getLayoutInflater().inflate(R.layout.block_footer_item, null);//这里有搜索框
        searchBox = (TextView) footerView.findViewById(R.id.search_box);//搜索框
        ListView lv = listView.getRefreshableView();
        lv.addFooterView(footerView);//添加底部视图
    }

    //加载下一页
    final boolean loadNextPage() {
        boolean success = true;
        // The block list is an output of the request, so it is cleared first and then holds only
        // the new page's blocks to append.
        recommendLoader.getBlocks().clear();
        BlockRequest request = new BlockRequest(baseActivity);
        Map<String, String> params = new HashMap<String, String>();
        // Stops at the last page: with page 2 of 2, 3 > 2, so no request is made and false is
        // returned.
        if ((pagination.getCurrentPage() + 1) <= pagination.getTotalPages()) {
            params.put("tenantId", MyApplication.getInstance().getTenantId());//租户id
            params.put("pageId", pageId);
            params.put("page", String.valueOf(pagination.getCurrentPage() + 1));
            params.put("pageSizeB", String.valueOf(8));
            params.put("pageSizeC", String.valueOf(18));
            // Unlike loadData, execute gets no clear flag and the result is added to blockInfos
            // instead of replacing it; the rows change only after rebuildBlocks.
            if (request.setParams(params).setOutputs(recommendLoader.getBlocks(), recommendLoader, pagination).execute(0) == 0) {
                blockInfos.addAll(recommendLoader.getBlocks());
            } else {
                success = false;
            }
        } else
            success = false;
        return success;
    }

    //设置搜索框
    final void setupSearchBox() {
        searchBox.setOnClickListener(new SearchClickListener2(this));//数据点击监听
        // With TYPE_NULL the box sets no text input type, so a tap goes to SearchClickListener2
        // instead of editing text.
        searchBox.setInputType(InputType.TYPE_NULL);//输入类型为空
    }

}
