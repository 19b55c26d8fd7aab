/*
 * Caches the views of one episode grid cell so a recycled view skips findViewById lookups.
 */
package com.letv.autoapk.ui.player;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class EpisodeHolder {

	Button button;
	TextView titleText;
	ImageView checkIcon;
	final EpisodeGridAdapter2 adapter;

	public EpisodeHolder(EpisodeGridAdapter2 adapter) {
		this.adapter = adapter;
	}
}
