/*
 * Shows recommendation blocks in a pull-to-refresh list. loadData fetches the first page of blocks
 * and the latest play record, copying the blocks into blocks only when the request returns 0.
 * createContentView then builds the list, the play-record title bar and the flattened row list
 * displayBlocks through addBlockRows, and hands that list to a BlockAdapter. loadNextPage appends
 * later pages to blocks, and rebuildBlocks or hideKeyboard re-flatten them into the same
 * displayBlocks list. Banner auto-scroll is a handler loop on message 10 every 4000 ms, started in
 * createContentView and onResume and stopped in onPause.
 */
package com.letv.autoapk.ui.recommend;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseLazyFragment;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.ui.record.PlayRecordHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class RecommendFragment extends BaseLazyFragment {

    /**
     * All blocks loaded so far; replaced on a successful first-page load and appended to by
     * loadNextPage.
     */
    List<DisplayBlockInfo> blocks = new ArrayList<DisplayBlockInfo>();
    /**
     * Output buffer for the latest request; cleared before each request and copied into blocks
     * only on success.
     */
    List<DisplayBlockInfo> loadedBlocks = new ArrayList<DisplayBlockInfo>();
    /**
     * Paging state passed to each request as an output; loadNextPage reads the current and total
     * page from it.
     */
    PagingInfo pageInfo;
    /**
     * Latest play record read in loadData; when null, initTitleBar hides the title bar.
     */
    PlayRecordInfo playRecord;
    /**
     * Returned by isPageActive; hideKeyboard does nothing while it is false.
     */
    boolean contentReady;
    private RelativeLayout rootView;
    LinearLayout titleBar;
    private TextView titleText;
    private ImageView closeButton;
    PullToRefreshListView listView;
    View footerView;
    private TextView moreButton;
    /**
     * Pending title-bar timer task, kept so a new title bar can cancel the earlier task before
     * scheduling its own.
     */
    private RefreshTimerTask hintTask;
    
    private BlockAdapter adapter;

    /**
     * Flattened rows given to the adapter; created in createContentView and later cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<DisplayBlockInfo> displayBlocks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The left button shows the back icon with a listener whose handler does nothing; the right
     * button shows the search icon padded 15 dp and calls PlayRecordHelper.open through
     * ActivityStartCallback.
     */
    @Override
    protected void afterInit() {
        setLeftIcon(R.drawable.customactionbar_back_selector);
        setLeftClickListener(new NoOpCallback(this));
        setRightIconPadded(R.drawable.search, baseActivity.dpToPx(15));
        setRightClickListener(new ActivityStartCallback(this));
        addCloseButton();
    }
    
    /**
     * Inserts an image with the close drawable as the first child of rightButton, right-padded 15
     * dp; clicking it launches search through SearchClickListener3.
     */
    @SuppressLint("NewApi")
    protected void addCloseButton() {
    	ImageView searchButton = new ImageView(baseActivity);
    	searchButton.setImageResource(R.drawable.customactionbar_close);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	searchButton.setPadding(0, 0, baseActivity.dpToPx(15), 0);
    	rightButton.addView(searchButton, 0, params);
        searchButton.setOnClickListener(new SearchClickListener3(this));
    }

    /**
     * Requests page 1 with 8 and 18 as the two page sizes and reports true only when execute
     * returns 0.
     */
    @Override
    protected boolean loadData(boolean forceLoad) {
        playRecord = PlayRecordHelper.getLatestRecord();
        loadedBlocks.clear();
        // A fresh PagingInfo restarts paging, so a reload counts from page 1 again.
        pageInfo = new PagingInfo();
        BlockRequest blockRequest = new BlockRequest(baseActivity);
        Map<String, String> map = new HashMap<String, String>();
        map.put("tenantId", MyApplication.getInstance().getTenantId());
        map.put("gtpId", MyApplication.getInstance().getGtpId());
        map.put("page", "1");
        map.put("pageSizeB", String.valueOf(8));
        map.put("pageSizeC", String.valueOf(18));
        blockRequest.setCallback(new RecommendDataCallback(this, getHandler()));
        int result = blockRequest.setParams(map).setOutputs(new Object[] {loadedBlocks, pageInfo}).execute(0, forceLoad);
        // blocks is replaced only on success, so a failed refresh keeps the previously loaded
        // blocks.
        if(result == 0) {
        	blocks.clear();
        	blocks.addAll(loadedBlocks);
        	return true;
        } else {        	
        	return false;
        }
    }

    @Override
    protected boolean shouldShowContent() {
        return !blocks.isEmpty();
    }

    @Override
    protected boolean isPageActive() {
        return contentReady;
    }

    /**
     * Rebuilds displayBlocks from blocks with the same filter as createContentView, then notifies
     * the adapter; returns at once while contentReady is false.
     */
    @Override
    public void hideKeyboard() {
    	if(!contentReady) {
    		return;
    	}
    	displayBlocks.clear();
        for (DisplayBlockInfo block : blocks) {
        	// types 301 and 302 are added even without a video list
        	if(block.getBlockDisplayType() == 302 || block.getBlockDisplayType() == 301) {
        		addBlockRows(displayBlocks, block);
        	} else {        		
        		// The null check matters because addBlockRows reads getVideoList().size() for
        		// types 101, 501, 502 and 503; a block of any other type with a null list, such as
        		// 201, is skipped.
        		if (block.getVideoList() != null) {
        			addBlockRows(displayBlocks, block);
        		}
        	}
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Order matters: initListView inflates rootView, which initTitleBar then searches, and
     * displayBlocks must be filled before the adapter is built on it.
     */
    @Override
    protected View createContentView() {
        initListView();
        initTitleBar(rootView);
        displayBlocks = new ArrayList<DisplayBlockInfo>();
        for (DisplayBlockInfo block : blocks) {
        	if(block.getBlockDisplayType() == 302 || block.getBlockDisplayType() == 301) {
        		addBlockRows(displayBlocks, block);
        	} else {        		
        		if (block.getVideoList() != null) {
        			addBlockRows(displayBlocks, block);
        		}
        	}
        }

        ListView l = listView.getRefreshableView();
        registerForContextMenu(l);
        adapter = new BlockAdapter(baseActivity, this, displayBlocks, getHandler());
        l.setAdapter(adapter);
        // Starts the banner loop: message 10 fires after 4000 ms and onHandleMessage re-posts it.
        if (adapter.shouldAutoScroll()) {
            getHandler().sendEmptyMessageDelayed(10, 4000);
        }
        
        // The footer with the more button is added only when there is at least one row; with no
        // rows the list has no footer.
        if(displayBlocks != null && displayBlocks.size() > 0) {
        	addFooter();
        	bindFooterClick();
        }
        
        return rootView;
    }

    // Splits a block into list rows: one video per row for 101 and 503,
    // two per row for 501, three per row for 502; other types stay whole.
    public void addBlockRows(ArrayList<DisplayBlockInfo> displayBlocks, DisplayBlockInfo block) {
        // Types 201, 301 and 302 add the original block object, not a copy. Types other than these
        // and 101, 501, 502 and 503 add no row, and an empty video list adds no row for the split
        // types.
        if (block.getBlockDisplayType() == 201) {
            displayBlocks.add(block);
        } else if (block.getBlockDisplayType() == 301) {
            displayBlocks.add(block);
        } else if (block.getBlockDisplayType() == 101) {
            // Each new row copies the block's name, more name, display type and detail id, so
            // every row still carries the parent's display type.
            for (int i = 0; i < block.getVideoList().size(); i++) {
            	DisplayBlockInfo millBlock = new DisplayBlockInfo();
            	millBlock.setBlockName(block.getBlockName());
            	millBlock.setBlockMoreName(block.getBlockMoreName());
            	millBlock.setBlockDisplayType(block.getBlockDisplayType());
            	millBlock.setBlockDetailId(block.getBlockDetailId());
            	
            	millBlock.addVideoListInfo((DisplayVideoInfo) block.getVideoList().get(i));
                displayBlocks.add(millBlock);
            }
        } else if (block.getBlockDisplayType() == 503) {
            for (int i = 0; i < block.getVideoList().size(); i++) {
            	DisplayBlockInfo millBlock = new DisplayBlockInfo();
            	millBlock.setBlockName(block.getBlockName());
            	millBlock.setBlockMoreName(block.getBlockMoreName());
            	millBlock.setBlockDisplayType(block.getBlockDisplayType());
            	millBlock.setBlockDetailId(block.getBlockDetailId());
            	
            	millBlock.addVideoListInfo((DisplayVideoInfo) block.getVideoList().get(i));
                displayBlocks.add(millBlock);
            }
        } else if (block.getBlockDisplayType() == 501) {
        	// Pairs open on even indexes and close on odd ones; an odd-length list adds its last
        	// single-video row at the final index. Example with 5 videos: rows [0,1], [2,3], [4].
        	DisplayBlockInfo millBlock = new DisplayBlockInfo();
            for (int i = 0; i < block.getVideoList().size(); i++) {
                if (i % 2 == 0) {
                	millBlock = new DisplayBlockInfo();
                	millBlock.setBlockName(block.getBlockName());
                	millBlock.setBlockMoreName(block.getBlockMoreName());
                	millBlock.setBlockDisplayType(block.getBlockDisplayType());
                	millBlock.setBlockDetailId(block.getBlockDetailId());

                	millBlock.addVideoListInfo((DisplayVideoInfo) block.getVideoList().get(i));
                    if (i == block.getVideoList().size() - 1) {
                        displayBlocks.add(millBlock);
                    }
                } else {
                	millBlock.addVideoListInfo((DisplayVideoInfo) block.getVideoList().get(i));
                    displayBlocks.add(millBlock);
                }
            }
        } else if (block.getBlockDisplayType() == 502) {
            // Triples open at i % 3 == 0 and close at i % 3 == 2, or at the final index for a
            // short last row. Example with 5 videos: rows [0,1,2] and [3,4], the second added at i
            // = 4 by the i % 3 == 1 branch.
            DisplayBlockInfo millBlock = new DisplayBlockInfo();
            for (int i = 0; i < block.getVideoList().size(); i++) {
                if (i % 3 == 0) {
                	millBlock = new DisplayBlockInfo();
                	millBlock.setBlockName(block.getBlockName());
                	millBlock.setBlockMoreName(block.getBlockMoreName());
                	millBlock.setBlockDisplayType(block.getBlockDisplayType());
                	millBlock.setBlockDetailId(block.getBlockDetailId());

                	millBlock.addVideoListInfo((DisplayVideoInfo) block.getVideoList().get(i));
                    if (i == block.getVideoList().size() - 1) {
                        displayBlocks.add(millBlock);
                    }
                } else if (i % 3 == 1) {
                	millBlock.addVideoListInfo((DisplayVideoInfo) block.getVideoList().get(i));
                    if (i == block.getVideoList().size() - 1) {
                        displayBlocks.add(millBlock);
                    }
                } else {
                	millBlock.addVideoListInfo((DisplayVideoInfo) block.getVideoList().get(i));
                    displayBlocks.add(millBlock);
                }
            }
        } else if (block.getBlockDisplayType() == 302) {
        	displayBlocks.add(block);
        }
    }

    /**
     * Inflates the root layout that initTitleBar searches, and wires the pull-to-refresh and
     * last-item listeners.
     */
    private void initListView() {
        LayoutInflater inflater = LayoutInflater.from(baseActivity);
        rootView = (RelativeLayout) inflater.inflate(
                R.layout.recommend_layout_fragment, null, false);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.recommend_content_list);
        // BOTH lets the list be pulled from the top and from the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnLastItemVisibleListener(new LastItemListener(this));
    }

    /**
     * Reads playRecord, which loadData sets; the bar is hidden when it is null and otherwise shows
     * the record's title with close and play listeners.
     */
    private void initTitleBar(View view) {
        titleBar = (LinearLayout) view.findViewById(R.id.recommend_list_title);
		Drawable drawable = new ColorDrawable(getActivity().getResources().getColor(R.color.blue_dark)).mutate();
		// 205 of 255 leaves the blue background about 80 percent opaque.
		drawable.setAlpha(205);
		titleBar.setBackgroundDrawable(drawable);
        titleText = (TextView) view
                .findViewById(R.id.recommend_list_title_text);
        closeButton = (ImageView) view
                .findViewById(R.id.recommend_list_title_button);

        if (null == playRecord) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);

            String title = playRecord.getVideoTitle();
            if (title != null) {
                titleText.setText(title);
            }
            
            closeButton.setOnClickListener(new HideClickListener(this));
            titleText.setOnClickListener(new PlayClickListener(this));
            // The earlier task is cancelled first so it cannot fire after the new one is set; the
            // new task runs after 5000 ms on a new Timer thread.
            if(hintTask != null) {
            	hintTask.cancel();
            }
            hintTask = new RefreshTimerTask(this);
            new Timer().schedule(hintTask, 5000);
        }

    }

    /**
     * Same re-flattening as hideKeyboard but without the contentReady check, so displayBlocks and
     * adapter must already exist from createContentView.
     */
    final void rebuildBlocks() {
        displayBlocks.clear();
        for (DisplayBlockInfo block : blocks) {
        	if(block.getBlockDisplayType() == 302 || block.getBlockDisplayType() == 301) {
        		addBlockRows(displayBlocks, block);
        	} else {        		
        		if (block.getVideoList() != null) {
        			addBlockRows(displayBlocks, block);
        		}
        	}
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Inflates the footer and keeps moreButton, which bindFooterClick needs, so this must run
     * first.
     */
    final void addFooter() {
    	footerView = baseActivity.getLayoutInflater().inflate(
    			R.layout.recommendfragment_footer, null);
    	moreButton = (TextView) footerView
    			.findViewById(R.id.recommendfragment_footer_more);
    	listView.getRefreshableView().addFooterView(footerView);
    }
    
    /**
     * moreButton is null until addFooter has run.
     */
    final void bindFooterClick() {
    	moreButton.setOnClickListener(new SearchClickListener(this));
    }
    
	/**
	 * Message 10 scrolls the banners and re-posts itself every 4000 ms while the adapter reports
	 * auto-scroll; once shouldAutoScroll is false the loop stops until onResume or a new content
	 * view starts it.
	 */
	@Override
	protected void onHandleMessage(Message msg) {
		if(msg.what == 10) { //banner scroll
			if(adapter != null) {
				adapter.scrollBanners();
				if(adapter.shouldAutoScroll()) {
					getHandler().sendEmptyMessageDelayed(10, 4000);
				}					
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Removing pending message 10 stops the banner loop while the fragment is paused.
		getHandler().removeMessages(10);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// adapter is null until createContentView runs, so a resume before that starts no loop.
		if(adapter != null && adapter.shouldAutoScroll()) {
			getHandler().sendEmptyMessageDelayed(10, 4000);
		}
	}
    
	protected boolean isAutoLoadEnabled() {
		return false;
	}

	/**
	 * Requests the page after pageInfo's current one and appends its blocks on success;
	 * displayBlocks is left as is until rebuildBlocks refills it.
	 */
	final boolean loadNextPage() {
        loadedBlocks.clear();
        BlockRequest blockRequest = new BlockRequest(baseActivity);
        Map<String, String> map = new HashMap<String, String>();
        // Example: current page 2 of 2 gives 3 > 2, so no request is sent and false is returned.
        if(pageInfo.getCurrentPage() + 1 <= pageInfo.getTotalPages()) {
        	map.put("tenantId", MyApplication.getInstance().getTenantId());
        	map.put("gtpId", MyApplication.getInstance().getGtpId());
        	map.put("page", String.valueOf(pageInfo.getCurrentPage() + 1));
        	map.put("pageSizeB", String.valueOf(8));
        	map.put("pageSizeC", String.valueOf(18));
        	int result = blockRequest.setParams(map).setOutputs(new Object[] {loadedBlocks, pageInfo}).execute(0);
        	if(result == 0) {
        		// Appended, not replaced, so earlier pages stay in blocks.
        		blocks.addAll(loadedBlocks);
        		return true;
        	} else {        	
        		return false;
        	}
        } else {
        	return false;
        }
	}

}
