/*
 * Fills one block row. bind shows the block name, rebuilds the video container with one
 * single-line TextView per video, and gives each of those views a listener that plays its own
 * video. It then makes the title open the block's detail page through BlockMoreClickListener2,
 * which reads the block stored here.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.DisplayVideoInfo;

class BlockViewHolder{
    final BlockAdapter2 adapter;
    DisplayBlockInfo block;
    private LinearLayout videoContainer;
    private TextView titleView;
    
    protected BlockViewHolder(BlockAdapter2 adapter, View view){
        this.adapter = adapter;
        videoContainer = (LinearLayout)view.findViewById(R.id.video_container);
        titleView = (TextView)view.findViewById(R.id.title_view);
    }
    
    public void bind(DisplayBlockInfo blockInfo){
        block = blockInfo;
        // getBlockName is called before the null check below, so blockInfo must not be null when
        // bind is called.
        titleView.setText(block.getBlockName());
        // Clearing first stops titles from an earlier bind call on the same holder from staying in
        // the container.
        videoContainer.removeAllViews();
        if(blockInfo != null && blockInfo.getVideoList() != null && !blockInfo.getVideoList().isEmpty()){
            for(int i = 0; i < blockInfo.getVideoList().size(); i++){
                TextView view = new TextView(adapter.context);
                // -2 is LinearLayout WRAP_CONTENT for both width and height, and gravity 16 is
                // Gravity.CENTER_VERTICAL.
                android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
                layoutParams.gravity = 16;
                layoutParams.leftMargin = (int)adapter.context.getResources().getDimension(R.dimen.detail_title_margin_left);
                view.setText(((DisplayVideoInfo)blockInfo.getVideoList().get(i)).getVideoTitle());
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value that
                // getDimension returns.
                view.setTextSize(0, adapter.context.getResources().getDimension(R.dimen.video_list_text_size));
                view.setTextColor(adapter.context.getResources().getColor(R.color.undefault));
                // Inserting at index 0 puts each new view first, so titles show in reverse list
                // order: videos A, B, C appear as C, B, A.
                videoContainer.addView(view, 0, layoutParams);
                view.setSingleLine();
                view.setOnClickListener(new VideoPlayClickListener2(adapter, (DisplayVideoInfo)blockInfo.getVideoList().get(i)));
            }
        }
        titleView.setOnClickListener(new BlockMoreClickListener2(this));
    }
}
