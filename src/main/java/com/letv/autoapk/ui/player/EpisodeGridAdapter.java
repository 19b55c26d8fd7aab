/*
 * List adapter with a single row that holds a grid of episode buttons, one per video. The grid is
 * built only when no recycled view is given; later binds just walk the existing cells and re-mark
 * the selected one, without rebuilding them from the list. A tap on a different episode sends
 * message 23 with that video to the handler of the fragment tagged PlayVodFragment, marks the
 * video as playing and selected, and redraws.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;

import java.util.List;

class EpisodeGridAdapter extends BaseListAdapter implements View.OnClickListener {

    private List<PlayVideoInfo> videos;
    /**
     * selectedVideoId decides which cell is highlighted, and playingVideoId stops a tap from
     * restarting the current video. Both start as the constructor's id, and neither may be null
     * because equals is called on them.
     */
    private String selectedVideoId;
    private String playingVideoId;
    private Context context;

    public Object getItem(int i) {
        return getVideo(i);
    }

    EpisodeGridAdapter(Context context, List<PlayVideoInfo> videos, String selectedVideoId) {
        this.videos = videos;
        this.context = context;
        this.selectedVideoId = selectedVideoId;
        this.playingVideoId = selectedVideoId;
    }

    @Override
    public int getCount() {
        // One row only: every episode sits inside the grid that createView builds for position 0.
        return 1;
    }

    public PlayVideoInfo getVideo(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View createView(int i, View convertView, ViewGroup viewGroup) {
        // The first bind inflates the grid and adds one cell per video. Each cell's holder is
        // stored as its tag for the refresh branch below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_episode_grid, null);
            GridLayout gridLayout = (GridLayout) convertView.findViewById(R.id.grid_layout_episode);
            for (PlayVideoInfo video : videos) {
                try {
                    View view = LayoutInflater.from(context).inflate(R.layout.detail_episode_cell, null);
                    EpisodeViewHolder viewHolder = new EpisodeViewHolder(view);

                    String episode = video.getEpisode();
                    viewHolder.button.setText(episode);
                    // A video whose type code equals the foreshow string gets a label with its
                    // type name on a code02 background.
                    if (context.getString(R.string.foreshow).equals(video.getVideoTypeCode())) {
                        viewHolder.label.setVisibility(View.VISIBLE);
                        viewHolder.label.setText(video.getVideoType());
                        viewHolder.label.setBackgroundColor(context.getResources().getColor(R.color.code02));
                    } else {
                        viewHolder.label.setVisibility(View.GONE);
                    }
                    // This check runs second, so when VIP mode is 1 and the video is VIP, the VIP
                    // label replaces a foreshow label.
                    if (MyApplication.getInstance().getVipMode() == 1 && video.getVip()) {
                        viewHolder.label.setVisibility(View.VISIBLE);
                        viewHolder.label.setText("VIP");
                        viewHolder.label.setBackgroundColor(context.getResources().getColor(R.color.vip_color));
                    }
                    viewHolder.videoId = video.getVideoId();

                    if (selectedVideoId.equals(viewHolder.videoId)) {
                        viewHolder.button.setSelected(true);
                    } else {
                        viewHolder.button.setSelected(false);
                    }

                    // The button carries its video so onClick can read it back from the tag.
                    viewHolder.button.setTag(video);
                    viewHolder.button.setOnClickListener(this);

                    view.setTag(viewHolder);
                    gridLayout.addView(view);
                } catch (Exception e) {
                    ErrorLogger.reportException(e);
                }
            }
        } else {
            // Recycled view: the cells already exist, so only their selected state is refreshed
            // from the holders kept in each cell's tag.
            GridLayout gridLayout = (GridLayout) convertView.findViewById(R.id.grid_layout_episode);
            for (int j = 0; j < gridLayout.getChildCount(); j++) {
                View view = gridLayout.getChildAt(j);
                EpisodeViewHolder viewHolder = (EpisodeViewHolder) view.getTag();
                if (selectedVideoId.equals(viewHolder.videoId)) {
                    viewHolder.button.setSelected(true);
                } else {
                    viewHolder.button.setSelected(false);
                }
            }
        }

        return convertView;
    }

    public void onClick(View view) {
        PlayVideoInfo video = (PlayVideoInfo) view.getTag();
        // Only the episode button id is handled. Tapping the episode already playing just shows a
        // toast.
        if (view.getId() == R.id.btn_episode) {
            if (playingVideoId.equals(video.getVideoId())) {
                Toast.makeText(context, context.getResources().getString(R.string.play_now), Toast.LENGTH_SHORT).show();
            } else {
                playingVideoId = video.getVideoId();
                // The message reaches the player only when the context is a BaseActivity2 hosting
                // a BaseFragment tagged PlayVodFragment. The ids below are updated either way.
                if (context instanceof BaseActivity2) {
                    BaseActivity2 parentActivity = (BaseActivity2) context;
                    Fragment parentFragment = parentActivity.getSupportFragmentManager().findFragmentByTag("PlayVodFragment");
                    if (parentFragment != null && parentFragment instanceof BaseFragment) {
                        Handler handler = ((BaseFragment) parentFragment).getHandler();
                        Message message = handler.obtainMessage();
                        message.what = 23;
                        message.obj = video;
                        message.sendToTarget();
                    }
                }
                selectedVideoId = video.getVideoId();
                // The redraw goes through the recycled-view branch of createView, which moves the
                // highlight to the tapped cell.
                notifyDataSetChanged();
            }
        }
    }

}
