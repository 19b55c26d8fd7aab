/*
 * Holds one comment or reply shown under the player: its author, text, reply target name, praise
 * count and state, time string, replies and a viewType that selects its row layout. Apart from
 * getReplies, every member is a plain field accessor.
 */
package com.letv.autoapk.ui.player;

import java.util.ArrayList;
import java.util.List;

public class Comment {
    private CommentUser author;
    private String commentId;
    private String content;
    /**
     * Name of the user being replied to; CommentAdapter.highlight prefixes it to the content and
     * colors it, and null or empty leaves the content shown as is.
     */
    private String keyword;
    private int praiseCount;
    private boolean praised;
    private List<Comment> replies;
    private int replyCount;
    private String time;
    /**
     * CommentAdapter inflates a layout only for 0 (top-level comment row) and 1 (reply row).
     */
    private int viewType;

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCommentId() {
        return this.commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public CommentUser getAuthor() {
        return this.author;
    }

    public void setAuthor(CommentUser author) {
        this.author = author;
    }

    public int getPraiseCount() {
        return this.praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isPraised() {
        return this.praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public List<Comment> getReplies() {
        // Created on first access so callers can add replies without a null check; the same list
        // is returned on every later call.
        if (this.replies == null) {
            this.replies = new ArrayList<>();
        }
        return this.replies;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
