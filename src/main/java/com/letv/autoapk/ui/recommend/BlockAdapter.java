/*
 * Feeds the recommendation list: each block in the shared list becomes one row whose layout and
 * holder are chosen by its display type. createView inflates a layout for the row's view type when
 * no recycled view is given, stores a holder in the view's tag, and then binds the block through
 * that holder. bindVideoViews fills a grid of slot views from a video list. The adapter keeps
 * every banner holder it creates, so scrollBanners can advance them all, and shouldAutoScroll
 * tells whether any banner row has videos.
 */
package com.letv.autoapk.ui.recommend;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.ui.player.CommonUtils;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页适配器
 */
class BlockAdapter extends BaseListAdapter {

	BaseActivity2 activity;
	Fragment fragment;
	/**
	 * Holds the same list object the caller passed in, so the adapter reads whatever that list
	 * contains at call time.
	 */
	private ArrayList<DisplayBlockInfo> blocks;
	Handler handler;
	/**
	 * Grows by one each time a banner row is inflated; recycled banner views keep their existing
	 * holder, so each banner view is listed once.
	 */
	private List<BannerHolder> banners = new ArrayList<BannerHolder>();

	public BlockAdapter(BaseActivity2 activity, Fragment fragment, ArrayList<DisplayBlockInfo> blocks, Handler handler) {
		this.activity = activity;
		this.fragment = fragment;
		this.blocks = blocks;
		this.handler = handler;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Maps display types to view types: 101 to 0, 201 to 1, 301 to 2, 503 to 3, 501 to 4, 502
		// to 5, 302 to 6, and anything else to 7. For example, a block of type 502 gets the triple
		// layout.
		return blocks.get(position).getBlockDisplayType() == 101 ? 0 : blocks
				.get(position).getBlockDisplayType() == 201 ? 1 : blocks.get(
				position).getBlockDisplayType() == 301 ? 2 : blocks.get(
				position).getBlockDisplayType() == 503 ? 3 : blocks.get(
				position).getBlockDisplayType() == 501 ? 4 : blocks.get(
				position).getBlockDisplayType() == 502 ? 5 : blocks.get(
				position).getBlockDisplayType() == 302 ? 6 : 7;
	}
	/**
	 * 这个是记录有几种不同的视图
	 */
	@Override
	public int getViewTypeCount() {
		// Must stay 8 to cover view types 0 to 7, since ListView recycles views by type index and
		// needs every type below this count.
		return 8;
	}

	@Override
	public int getCount() {
		return blocks.size();
	}

