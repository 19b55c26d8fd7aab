/*
 * A plain Dialog with no behavior of its own beyond the platform's.
 */
package com.letv.autoapk.ui.mobilelive;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog over the mobile-live screens; FinishReceiver closes it with its screen.
 */
public class MobileLiveDialog extends Dialog {

    public MobileLiveDialog(Context context) {
        super(context);
    }
}
