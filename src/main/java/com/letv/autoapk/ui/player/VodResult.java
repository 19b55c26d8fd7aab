package com.letv.autoapk.ui.player;

/**
 * video results 
 *
 */
public class VodResult {
    /**
     * Defaults are -1 and false until a load fills them in.
     */
    public int index = -1;
    public boolean loaded = false;
    /** The answer's status (5 = the video is gone) and whether its info could not be had. */
    public int status;
    public boolean unavailable;
}
