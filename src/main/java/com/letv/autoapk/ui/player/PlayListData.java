/*
 * Holds the episode data of a video detail page: the episode and related lists, a display type,
 * total and updated episode strings, and the current video. PlayerTaskCallback reads it to fill
 * the episode message.
 */
package com.letv.autoapk.ui.player;

import java.util.ArrayList;
import java.util.List;

public class PlayListData {
    
    private ArrayList<PlayVideoInfo> videoList;
    private ArrayList<PlayVideoInfo> relatedList;
    private int displayType;
    private String totalEpisodes;
    private String updateEpisode;
    private PlayVideoInfo currentVideo;
    
    
    public PlayVideoInfo getCurrentVideo() {
        return currentVideo;
    }
    public void setCurrentVideo(PlayVideoInfo currentVideo) {
        this.currentVideo = currentVideo;
    }
    /**
     * Both list getters create an empty list on first call, so they never return null, and later
     * calls return the same list callers may have added to.
     */
    public ArrayList<PlayVideoInfo> getVideoList() {
        if (videoList == null) {
            videoList = new ArrayList<PlayVideoInfo>();
        }
        return videoList;
    }
    public List<PlayVideoInfo> getRelatedList() {
        if (relatedList == null) {
            relatedList = new ArrayList<PlayVideoInfo>();
        }
        return relatedList;
    }
    public int getDisplayType() {
        return displayType;
    }
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
    public String getTotalEpisodes() {
        return totalEpisodes;
    }
    public void setTotalEpisodes(String totalEpisodes) {
        this.totalEpisodes = totalEpisodes;
    }
    public String getUpdateEpisode() {
        return updateEpisode;
    }
    public void setUpdateEpisode(String updateEpisode) {
        this.updateEpisode = updateEpisode;
    }
    
}
