/*
 * Binds a block header row that shows the block name, with a "more" button that opens the block's
 * own page.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;

class BlockMoreHolder{
    final BlockAdapter adapter;
    private TextView nameView;//分段块标题
    private View moreView;//更多按钮
    DisplayBlockInfo blockInfo;

    protected BlockMoreHolder(BlockAdapter adapter,View view) {
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.title);
        moreView = view.findViewById(R.id.more);
    }

    public void bind(DisplayBlockInfo info) {
        blockInfo = info;
        nameView.setText(blockInfo.getBlockName());//标题
        // A new listener on each bind, so the button always acts on the block bound last.
        moreView.setOnClickListener(new BlockMoreClickListener(this));//点击监听
    }

}
