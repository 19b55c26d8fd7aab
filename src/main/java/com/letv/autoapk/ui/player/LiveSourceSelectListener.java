/*
 * Switches playback to the live stream the user chose by passing its live id straight to the
 * fragment's video view.
 */
package com.letv.autoapk.ui.player;

class LiveSourceSelectListener implements LiveIdCallback {
    /**
     * Despite its name, this holds the state listener, and the video view is reached through that
     * listener's own fragment field.
     */
    final PlayerStateListener3 fragment;

    LiveSourceSelectListener(PlayerStateListener3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLiveSelected(String str) {
        this.fragment.fragment.videoView.setDataSourceByLiveId(str);
    }
}
