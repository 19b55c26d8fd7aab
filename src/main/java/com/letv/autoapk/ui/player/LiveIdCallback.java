/*
 * Single-method callback receiving the live id of the chosen source.
 */
package com.letv.autoapk.ui.player;

/**
 * Told the live id of the source picked in the source panel.
 */
interface LiveIdCallback {
    void onLiveSelected(String liveId);
}
