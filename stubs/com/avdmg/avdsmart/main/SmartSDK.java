// Stand-in for the avdmg interactive-video SDK (com.avdmg.avdsmart.main.SmartSDK): a layer that accepts every call and draws nothing.
package com.avdmg.avdsmart.main;

import android.app.Activity;
import android.graphics.Rect;

import com.avdmg.avdsmart.callback.AVDEventListener;
import com.avdmg.avdsmart.contants.VideoInfo;
import com.avdmg.avdsmart.util.AVDExitCode;
import com.avdmg.avdsmart.util.AVDReturn;

public class SmartSDK {
    private AVDEventListener listener;

    /**
     * Succeeds for any input; the listener is kept but never called, so the app gets no event or
     * quit.
     */
    public AVDReturn avd_create(Activity activity, VideoInfo info, String osVersion, String model, AVDEventListener l) {
        listener = l;
        return AVDReturn.AVDSuccess;
    }

    public void avd_change_size(Rect rect) {
    }

    public AVDReturn avd_hide_interaction() {
        return AVDReturn.AVDSuccess;
    }

    public AVDReturn avd_disable() {
        return AVDReturn.AVDSuccess;
    }

    public AVDReturn avd_enable() {
        return AVDReturn.AVDSuccess;
    }

    public void avd_time_tick(int time) {
    }

    public void avd_exit(AVDExitCode code) {
        listener = null;
    }
}
