/*
 * Sends the comment when Enter is released and closes the input on Back, replaying the type,
 * index, source, label and mode stored in the ShowInputRunnable that installed it.
 */
package com.letv.autoapk.ui.player;

import android.view.KeyEvent;
import android.view.View;

class InputKeyListener implements View.OnKeyListener { 
    final ShowInputRunnable runnable;
    InputKeyListener(ShowInputRunnable runnable) {
        this.runnable = runnable;
    }
    @Override 
    public boolean onKey(View view, int keyCode, KeyEvent event) { 
        if (keyCode == KeyEvent.KEYCODE_ENTER) { 
            if (event.getAction() == KeyEvent.ACTION_UP) {
                runnable.player.dispatchAction(runnable.type,runnable.index,runnable.source,runnable.label,runnable.mode);
            }
            // Both the Enter down and up events are consumed, so only the up event dispatches, and
            // only once.
            return true; 
        } else if (keyCode == KeyEvent.KEYCODE_BACK){
           runnable.player.dismissInput();
        }
        return false; 
    }
    
}
