/*
 * Builds and runs a strip of live camera previews inside a PlayControlContainer, with one small
 * player per live source. populateItems reads the live list from the PlayerConfig session,
 * inflates a row per source and starts a SurfacePlayerView for each one. PreviewStateListener then
 * marks each row available or failed. Clicking an available row moves the highlight and reports
 * its live id through LiveIdCallback, while clicking a failed row restarts its preview.
 * resumePreviews and pausePreviews pair up through the hidden flag, and releasePreviews destroys
 * the preview players.
 */
package com.letv.autoapk.ui.player;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.player.SurfacePlayerView;
import com.letv.autoapk.ui.player.view.PlayControlContainer;

import java.util.ArrayList;
import java.util.List;

public class LiveSourcePanel implements View.OnClickListener {
	public static String[] liveNames;
	public LinearLayout listLayout;
	public List<PreviewItem> items;
	private int selectedIndex;
	private PreviewItem selectedItem;
	public boolean locked = false;
	public boolean enabled = true;
	private boolean clickLocked;
	public PlayControlContainer container;
	private LiveIdCallback callback;
	public Button toggleButton;
	boolean hidden;
	static {
		// Loaded once, when the class is first used. populateItems indexes this array by source
		// position, so it needs at least one name per live source or that lookup throws.
		liveNames = MyApplication.getInstance().getResources().getStringArray(R.array.livecameras);
	}
	PlayerConfig session;
	public LiveSourcePanel(PlayerConfig playerSession, PlayControlContainer parentView) {
		this.session = playerSession;
		this.container = parentView;
		listLayout = (LinearLayout) this.container.findViewById(R.id.live_list_group);
		toggleButton = (Button) this.container.findViewById(R.id.live_list_button);
		items = new ArrayList<PreviewItem>();
	}
	 
	// 填充直播列表
	public void populateItems() {
		if (session.getActionInfo() == null) {
			return;
		}
        List<LiveInfo> liveInfos = session.getActionInfo().getLiveInfos();
        // With one source or none there is nothing to choose between, so no list is built and any
        // existing rows are kept.
        if (liveInfos.size() <= 1) {
			return;
		}
        // The old players are destroyed before the rows holding them are dropped, so no preview
        // keeps running off-screen.
        releasePreviews();
        items.clear();
        listLayout.removeAllViews();// 移除本视图的view
        for (int i = 0; i < liveInfos.size(); i++) { // 开始遍历
			PreviewItem item = new PreviewItem(this);
			String previewUrl = liveInfos.get(i).getPreviewStreamPlayUrl(); // 取得直播的地址

			View view = View.inflate(listLayout.getContext(), R.layout.live_item, null);
			TextView title = (TextView) view.findViewById(R.id.name_text);
			FrameLayout previewFrame = (FrameLayout) view.findViewById(R.id.root_layout);
			item.progressBar = (ProgressBar) previewFrame.findViewById(R.id.live_preview_progress);
			item.index = i;
			item.previewUrl = previewUrl;
			item.playButton = previewFrame.findViewById(R.id.live_play_button);
			item.frame = previewFrame;
			title.setText(MyApplication.getInstance().getString(R.string.live_cam, liveNames[i]));
			item.rootView = view;
			item.rootView.setOnClickListener(this);
			item.rootView.setTag(item);
			listLayout.addView(view);
			item.titleView = title;
			// The row whose live id matches the session's selected id becomes the initial
			// selection. If none matches, selectedItem stays null and the next resumePreviews
			// rebuilds the list.
			if (liveInfos.get(i).getLiveId().equals(session.getSelectedRateId())) {
				selectedIndex = i;
				highlightItem(item, true);
				selectedItem = item;
				
			}
			items.add(item);
			createPreviewPlayer(item);
		}
	}
	
	private void createPreviewPlayer(PreviewItem item) {
		SurfacePlayerView previewPlayer = new SurfacePlayerView(container.getContext());
		previewPlayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Index 0 places the player beneath the frame's existing progress bar and play button, so
		// those stay drawn on top of the video.
		item.frame.addView(previewPlayer, 0);
		item.player = previewPlayer;
		previewPlayer.setDataSource(item.previewUrl);
		previewPlayer.setVideoViewListener(new PreviewStateListener(this, previewPlayer, item));
	}

