/*
 * A plain holder that LiveListRequest fills straight through its package-visible fields; only the
 * anchor id and title have getters.
 */
package com.letv.autoapk.ui.mobilelive;

/**
 * One anchor's live in the mobile-live list.
 */
public class LiveItem {
    String anchorId;
    String title;
    String anchorName;
    String imageUrl;
    int onlineCount;

    public String getAnchorId() {
        return anchorId;
    }

    public String getTitle() {
        return title;
    }
}
