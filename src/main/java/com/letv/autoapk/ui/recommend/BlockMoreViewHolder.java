/*
 * Caches the title and more-icon views of a block header row; bind stores the block, shows its
 * name and attaches a new BlockHeaderClickListener that reads the stored block when tapped.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;

class BlockMoreViewHolder{
    final BlockAdapter2 adapter;
    DisplayBlockInfo block;
    private View moreView;
    private TextView titleView;
    
    protected BlockMoreViewHolder(BlockAdapter2 adapter, View view){
        this.adapter = adapter;
        titleView = (TextView)view.findViewById(R.id.title_view);
        moreView = view.findViewById(R.id.more_icon_view);
    }
    
    public void bind(DisplayBlockInfo blockInfo)
    {
        // block must be set before the listener can fire, because the listener dereferences it; a
        // null blockInfo fails on the next line.
        block = blockInfo;
        titleView.setText(block.getBlockName());
        moreView.setOnClickListener(new BlockHeaderClickListener(this));
    }
}
