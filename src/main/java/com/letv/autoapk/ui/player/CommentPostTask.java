/*
 * Posts a comment or reply for the fragment's current video in the background, then empties the
 * comment input box once the base task has handled the result. fetchStatus gathers the video,
 * album, title and type from the fragment, the token and user id from NetUtils and the tenant id
 * from the application, runs the request, and turns its code into a Boolean that onResult passes
 * to onCommentPosted.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class CommentPostTask extends BaseAsyncTask{
    
    final CommentFragment player;
    final String replyCommentId;
    final String content;
    
    CommentPostTask(CommentFragment player, Fragment fragment, String replyCommentId,String content) {
        super(fragment);
        this.player = player;
        this.replyCommentId = replyCommentId;
        this.content = content;
    }
    
    @Override
    protected void onResult(Object result) {
        onCommentPosted((Boolean)result);
    }

    @Override
    protected Object doBackground() {
        return fetchStatus();
    }
    protected Boolean fetchStatus() {
        CommentPostRequest request = new CommentPostRequest(player.activity);
        Map<String,String> params = new HashMap<String,String>();
        params.put("videoId", player.videoId);
        params.put("albumId", player.albumId);
        params.put("replyCommentId", replyCommentId);
        params.put("content", content);
        params.put("token", NetUtils.getToken(player.activity));
        params.put("title", player.title);
        params.put("type", player.getType());
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("userId", NetUtils.getUserId(player.activity));
        int code = request.setParams(params)
                .setOutputs(player.requestExtra)
                .execute(1);
        // Only a code of 0 counts as success; any other code gives false.
        return (code == 0 ? true : false) ;
    }
    protected void onCommentPosted(Boolean result) {
        super.onResult(result);
        // The input is emptied whether the post succeeded or not, and only after the base class's
        // onResult has run with the result.
        if (player.commentInput != null){
            player.commentInput.setText("");
        }
    }
}
