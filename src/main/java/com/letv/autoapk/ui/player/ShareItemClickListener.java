/*
 * Replays the type, index, source, label and mode captured at construction to the fragment's
 * dispatchAction on every click, so one listener instance serves one fixed action.
 */
package com.letv.autoapk.ui.player;

import android.view.View;

class ShareItemClickListener implements View.OnClickListener {

    final CommentFragment player;
    final int type;
    final int index;
    final String source;
    final String label;
    final int mode;
    
    ShareItemClickListener(CommentFragment player, int type,int index,
            String source,String label,int mode) {
        this.player = player;
        this.type = type;
        this.index = index;
        this.source = source;
        this.label = label;
        this.mode = mode;
    }
    
    @Override
    public void onClick(View v) {
        player.dispatchAction(type, index, source, label,mode);
        
    }

}
