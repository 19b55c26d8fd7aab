/*
 * Caches a history row's title view so it is looked up only once.
 */
package com.letv.autoapk.ui.search;

import android.widget.TextView;

/**
 * Holds one history cell's text view.
 */
class HistoryViewHolder {
    TextView titleView;
}
