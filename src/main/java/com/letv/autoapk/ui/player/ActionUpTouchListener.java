/*
 * Touch listener that resets the comment fragment's reply target, passing zeros and empty strings
 * to setReplyInfo when a finger lifts.
 */
package com.letv.autoapk.ui.player;

import android.view.MotionEvent;
import android.view.View;

class ActionUpTouchListener implements View.OnTouchListener {

  final CommentFragment fragment;

  ActionUpTouchListener(CommentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      fragment.setReplyInfo(0, 0, "", "", 0);
    }
    // Returning false leaves the touch unconsumed, so the view still handles it normally.
    return false;
  }
}
