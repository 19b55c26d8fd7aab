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
}
