/*
 * Binds a block header row that lists its video titles as plain tappable text. bind sets the
 * title, rebuilds the video container with one single-line TextView per video, and attaches
 * VideoPlayClickListener to each. It also attaches BlockTitleClickListener to the title, which
 * opens the block's own page.
 */
package com.letv.autoapk.ui.recommend;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.R;

class BlockTitleHolder{
    final BlockAdapter adapter;
    private TextView titleView;//分段块标题
    private LinearLayout videoContainer;//影片容器
    DisplayBlockInfo blockInfo;

    protected BlockTitleHolder(BlockAdapter adapter,View view) {
        this.adapter = adapter;
        videoContainer = (LinearLayout) view.findViewById(R.id.video_container);
        titleView = (TextView) view.findViewById(R.id.title);
    }

    public void bind(DisplayBlockInfo info) {
        blockInfo = info;
        titleView.setText(blockInfo.getBlockName());
        // Cleared on every bind, so a rebind does not keep the previous block's titles next to the
        // new ones.
        videoContainer.removeAllViews();
        if (info != null && info.getVideoList() != null && !info.getVideoList().isEmpty()) {
            for (int i = 0; i < info.getVideoList().size(); i++) {
                TextView videoView = new TextView(adapter.activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.leftMargin = (int) adapter.activity.getResources().getDimension(R.dimen.spacing_small);//视频名称左边距
                videoView.setText(info.getVideoList().get(i).getVideoTitle());//视频名称
                videoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.activity.getResources().getDimension(R.dimen.text_mid));//视频名字大小
                videoView.setTextColor(adapter.activity.getResources().getColor(R.color.tvPlayerPanelTextColor));//视频名字颜色
                // Inserting at index 0 reverses the order: videos A, B, C show as C, B, A.
                videoContainer.addView(videoView, 0, params);
                videoView.setSingleLine();

                // Each listener holds its own video, so every title opens the video it shows.
                videoView.setOnClickListener(new VideoPlayClickListener (adapter, info.getVideoList().get(i)));
            }
        }
        titleView.setOnClickListener(new BlockTitleClickListener(BlockTitleHolder.this));
    }

}
