/*
 * Its one callback carries no arguments, so a listener reads the new VIP state itself.
 */
package com.letv.autoapk.boss;

/** Told when a purchase or a redeemed card changed the user's VIP state. */
public interface VipListener {
    void onVipChanged();
}
