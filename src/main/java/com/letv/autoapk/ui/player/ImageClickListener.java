/*
 * Click listener that hands one comment row's reply target, captured when the listener was built,
 * to the adapter's fragment.
 */
package com.letv.autoapk.ui.player;

import android.view.View;

/**
 * The reply button of a comment row: opens the input to answer that comment.
 */
class ImageClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int index;
    final String commentId;
    final String userName;
    final int viewType;

    ImageClickListener(CommentAdapter adapter, int index, String commentId, String userName, int viewType) {
        this.adapter = adapter;
        this.index = index;
        this.commentId = commentId;
        this.userName = userName;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        // The values are those fixed at construction, so a reused row needs a new listener to
        // reply to its current comment.
        adapter.fragment.setReplyInfo(1, index, commentId, userName, viewType);
    }
}
