/*
 * Sends a like for one comment in the background through BaseAsyncTask, bound to the given
 * fragment, using the adapter's context for the client id. The Boolean result reaches an empty
 * onResult overload.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

class LikeTask extends BaseAsyncTask {
    final CommentAdapter owner;
    final Comment comment;

    LikeTask(CommentAdapter owner, Fragment fragment, Comment comment) {
        super(fragment);
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    protected void onResult(Object result) {
        // Casts the untyped result to Boolean and dispatches to the overload below.
        onResult((Boolean) result);
    }

    @Override
    protected Object doBackground() {
        return requestLike();
    }

    protected Boolean requestLike() {
        return new LikeRequest().send("3", "1", this.comment.getCommentId(), NetUtils.getClientId(this.owner.context), MyApplication.getInstance().getTenantId(), this.owner.context);
    }

    protected void onResult(Boolean result) {
    }
}
