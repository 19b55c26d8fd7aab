/*
 * Builds an explicit Intent that opens MainActivity from the given context.
 */
package com.letv.autoapk.ui.main;

import android.content.Context;
import android.content.Intent;

public class MainActivityIntents {

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }
}
