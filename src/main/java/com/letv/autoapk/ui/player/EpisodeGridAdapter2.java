/*
 * Shows a video's episodes as a grid of buttons and keeps the set of episodes the user picked for
 * download. createView binds each cell and attaches an EpisodeItemClickListener, which reads and
 * changes the package-visible selected, watchedIds, activity and handler fields directly;
 * selectDownloadable and clearSelection rebuild the same set in bulk. Episodes whose id is in
 * watchedIds are shown grey with a grey check and are never put in the set by either of these
 * paths.
 */
package com.letv.autoapk.ui.player;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EpisodeGridAdapter2 extends BaseListAdapter {

	BaseActivity2 activity;
	Handler handler;
	private List<PlayVideoInfo> videos;
	/**
	 * Held by reference, so the click listeners and callers of getSelected all see and change this
	 * same set.
	 */
	Set<PlayVideoInfo> selected = new HashSet<PlayVideoInfo>();
	List<String> watchedIds;
	private String title;
	/**
	 * Text colours of the first button inflated; used to restore unselected cells, since a
	 * recycled view may still carry the grey or focus colour.
	 */
	private ColorStateList defaultButtonColor;

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	public EpisodeGridAdapter2(BaseActivity2 activity, Handler handler, List<PlayVideoInfo> letvVideoList, String title,
			List<String> watchedIds) {
		this.activity = activity;
		this.handler = handler;
		this.videos = letvVideoList;
		this.title = title;
		this.watchedIds = watchedIds;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	public PlayVideoInfo getVideo(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	protected View createView(int position, View view, ViewGroup parent) {
		EpisodeHolder holder;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.fragment_detailplay_episode_grid_item, null);
			holder = new EpisodeHolder(this);
			holder.button = (Button) view.findViewById(R.id.episode_grid_button);
			defaultButtonColor = holder.button.getTextColors();
			holder.titleText = (TextView) view.findViewById(R.id.episode_grid_title);
			holder.checkIcon = (ImageView) view.findViewById(R.id.episode_check_icon);
			view.setTag(holder);
		} else {
			holder = (EpisodeHolder) view.getTag();
		}

		PlayVideoInfo video = videos.get(position);
		holder.button.setText(video.getEpisode());
		// The label under the button shows the video type only for the arts type code and is
		// hidden otherwise. The VIP check below may overwrite either case: a VIP arts episode with
		// vip mode 1 shows VIP instead of its type.
		if (activity.getString(R.string.arts_type).equals(videos.get(position).getVideoTypeCode())) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(videos.get(position).getVideoType());
		} else {
			holder.titleText.setVisibility(View.GONE);
		}

		if (MyApplication.getInstance().getVipMode() == 1 && videos.get(position).getVip()) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText("VIP");
		}

		// Watched beats selected; each branch sets both the icon and the colour, so nothing
		// carries over from the view's previous row.
		if (watchedIds != null && watchedIds.contains(video.getVideoId())) {
		    holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.drawable.check_icon_grey);
            holder.button.setTextColor(activity.getResources().getColor(R.color.text_grey_color6));
        } else if (selected.contains(video)) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.checkIcon.setImageResource(R.drawable.check_icon);
			holder.button.setTextColor(activity.getResources().getColor(R.color.focus_color));
		} else {
			holder.checkIcon.setVisibility(View.GONE);
			holder.button.setTextColor(defaultButtonColor);
		}
		// A new listener per bind keeps the click tied to the video this recycled view shows now.
		holder.button.setOnClickListener(new EpisodeItemClickListener(this, holder, video));
		return view;
	}

	int getSelectedCount() {
		return selected.size();
	}

	/**
	 * Replaces the selection with every episode that is not watched and whose download platform
	 * contains "104002". For example, of three episodes, one watched, one matching and one with a
	 * null platform, only the matching one is selected and a toast says some are unavailable.
	 */
	void selectDownloadable() {
		selected.clear();
		boolean hasUnDownloadable = false;
		boolean hasWatched = false;
		List<PlayVideoInfo> temp = new ArrayList<PlayVideoInfo>();
		for (PlayVideoInfo video : videos) {
		    if (watchedIds != null && watchedIds.contains(video.getVideoId())) {
		        hasWatched = true;
		    } else if (video.getDownloadPlatform() != null && video.getDownloadPlatform().contains("104002")) {
				temp.add(video);
			} else {
				hasUnDownloadable = true;
			}
		}
		selected.addAll(temp);
		if (hasWatched || hasUnDownloadable) {
		    activity.showToast(activity.getResources().getString(R.string.download_partly_unavailable), Toast.LENGTH_SHORT);
		}
	}

	void clearSelection() {
		selected.clear();
	}

	public Set<PlayVideoInfo> getSelected() {
		return selected;
	}

}
