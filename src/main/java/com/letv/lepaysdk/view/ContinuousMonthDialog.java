/*
 * Builds an SDK dialog once, in the constructor. The dialog is titled from the
 * lepay_continuous_month_title string, and its content is a padded TextView holding the given
 * terms. show only displays that prebuilt dialog, so the text cannot change afterwards.
 */
package com.letv.lepaysdk.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * Shows the continuous-month (auto-renew) terms the trade carries.
 */
public class ContinuousMonthDialog {
    private final LePayCustomDialog dialog;

    public ContinuousMonthDialog(Activity activity, String continuousmonthInfo) {
        TextView text = new TextView(activity);
        // Converts 16 dp to pixels using the screen density, e.g. 32 px at density 2.0; the int
        // cast drops any fraction.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(continuousmonthInfo);
        LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(activity);
        builder.setTitle(ResourceUtil.getStringResource(activity, "lepay_continuous_month_title"));
        builder.setContentView(text);
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
