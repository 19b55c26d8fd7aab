package com.letv.autoapk.ui.player;

import org.xutils.common.task.AbsTask;

/**
 * Loadinfo  task
 *
 */

public class LoadInfoTask extends AbsTask {
    
    final CommentFragment player;
    
    protected LoadInfoTask(CommentFragment player) {
    
        this.player = player;
    }
    
    @Override
    protected Object doBackground() {
        return loadPlayInfo();
    }

    @Override
    protected void onSuccess(Object result) {
       onPlayInfo((VodResult)result);
            
    }

    @Override
    protected void onError(Throwable ex, boolean isOnCallback) {
        
    }
    /**
     * LoadGroupCallback (RefreshListener's pull-down group) casts this value to VodResult, on error
     * too. onPlayInfo and onError do nothing.
     */
    protected VodResult loadPlayInfo() {
        return player.loadVodInfo();
    }
    protected void onPlayInfo(VodResult result) {
    }
}
