/*
 * Block bean with a getter and setter for each scalar field. The video list has no setter and
 * grows only through addVideoListInfo, which creates it on first use.
 */
package com.letv.autoapk.ui.recommend;

import com.letv.autoapk.base.net.DisplayVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One server block: name, "more" name, display type (101, 201, 301, 302, 501, 502, 503), the id
 * of its detail page and its videos (null until one is added).
 */
public class DisplayBlockInfo {
    private String blockName;
    private String blockMoreName;
    private int blockDisplayType;
    private String blockDetailId;
    /**
     * Null until the first addVideoListInfo call, so getVideoList returns null, not an empty list,
     * for a block without videos.
     */
    private List<DisplayVideoInfo> videoList;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBlockMoreName() {
        return blockMoreName;
    }

    public void setBlockMoreName(String blockMoreName) {
        this.blockMoreName = blockMoreName;
    }

    public int getBlockDisplayType() {
        return blockDisplayType;
    }

    public void setBlockDisplayType(int blockDisplayType) {
        this.blockDisplayType = blockDisplayType;
    }

    public String getBlockDetailId() {
        return blockDetailId;
    }

    public void setBlockDetailId(String blockDetailId) {
        this.blockDetailId = blockDetailId;
    }

    public List<DisplayVideoInfo> getVideoList() {
        return videoList;
    }

    public void addVideoListInfo(DisplayVideoInfo video) {
        // The first add creates an ArrayList. Later adds append in call order, duplicates
        // included.
        if (videoList == null) {
            videoList = new ArrayList<DisplayVideoInfo>();
        }
        videoList.add(video);
    }
}
