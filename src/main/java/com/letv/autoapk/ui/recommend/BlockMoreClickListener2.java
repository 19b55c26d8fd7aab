/*
 * Opens a block's detail page when the block title in a BlockViewHolder is tapped: it starts
 * ContainerActivity with RecommendBlockFragment and passes the block's detail id as pageId and its
 * more-name as pageName.
 */
package com.letv.autoapk.ui.recommend;

import android.content.Intent;
import android.view.View;

import com.letv.autoapk.base.activity.ContainerActivity;

class BlockMoreClickListener2 implements View.OnClickListener {
    final BlockViewHolder blockHolder;

    BlockMoreClickListener2(BlockViewHolder blockHolder) {
        this.blockHolder = blockHolder;
    }

    @Override
    public void onClick(View view) {
        // Any of null, the empty string or the text "null" as the detail id stops navigation, so
        // such blocks have a title that does nothing when tapped.
        if (blockHolder.block.getBlockDetailId() == null || "".equals(blockHolder.block.getBlockDetailId()) || "null".equals(blockHolder.block.getBlockDetailId())) {
            return;
        }
        Intent intent = new Intent(this.blockHolder.adapter.context, ContainerActivity.class);
        intent.putExtra("fragmentname", RecommendBlockFragment.class.getName());
        intent.putExtra("pageId", blockHolder.block.getBlockDetailId());
        intent.putExtra("pageName", blockHolder.block.getBlockMoreName());
        this.blockHolder.adapter.context.startActivity(intent);
    }
}
