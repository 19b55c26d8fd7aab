/*
 * Plain bundle of the text views of one order row, with package-private fields and no behaviour.
 */
package com.letv.autoapk.boss;

import android.widget.TextView;

/** The views of one order row (detailView only in the card-order layout). */
class OrderViewHolder {
    TextView titleView;
    TextView actionView;
    TextView infoView;
    TextView extraView;
    TextView statusView;
    TextView detailView;
}
