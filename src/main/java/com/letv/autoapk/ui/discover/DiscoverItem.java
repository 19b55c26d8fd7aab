/*
 * Holds one discover card's state: whether it has been praised, its praise count, a label, a
 * subtitle and the video it shows. The pager adapter reads praised and praiseCount to draw the
 * card and sets both after a praise tap.
 */
package com.letv.autoapk.ui.discover;

import com.letv.autoapk.base.net.DisplayVideoInfo;

class DiscoverItem {

    private boolean praised;
    private int praiseCount;
    private String label;
    private String subtitle;
    private DisplayVideoInfo videoInfo;

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public DisplayVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(DisplayVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
