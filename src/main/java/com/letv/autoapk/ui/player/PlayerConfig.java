/*
 * Holds one player screen's mutable state: controls, loading, mute, full screen, live mode, rates,
 * volume, progress, the video list and flags for particular pages. Most members only read or write
 * one field, with no checks and no locking. A few do real work: getPlayRateType maps a rate code
 * to a play type, and updateRateTypes rebuilds the rate list from a map. findRateType searches
 * that list, getNextVideo steps through a video list, and setSelectedRateId pushes the new rate id
 * to the registered listeners.
 */
package com.letv.autoapk.ui.player;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PlayerConfig {
    private boolean controlsVisible = true;
    private boolean fullScreen;
    private boolean live = false;
    private boolean loading = false;
    private boolean muted = false;
    private int progress;
    /**
     * The default of 2000 matches what getPlayRateType returns for any code it does not group.
     */
    private int rateCode = 2000;
    /**
     * Stays null until updateRateTypes gets a non-null map, so getRateTypes and findRateType must
     * allow for null.
     */
    private ArrayList<RateTypeItem> rateTypes;
    private boolean seeking = false;
    private int volume = 0;
    private String subtitle;
    /**
     * notifyListeners tells each listener, in list order, whenever setSelectedRateId runs.
     */
    private List<PlayerListener> listeners = new ArrayList();
    private boolean wifiOnly;
    private int retryCount = 0;
    private boolean autoRetry = true;
    private ActionInfo actionInfo;
    private boolean keepScreenOn = true;
    private boolean playOnPrepare = true;
    private boolean showRate = false;
    private boolean mirrored = false;
    private int timeout = 8000;
    private boolean errorShown = false;
    public int playIndex = 0;
    private boolean autoPlay = true;
    private String playPath;
    private String selectedRateId;
    private List<PlayVideoInfo> videoList;


    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean getControlsVisible() {
        return controlsVisible;
    }

    public void setVideoList(List<PlayVideoInfo> videoList) {
        this.videoList = videoList;
    }

    public List<PlayVideoInfo> getVideoList() {
        return videoList;
    }

    // Returns the video after videoId, or the first video when there is none after it.
    public PlayVideoInfo getNextVideo(String videoId, List<PlayVideoInfo> videos) {
        // An empty list returns null without reading videoId. A non-empty list calls equals on
        // videoId, so videoId must not be null.
        if (videos.size() >= 1) {
            Iterator iter = videos.iterator();
            while (iter.hasNext()) {
                // Each next() uses up one element, so the hasNext/next below reads the element
                // just after the match. With ids [a, b, c], videoId b returns c and videoId c
                // wraps around to a.
                if (videoId.equals(((PlayVideoInfo) iter.next()).getVideoId())) {
                    if (iter.hasNext()) {
                        return (PlayVideoInfo) iter.next();
                    }
                    return videos.get(0);
                }
            }
            // An id that matches no video also gives the first video, so a non-empty list never
            // yields null.
            return videos.get(0);
        }
        return null;
    }

    public void setControlsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
    }

    public boolean getLoading() {
        return this.loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getPlayRateType() {
        // Groups rate codes into two play types. 2001, 2008 and 2011 become 2001; any other code,
        // such as the default 2000 or 2005, becomes 2000.
        int code = 2000;
        switch (this.rateCode) {
            case 2001:
            case 2008:
            case 2011:
                code = 2001;
                break;
        }
        return code;
    }

    public void setRateCode(int rateCode) {
        this.rateCode = rateCode;
    }

    public ArrayList<RateTypeItem> getRateTypes() {
        return this.rateTypes;
    }

    /**
     * A null map leaves the current list as it is. Otherwise the same ArrayList is cleared and
     * refilled, so a list already returned by getRateTypes shows the new items.
     */
    public void updateRateTypes(Map<String, String> types) {
        if (types != null) {
            if (this.rateTypes == null) {
                this.rateTypes = new ArrayList();
            } else {
                this.rateTypes.clear();
            }
            // Items follow the map's own iteration order, one per key, so type ids are never
            // repeated. An empty map leaves an empty list rather than null.
            for (Map.Entry entry : types.entrySet()) {
                RateTypeItem item = new RateTypeItem();
                item.setTypeId((String) entry.getKey());
                item.setName((String) entry.getValue());
                this.rateTypes.add(item);
            }
        }
    }

    public RateTypeItem findRateType(String typeId) {
        if (this.rateTypes != null) {
            for (int index = 0; index < this.rateTypes.size(); index++) {
                RateTypeItem item = this.rateTypes.get(index);
                // Returns the first item whose type id equals typeId. It returns null when nothing
                // matches or the list was never built. typeId must not be null once the list has
                // items.
                if (typeId.equals(item.getTypeId())) {
                    return item;
                }
            }
        }
        return null;
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public boolean getWifiOnly() {
        return this.wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean getMuted() {
        return this.muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean getLive() {
        return this.live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean getFullScreen() {
        return this.fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    /**
     * The id is stored before listeners are called, so a listener that reads getSelectedRateId
     * sees the new value. The listeners are called even when the id has not changed.
     */
    public void setSelectedRateId(String deText) {
        this.selectedRateId = deText;
        notifyListeners();
    }

    public String getSelectedRateId() {
        return this.selectedRateId;
    }

    /**
     * Passes the current selectedRateId to each listener in registration order; a listener that
     * throws stops the rest.
     */
    private void notifyListeners() {
        for (PlayerListener listener : listeners) {
            listener.onSelectedRateChanged(selectedRateId);
        }
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    // VOD page state (PlayerFragment4).
    private int displayType;
    private boolean orientationReady;
    private boolean playbackBlocked;
    private boolean userPaused;
    private boolean adPlaying;
    private boolean danmakuEnabled;
    private boolean locked;
    private String title;
    private boolean downloadable;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Only stores whatever callers set; the class itself never changes it.
     */
    public boolean isOrientationReady() {
        return orientationReady;
    }

    public void setOrientationReady(boolean orientationReady) {
        this.orientationReady = orientationReady;
    }

    /** True while a paid video is stopped at its trial end or the charge check failed. */
    public boolean isPlaybackBlocked() {
        return playbackBlocked;
    }

    public void setPlaybackBlocked(boolean playbackBlocked) {
        this.playbackBlocked = playbackBlocked;
    }

    public boolean isUserPaused() {
        return userPaused;
    }

    public void setUserPaused(boolean userPaused) {
        this.userPaused = userPaused;
    }

    /** Playing as the user asked: not paused by the user. */
    public boolean isPlaying() {
        return !userPaused;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    public void setAdPlaying(boolean adPlaying) {
        this.adPlaying = adPlaying;
    }

    public boolean isDanmakuEnabled() {
        return danmakuEnabled;
    }

    public void setDanmakuEnabled(boolean danmakuEnabled) {
        this.danmakuEnabled = danmakuEnabled;
    }

    /** The lock button's state: true while the screen is locked. */
    public boolean isTouchEnabled() {
        return locked;
    }

    public void setTouchEnabled(boolean locked) {
        this.locked = locked;
    }

    /**
     * Reads the same field as isTouchEnabled, and setTouchEnabled is the only way to set it, so
     * the two methods always agree.
     */
    public boolean isOrientationLocked() {
        return locked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    // Live page state (PlayerFragment, PlayerFragment3).
    private boolean timeShiftEnabled;
    private String currentRate;

    /**
     * Like the other flags in this block, it starts false and changes only through its setter.
     */
    public boolean isTimeShiftEnabled() {
        return timeShiftEnabled;
    }

    public void setTimeShiftEnabled(boolean timeShiftEnabled) {
        this.timeShiftEnabled = timeShiftEnabled;
    }

    public String getCurrentRate() {
        return currentRate;
    }

    /**
     * Stored as given; it has no tie to rateCode or selectedRateId.
     */
    public void setCurrentRate(String currentRate) {
        this.currentRate = currentRate;
    }
}
