/*
 * Caches the poster, name, director, actor, tag and check icon views of one list row, so a
 * recycled row needs no findViewById lookups.
 */
package com.letv.autoapk.ui.player;

import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.widgets.NetImageView;

class VideoListHolder {

	NetImageView image;
	TextView typeText;
	TextView directorText;
	TextView actorText;
	TextView tagText;
	ImageView checkIcon;
	final VideoListAdapter3 adapter;

	public VideoListHolder(VideoListAdapter3 adapter) {
		this.adapter = adapter;
	}
}
