/*
 * Caches the image, title and play-count views of one search-result row so that
 * SearchResultAdapter can refill recycled rows.
 */
package com.letv.autoapk.ui.search;

import android.widget.TextView;

import com.letv.autoapk.widgets.NetImageView;

class ResultViewHolder {
    NetImageView image;

    TextView titleView;

    TextView playTimesView;

    final SearchResultFragment fragment;

    ResultViewHolder(SearchResultFragment fragment) {
        this.fragment = fragment;
    }
}
