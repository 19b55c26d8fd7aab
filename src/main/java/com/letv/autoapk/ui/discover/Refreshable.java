/*
 * Single callback that DiscoverFragment calls when its list reports a jump.
 */
package com.letv.autoapk.ui.discover;

public interface Refreshable {
    void onRefresh();
}
