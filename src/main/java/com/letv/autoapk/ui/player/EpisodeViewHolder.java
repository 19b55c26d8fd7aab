/*
 * Holds one episode cell's button and label, looked up by id, plus the video id that
 * EpisodeGridAdapter compares with the selected id.
 */
package com.letv.autoapk.ui.player;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.letv.autoapk.R;

public class EpisodeViewHolder {
    Button button;
    TextView label;
    String videoId;

    public EpisodeViewHolder(View view) {
        button = (Button) view.findViewById(R.id.btn_episode);
        label = (TextView) view.findViewById(R.id.tv_label);
    }
}
