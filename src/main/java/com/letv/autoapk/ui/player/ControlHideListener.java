/*
 * Callback asking its implementer to schedule the controls' delayed auto-hide.
 */
package com.letv.autoapk.ui.player;

/**
 * Hides the player controls a while after they were last used (message 28).
 */
interface ControlHideListener {
    void scheduleAutoHide();
}
