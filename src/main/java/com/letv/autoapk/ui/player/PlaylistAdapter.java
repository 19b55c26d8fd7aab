/*
 * List adapter that shows one plain text row per video title, with the selected video in code1
 * colour and the others in code7. Each row carries its video as a tag. Tapping a video other than
 * the playing one sends message 23 with that video to the handler of the fragment tagged
 * PlayVodFragment, then marks it playing and selected and redraws. Tapping the playing video only
 * shows a toast.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.letv.autoapk.R;
import org.xutils.common.util.DensityUtil;

import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.fragment.BaseFragment;

class PlaylistAdapter extends BaseListAdapter implements View.OnClickListener {

    private List<PlayVideoInfo> videos;
    /**
     * Both ids start as the constructor's id: selectedVideoId picks the highlighted row and
     * playingVideoId blocks repeat taps. Neither may be null because equals is called on them.
     */
    private String selectedVideoId;
    private String playingVideoId;
    private Context context;

    public Object getItem(int i) {
        return getVideo(i);
    }

    PlaylistAdapter(Context context, List<PlayVideoInfo> videos, String selectedVideoId) {
        this.videos = videos;
        this.context = context;
        this.selectedVideoId = selectedVideoId;
        this.playingVideoId = selectedVideoId;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    public PlayVideoInfo getVideo(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        View view;
        // Rows are TextViews built in code, so a recycled view is reused as is; only its tag,
        // listener, text and colour are reset below.
        if (convertView == null) {
            TextView textView = new TextView(context);
            view = textView;
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(context.getResources().getColor(R.color.code7));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // 15 dp is converted to pixels and applied to top, bottom and left, with no right
            // padding.
            int padding = DensityUtil.dip2px(15);
            textView.setPadding(padding, padding, 0, padding);
            textView.setGravity(Gravity.LEFT);
        } else {
            view = convertView;
        }
        PlayVideoInfo video = getVideo(position);
        // The tag is reset on every bind because recycled rows change position and onClick reads
        // the video from it.
        view.setTag(video);
        view.setOnClickListener(this);
        ((TextView) view).setText(video.getVideoTitle());

        // Both branches set the colour because a recycled row may still carry another video's
        // highlight.
        if (selectedVideoId.equals(video.getVideoId())) {
            ((TextView) view).setTextColor(context.getResources().getColor(R.color.code1));
        } else {
            ((TextView) view).setTextColor(context.getResources().getColor(R.color.code7));
        }
        return view;
    }

    public void onClick(View view) {
        PlayVideoInfo video = (PlayVideoInfo) view.getTag();
        if (playingVideoId.equals(video.getVideoId())) {
            Toast.makeText(context, context.getResources().getString(R.string.play_now), Toast.LENGTH_SHORT).show();
        } else {
            playingVideoId = video.getVideoId();
            // Without a BaseActivity2 context, or a BaseFragment tagged PlayVodFragment, no
            // message is sent, yet the ids are still updated below.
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
            // The redraw moves the highlight to the tapped row.
            notifyDataSetChanged();
        }
    }
}
