/*
 * Callback with a single method that receives the identifier of the pressed button.
 */
package com.letv.autoapk.widgets;

/**
 * Told which dialog button (DialogInterface.BUTTON_*) was pressed.
 */
public interface OnDialogButtonListener {
    void onButtonClick(int which);
}
