/*
 * A Dialog that uses the platform's Theme_Dialog style and is created by CommonDialogBuilder.
 */
package com.letv.autoapk.widgets;

import android.app.Dialog;
import android.content.Context;

/**
 * Frameless dialog made by CommonDialogBuilder from a layout.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
    }
}
