/*
 * Caches a row's title view and fills it from a TimeShiftInfo; bindItems stores the formatted date
 * title in the URL field of both header and program rows, so bind shows that text.
 */
package com.letv.autoapk.ui.catalog;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;

class CatalogItemHolder {
    final CatalogAdapter adapter;
    private TextView titleView;

    public CatalogItemHolder(CatalogAdapter catalogAdapter, View view) {
        this.adapter = catalogAdapter;
        this.titleView = (TextView) view.findViewById(R.id.a5s);
    }

    public void bind(TimeShiftInfo info) {
        this.titleView.setText(info.getUrl());
    }
}
