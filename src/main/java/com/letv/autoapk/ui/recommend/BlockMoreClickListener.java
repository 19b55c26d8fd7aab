/*
 * Opens the full page of a block when its "more" button is tapped. It shows a new
 * RecommendBlockFragment for the block's detail id in the main container, and hides the current
 * fragment behind a back-stack entry.
 */
package com.letv.autoapk.ui.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.letv.autoapk.R;

class BlockMoreClickListener implements View.OnClickListener {
    final BlockMoreHolder holder ;

    BlockMoreClickListener(BlockMoreHolder moreHolder){
        holder = moreHolder;
    }

    @Override
    public void onClick(View v) {
        // Navigation happens only for a real id: null, empty and the literal text "null" are all
        // ignored.
        if (holder.blockInfo.getBlockDetailId() != null && !holder.blockInfo.getBlockDetailId().isEmpty() && !"null".equals(holder.blockInfo.getBlockDetailId())) {
            FragmentTransaction transaction = holder.adapter.fragment.getFragmentManager().beginTransaction();
            Fragment displayFragment = Fragment.instantiate(holder.adapter.activity, RecommendBlockFragment.class.getName());
            Bundle args = new Bundle();
            args.putString("pageId", holder.blockInfo.getBlockDetailId());
            args.putString("pageName", holder.blockInfo.getBlockMoreName());
            displayFragment.setArguments(args);
            transaction.hide(holder.adapter.fragment);
            transaction.add(R.id.main_fragment_container, displayFragment, "recommendVideoBlockFragment");
            // The back-stack entry lets BackNavigationListener pop back to the hidden list instead
            // of finishing the activity.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

}
