/*
 * Scrolls the player's RecyclerView to the index that CommonUtils.indexOfVideo finds for the
 * current videoId in videoList. Both are read when run, not at construction.
 */
package com.letv.autoapk.ui.player;

class ScrollToPositionTaskB implements Runnable {
    final VideoPlayerFragment playerFragment;

    ScrollToPositionTaskB(VideoPlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    @Override
    public void run() {
        int position = CommonUtils.indexOfVideo(playerFragment.videoList, playerFragment.videoId);
        playerFragment.recyclerView.scrollToPosition(position);

    }
}
