/*
 * Opens the full page of a block when its title is tapped. It follows the same steps as the "more"
 * button: a new RecommendBlockFragment gets the detail id and more-name as its arguments and is
 * added over the hidden current fragment.
 */
package com.letv.autoapk.ui.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.letv.autoapk.R;

class BlockTitleClickListener implements View.OnClickListener {

    final BlockTitleHolder holder;

    BlockTitleClickListener(BlockTitleHolder blockTitleHolder){
        holder = blockTitleHolder;
    }

    @Override
        public void onClick(View v) {
            // The detail id must be non-null, non-empty and not the literal text "null"; otherwise
            // the tap does nothing.
            if (holder.blockInfo.getBlockDetailId() != null && !holder.blockInfo.getBlockDetailId().isEmpty() && !"null".equals(holder.blockInfo.getBlockDetailId())) {
                FragmentTransaction transaction = holder.adapter.fragment.getFragmentManager().beginTransaction();
                Fragment displayFragment = Fragment.instantiate(holder.adapter.activity, RecommendBlockFragment.class.getName());
                Bundle args = new Bundle();
                args.putString("pageId", holder.blockInfo.getBlockDetailId());
                args.putString("pageName", holder.blockInfo.getBlockMoreName());
                displayFragment.setArguments(args);
                transaction.hide(holder.adapter.fragment);
                transaction.add(R.id.main_fragment_container, displayFragment, "recommendVideoBlockFragment");
                // Needed so the back action returns to this list by popping the stack.
                transaction.addToBackStack(null);
                transaction.commit();
            }
    }

}
