/*
 * Activity that hosts a player-like component and hands it control of messages and the back key,
 * and that restarts itself when given a new intent naming a fragment. Messages that reach
 * onHandleMessage go to the registered handler, or are dropped when none is set.
 */
package com.letv.autoapk.base.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.letv.autoapk.open.OpenShareActivity;

public class PlayVideoActivity extends OpenShareActivity {

    private BackPressListener backPressListener;
    /** The hosted player's handler for the messages other fragments send to this activity (32 seek, 34 live id). */
    private Handler messageHandler;

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        if (messageHandler != null) {
            messageHandler.handleMessage(msg);
        }
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public void onBackPressed() {
        // Default back behaviour runs when no listener is set or the listener returns false.
        if (backPressListener == null || !backPressListener.consumeBackPress()) {
            super.onBackPressed();
        }
    }

    /* 新的Intent带有fragmentname时，关闭当前界面并以该Intent重新启动 */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent.hasExtra("fragmentname")) {
            // The delivered intent is cloned first, and this copy is what gets started after
            // finish.
            newIntent = (Intent) newIntent.clone();
            this.finish();
            this.startActivity(newIntent);
        }
    }
}
