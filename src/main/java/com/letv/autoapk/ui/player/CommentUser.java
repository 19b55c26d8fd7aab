/*
 * Immutable pair of a comment author's display name and avatar URL. Both are set once in the
 * constructor and only read afterwards.
 */
package com.letv.autoapk.ui.player;

/**
 * The author of a comment as the comment list shows it.
 */
public class CommentUser {
    private String userName;
    private String iconUrl;

    public CommentUser(String userName, String iconUrl) {
        this.userName = userName;
        this.iconUrl = iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
