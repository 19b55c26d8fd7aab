/*
 * Dismisses the fragment's comment input when the dialog's negative button is pressed; any other
 * button does nothing here.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.widgets.OnDialogButtonListener;

class PlayerDialogListener implements OnDialogButtonListener {
    final CommentFragment player;
    
    PlayerDialogListener(CommentFragment player) {
        this.player = player;
    }
 
    @Override
    public void onButtonClick(int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {    //取消回帖
            player.dismissInput();
        }
    }
}
