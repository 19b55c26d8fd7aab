/*
 * Lists a video's items as rows with poster, name, director and actor, and keeps the set of rows
 * picked for download. createView binds each row and gives it a VideoItemClickListener that
 * changes the package-visible selected, watchedIds, activity and handler fields directly, while
 * selectDownloadable and clearSelection change the same set in bulk. Rows whose id is in
 * watchedIds show a grey check and are never selected by either of these paths.
 */
package com.letv.autoapk.ui.player;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoListAdapter3 extends BaseListAdapter {

	BaseActivity2 activity;
	Handler handler;
	private List<PlayVideoInfo> videos;
	/**
	 * Shared by reference with the click listeners and with callers of getSelected.
	 */
	Set<PlayVideoInfo> selected = new HashSet<PlayVideoInfo>();
	List<String> watchedIds;
	private String title;
	/**
	 * Name colours of the first row inflated, restored on rows that are neither watched nor
	 * selected.
	 */
	private ColorStateList defaultTypeColor;

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	public VideoListAdapter3(BaseActivity2 activity, Handler handler, List<PlayVideoInfo> letvVideoList, String title,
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
		VideoListHolder holder;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.fragment_detailplay_video_item, null);
			holder = new VideoListHolder(this);
			holder.image = (NetImageView) view.findViewById(R.id.vertical_video_background);
			holder.typeText = (TextView) view.findViewById(R.id.vertical_video_name);
			defaultTypeColor = holder.typeText.getTextColors();
			holder.directorText = (TextView) view.findViewById(R.id.vertical_video_info_director);
			holder.actorText = (TextView) view.findViewById(R.id.vertical_video_info_actor);
			holder.tagText = (TextView) view.findViewById(R.id.vertical_video_info_tag);
			holder.checkIcon = (ImageView) view.findViewById(R.id.favorite_check_icon);
			view.setTag(holder);
		} else {
			holder = (VideoListHolder) view.getTag();
		}

		PlayVideoInfo video = videos.get(position);

		holder.typeText.setText(video.getVideoType());
		holder.directorText.setText(video.getVideoDirector());
		holder.actorText.setText(video.getVideoActor());
		// The tag line is always hidden, whatever the video holds.
		holder.tagText.setVisibility(View.GONE);
		View[] viewWithTag = {holder.image,holder.typeText};
	    // Placeholder and error images are set before CommonUtils.bindVideoViews gets the image
	    // and name views together with the video.
	    holder.image.setDefaultImageResId(R.drawable.default_vertical);
	    holder.image.setErrorImageResId(R.drawable.default_vertical);
	    CommonUtils.bindVideoViews(activity, videos.get(position),viewWithTag);
	    // Watched beats selected; every branch sets both the check icon and the name colour, so a
	    // recycled row keeps none of its previous state.
	    if (watchedIds != null && watchedIds.contains(video.getVideoId())) {
	        holder.checkIcon.setVisibility(View.VISIBLE);
	        holder.checkIcon.setImageResource(R.drawable.check_icon_grey);
	        holder.typeText.setTextColor(activity.getResources().getColor(R.color.commont_edit_select_color));
	    } else if (selected.contains(video)) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.checkIcon.setImageResource(R.drawable.check_icon);
			holder.typeText.setTextColor(activity.getResources().getColor(R.color.focus_color));
		} else {
			holder.checkIcon.setVisibility(View.GONE);
			holder.typeText.setTextColor(defaultTypeColor);
		}
		// The whole row takes the click, with a fresh listener so it acts on the video shown now.
		view.setOnClickListener(new VideoItemClickListener(this, holder, video));
		return view;
	}

	int getSelectedCount() {
		return selected.size();
	}

	/**
	 * Clears the selection, then adds each video that is not watched and whose download platform
	 * contains "104002". For example, with two matching videos and one watched, two end up
	 * selected and a toast says part is unavailable; when every video matches, there is no toast.
	 */
	void selectDownloadable() {
		selected.clear();
		boolean hasUnDownloadable = false;
		boolean hasWatched = false;
		List<PlayVideoInfo> temp = new ArrayList<PlayVideoInfo>();
		for (PlayVideoInfo video : videos) {
		    if (watchedIds != null && watchedIds.contains(video.getVideoId())) {
		        hasWatched = true;
		    } else if (video.getDownloadPlatform() != null&& video.getDownloadPlatform().contains("104002")) {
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
