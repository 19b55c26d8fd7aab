/*
 * Opens the comment input: it focuses the fragment's edit box and asks for the soft keyboard, and
 * only when that request succeeds shows the input panel, loads the user's avatar, styles the text
 * and installs an InputKeyListener. That listener reads this runnable's type, index, source, label
 * and mode to send the comment on Enter.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.network.BitmapMemoryCache;

class ShowInputRunnable implements Runnable{
   final CommentFragment player;
    final int type;
    final int index;
    final String source;
    final String label;
    final int mode;
    
     ShowInputRunnable(CommentFragment player, int type,int index,
            String source,String label,int mode) {
        this.player = player;
        this.type = type;
        this.index = index;
        this.source = source;
        this.label = label;
        this.mode = mode;
        
    }
    @Override
    public void run() {
        // Making the box focusable in touch mode first lets requestFocus take effect while the
        // device is in touch mode.
        player.inputEdit.setFocusableInTouchMode(true);
        player.inputEdit.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager)player.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If showSoftInput returns false, nothing else changes.
        if (mInputMethodManager.showSoftInput(player.inputEdit, InputMethodManager.SHOW_FORCED)) {
            player.inputPanel.setVisibility(View.VISIBLE);
            String imageUrl = NetUtils.getUserIcon(player.activity);
            
            player.avatarView.loadImage(imageUrl, BitmapMemoryCache.getImageLoader(player.activity));
            player.inputEdit.setTextColor(player.getActivity().getResources().getColor(R.color.commont_edit_select_color));
            player.inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            player.inputEdit.setOnKeyListener( new  InputKeyListener(this));
        }
    }
    
}
