/*
 * Opens the detail page of the block bound to a BlockMoreViewHolder when its header icon is
 * tapped, by starting ContainerActivity with RecommendBlockFragment as the fragment to show.
 */
package com.letv.autoapk.ui.recommend;

import android.content.Intent;
import android.view.View;

import com.letv.autoapk.base.activity.ContainerActivity;

class BlockHeaderClickListener implements View.OnClickListener{
    final BlockMoreViewHolder holder;
    
    BlockHeaderClickListener(BlockMoreViewHolder holder){
        this.holder = holder;
    }
    
    @Override
    public void onClick(View view){
        // holder.block is read at click time, so the tap follows the block bound last; a null,
        // empty or literal "null" detail id leaves the tap without effect.
        if(holder.block.getBlockDetailId() == null || 
                "".equals(holder.block.getBlockDetailId()) || 
                "null".equals(holder.block.getBlockDetailId())){
            return;
        }
        Intent intent = new Intent(holder.adapter.context, ContainerActivity.class);
        intent.putExtra("fragmentname", RecommendBlockFragment.class.getName());
        intent.putExtra("pageId", holder.block.getBlockDetailId());
        intent.putExtra("pageName", holder.block.getBlockMoreName());
        holder.adapter.context.startActivity(intent);
    }
}
