/*
 * A single callback that receives the id of the rate just selected.
 */
package com.letv.autoapk.ui.player;

/**
 * Told when PlayerConfig's selected rate is set.
 */
interface PlayerListener {
    void onSelectedRateChanged(String rateId);
}
