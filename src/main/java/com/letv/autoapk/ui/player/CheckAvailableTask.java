package com.letv.autoapk.ui.player;

import org.xutils.common.task.AbsTask;

/**
 * checkavaliable task
 * 
 */
public class CheckAvailableTask extends AbsTask {

    
    final CommentFragment player;
    
    protected CheckAvailableTask(CommentFragment player) {
        this.player = player;
    }
    @Override
    protected Object doBackground() {
        return queryVipStatus();
    }
    @Override
    protected void onSuccess(Object result) {
        onVipStatus((Boolean)result);
    }
    @Override
    protected void onError(Throwable ex, boolean isOnCallback) {
    }
    
       /**
        * The Boolean returned here becomes the fragment's playUnavailable through LoadGroupCallback
        * (RefreshListener's pull-down group). onVipStatus and onError do nothing.
        */
       protected Boolean queryVipStatus() {
        return player.isVip();
    }
    protected void onVipStatus(Boolean loaded) {
    }
}