	@Override
	public Object getItem(int position) {
		return blocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		// ListView only hands back a convertView of the same view type, so a non-null one already
		// carries a holder created for that type.
		View cacheView = convertView;
		if (cacheView == null) {
			if (getItemViewType(position) == 0) {
				cacheView = LayoutInflater.from(activity).inflate(R.layout.block_video_item,parent, false);
				cacheView.setTag(new VideoItemHolder(this, cacheView));
			} else if (getItemViewType(position) == 1) {
				cacheView = LayoutInflater.from(activity).inflate(R.layout.block_banner_item, parent, false);
				// Registered so that scrollBanners can advance this banner later.
				BannerHolder banner = new BannerHolder(this, cacheView);
				banners.add(banner);
				cacheView.setTag(banner);
			} else if (getItemViewType(position) == 2) {
				cacheView = LayoutInflater.from(activity).inflate(R.layout.block_title_item,parent, false);
				cacheView.setTag(new BlockTitleHolder(this, cacheView));
			} else if (getItemViewType(position) == 4) {
				cacheView = LayoutInflater.from(activity).inflate(R.layout.block_dual_item, parent, false);
				cacheView.setTag(new DualThumbBlockHolder(this, cacheView));
			} else if (getItemViewType(position) == 3) {
				cacheView = LayoutInflater.from(activity).inflate(R.layout.block_single_item,parent, false);
				cacheView.setTag(new SingleThumbBlockHolder(this, cacheView));
			} else if (getItemViewType(position) == 5) {
				cacheView = LayoutInflater.from(activity).inflate(R.layout.block_triple_item,parent, false);
				cacheView.setTag(new TripleThumbBlockHolder(this, cacheView));
			} else if (getItemViewType(position) == 6) {
				cacheView = LayoutInflater.from(activity).inflate(R.layout.block_more_item,parent, false);
				cacheView.setTag(new BlockMoreHolder(this, cacheView));
			} else if (getItemViewType(position) == 7) {
				cacheView = LayoutInflater.from(activity).inflate(R.layout.block_empty_item,parent, false);
				cacheView.setTag(new EmptyHolder(this, cacheView));
			}
		}
		// Binding runs for both fresh and recycled views; a tag of the wrong holder type only
		// shows a toast and leaves the view unbound.
		Object tag = cacheView.getTag();
		// This row type shows only the first video of its block, so the block's video list must
		// have at least one entry.
		if (getItemViewType(position) == 0) {
			if (tag instanceof VideoItemHolder) {
				((VideoItemHolder) tag).bind(blocks.get(position).getVideoList().get(0));
			} else {
				Toast.makeText(activity, "subject convertiew failed", Toast.LENGTH_LONG).show();
			}
		} else if (getItemViewType(position) == 1) {
			// Banner rows receive the block's whole video list rather than a single video.
			if (tag instanceof BannerHolder) {
				((BannerHolder) tag).setVideos(blocks.get(position).getVideoList());
			} else {
				Toast.makeText(activity, "circulate convertiew failed",Toast.LENGTH_LONG).show();
			}
		} else if (getItemViewType(position) == 2) {
			if (tag instanceof BlockTitleHolder) {
				((BlockTitleHolder) tag).bind(blocks.get(position));
			} else {
				Toast.makeText(activity, "recommend head convertiew failed",Toast.LENGTH_LONG).show();
			}
		} else if (getItemViewType(position) == 4) {
			if (tag instanceof DualThumbBlockHolder) {
				((DualThumbBlockHolder) tag).bind(blocks.get(position));
			} else {
				Toast.makeText(activity, "two lands convertiew failed", Toast.LENGTH_LONG).show();
			}
		} else if (getItemViewType(position) == 3) {
			if (tag instanceof SingleThumbBlockHolder) {
				((SingleThumbBlockHolder) tag).bind(blocks.get(position));
			} else {
				Toast.makeText(activity, "one convertiew failed",Toast.LENGTH_LONG).show();
			}
		} else if (getItemViewType(position) == 5) {
			if (tag instanceof TripleThumbBlockHolder) {
				((TripleThumbBlockHolder) tag).bind(blocks.get(position));
			} else {
				Toast.makeText(activity, "three vertical convertiew failed",Toast.LENGTH_LONG).show();
			}
		} else if (getItemViewType(position) == 6) {
			if (tag instanceof BlockMoreHolder) {
				((BlockMoreHolder) tag).bind(blocks.get(position));
			} else {
				Toast.makeText(activity, "head more convertiew failed",Toast.LENGTH_LONG).show();
			}
		} else if (getItemViewType(position) == 7) {
			// Empty rows carry no data, so nothing is bound to them.
			if (tag instanceof EmptyHolder) {
				EmptyHolder emptyHolder = (EmptyHolder) tag;
			}
		}
		return cacheView;
	}
	
	/**
	 * itemViews holds one row of views per video slot, and the first view of each row is a
	 * NetImageView that gets the click listener. For example, 2 videos and 3 slots give a count of
	 * 2, so slot 2 is hidden and slots 0 and 1 are bound; 4 videos and 3 slots bind only the first
	 * 3. A null list leaves every slot as it was.
	 */
	final void bindVideoViews(List<DisplayVideoInfo> videos,View[][] itemViews) {
		if (videos != null) {
			int count;
			if (videos.size() >= itemViews.length) {
				count = itemViews.length;
			} else {
				count = videos.size();
				// 隐藏多出来的视图
				for (int i = count; i < itemViews.length; i++) {
					for (int j = 0; j < itemViews[i].length; j++) {
						// INVISIBLE keeps the grid spacing even. Filled slots are made visible
						// again below, so a recycled row shows all of its bound videos.
						itemViews[i][j].setVisibility(View.INVISIBLE);
					}
				}
			}
			for (int i = 0; i < count; i++) {
				for (int j = 0; j < itemViews[i].length; j++) {
					itemViews[i][j].setVisibility(View.VISIBLE);
				}
				CommonUtils.bindVideo(activity, videos.get(i), itemViews[i]);
				((NetImageView) itemViews[i][0]).setOnClickListener(new VideoClickListener(this, videos.get(i)));
			}
		}
	}

	/** Moves every banner on to its next page. */
	final void scrollBanners() {
		for (BannerHolder banner : banners) {
			// Changes ViewPager state, so it must be called on the UI thread.
			banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1);
		}
	}

	/** True while a banner row with videos is in the list. */
	final boolean shouldAutoScroll() {
		for (DisplayBlockInfo block : blocks) {
			// 201 is the display type that getItemViewType maps to the banner layout. The loop
			// returns at the first such block with a non-empty list, and an empty block list gives
			// false.
			if (block.getBlockDisplayType() == 201 && block.getVideoList() != null && !block.getVideoList().isEmpty()) {
				return true;
			}
		}
		return false;
	}
}
