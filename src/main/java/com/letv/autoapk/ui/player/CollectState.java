/*
 * Read-only outside the package, where code sets the fields directly; the counts start as "0", so
 * a state that was never filled still shows zero.
 */
package com.letv.autoapk.ui.player;

/**
 * Like / dislike state of a video for the user and its counts (DeleteVideosRequest), counts as numeric strings.
 */
public class CollectState {
    boolean liked;
    boolean disliked;
    String likeCount = "0";
    String dislikeCount = "0";

    public boolean isLiked() {
        return liked;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getDislikeCount() {
        return dislikeCount;
    }
}
