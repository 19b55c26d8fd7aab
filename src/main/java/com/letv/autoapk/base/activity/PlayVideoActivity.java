package com.letv.autoapk.base.activity;

import android.content.Intent;

import com.letv.autoapk.open.OpenShareActivity;

public class PlayVideoActivity extends OpenShareActivity {

    private BackPressListener backPressListener;

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public void onBackPressed() {
        // The normal back behaviour runs when there is no listener or the listener declines.
        if (backPressListener == null || !backPressListener.consumeBackPress()) {
            super.onBackPressed();
        }
    }

    /* 新的Intent带有fragmentname时，关闭当前界面并以该Intent重新启动 */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent.hasExtra("fragmentname")) {
            // This instance finishes, then the activity relaunches with a clone of the incoming
            // intent.
            newIntent = (Intent) newIntent.clone();
            this.finish();
            this.startActivity(newIntent);
        }
    }
}
