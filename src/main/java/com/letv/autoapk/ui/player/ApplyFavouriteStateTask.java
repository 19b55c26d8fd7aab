/*
 * Sets the player's collect icon from the first item that a favourite-state load left in the
 * callback's list, storing that item as videoDetail. It is a Runnable so it can be posted to the
 * UI thread.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.R;

class ApplyFavouriteStateTask implements Runnable{
 final LoadFavouriteCallback callback;

 ApplyFavouriteStateTask(LoadFavouriteCallback callback) {
  this.callback = callback;
 }

 @Override
 public void run() {
        if (callback.items.size()>0) {
            callback.playerFragment.videoDetail = (VideoCollectInfo) callback.items.get(0);
            if (callback.playerFragment.videoDetail!=null) {
                // Only a collectStatus of exactly 1 shows the collected icon; 0 or any other value
                // shows the uncollected one.
                if (1== callback.playerFragment.videoDetail.collectStatus) {
                    callback.playerFragment.collectImage.setImageResource(R.drawable.collect);

                }else{
                    callback.playerFragment.collectImage.setImageResource(R.drawable.no_collect);
                }
            }
        }
    }
}