	/**
	 * 列表的选中状态和未选中状态的切换
	 */
	@SuppressLint("NewApi") 
	private void highlightItem(PreviewItem item, boolean selected) {
		// Only the selected state sets a background. The unselected state clears it to
		// transparent.
		if (selected) {
			item.frame.setBackgroundColor(item.frame.getResources().getColor(R.color.livelist_background));
			item.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_play, 0, 0, 0);
			item.titleView.setTextColor(item.titleView.getResources().getColor(R.color.list_title_text_hignlight));
		}else {
			item.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_play_pressed, 0, 0, 0);
			item.titleView.setTextColor(Color.WHITE);
			item.frame.setBackgroundColor(0x0);
		}
		
	}
	
	public void setCallback(LiveIdCallback callback) {
		this.callback = callback;
	}

	public void showPanel() {
		listLayout.setVisibility(View.GONE);
		toggleButton.setBackgroundResource(R.drawable.live_list_selector);
		container.setBackgroundColor(0x0);
		// The list is collapsed first. For rate type 2000 the whole container is hidden and the
		// previews are paused; otherwise the container is shown and raised above its siblings.
		if (session.getPlayRateType() == 2000) {
			container.setVisibility(View.INVISIBLE);
			pausePreviews();
		}else {
			container.setVisibility(View.VISIBLE);
			container.bringToFront();
		}
	}
	
	public void setHidden(boolean hidden) {
		// Previews are paused only when the panel is being hidden while the list is actually on
		// screen.
		if (hidden && isListShown()) {
			pausePreviews();
		}
		container.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
	}

	public boolean isListShown() {
		return listLayout.isShown();
	}
	
	@Override
	public void onClick(View v) {
		if (!clickLocked) { // 默认是可以点击的
			PreviewItem item = (PreviewItem) v.getTag(); // 通过判断Tag来确认直播哪台的频道
			if (item != null) {
				// clickLocked blocks reentrant clicks while one is being handled. The early return
				// below also resets it, so later clicks are still handled after that path.
				clickLocked = true;
				// Switching needs a row that its listener marked available and that differs from
				// the current selection. The new live id is looked up in the session by index, and
				// then all previews pause.
				if (item.available && selectedIndex != item.index) {
					if (selectedItem != null) {
						highlightItem(selectedItem, false);
					}
					selectedItem = item;
					highlightItem(item, true);
					selectedIndex = item.index;
					if (callback != null) {
						callback.onLiveSelected(session.getActionInfo().getLiveInfo(selectedIndex).getLiveId()); // 将当前直播id对应于选中的直播id
					}
					pausePreviews();
				}else {
					// A failed row (not available, spinner hidden) gets its data source set again,
					// its play button hidden and its spinner shown, as a retry. A row whose player
					// is already playing is left alone.
					if (!item.progressBar.isShown() && !item.available && item.player != null) {
						if (item.player.isPlaying()) {
							clickLocked = false;
							return;
						}
						item.player.setDataSource(item.previewUrl);
						item.playButton.setVisibility(View.INVISIBLE);
						item.progressBar.setVisibility(View.VISIBLE);
					}
				}
				clickLocked = false;
			}
		}
	}

	public void resumePreviews() {
		this.hidden = false;
		this.toggleButton.setBackgroundResource(R.drawable.live_list_selector_highlight);
		this.container.show();
		// The list is built lazily on the first resume, while no row is selected.
		if (selectedItem == null) {
			populateItems();
		}
		for (PreviewItem item : items) {
			if (item.player != null) {
				item.player.onResume();
			}
		}
	}

	public void pausePreviews() {
		// The hidden flag stops a second pause from repeating the work; resumePreviews clears it.
		if (!hidden) {
			this.hidden = true;
			this.toggleButton.setBackgroundResource(R.drawable.live_list_selector);
			for (PreviewItem item : items) {
				if (item.player != null) {
					item.player.pausePlayback();
				}
			}
			this.container.hide();
		}
	}
	
	/**
	 * Players are destroyed but the item list is not cleared, so a caller that rebuilds must clear
	 * items itself, as populateItems does.
	 */
	public void releasePreviews() {
		if (items != null) {
			for (PreviewItem item : items) {
				if (item.player != null) {
					item.player.onDestroy();
				}
			}
		}
	}
}
