/*
 * Plain holder of a recorder's volume-gain switch and gain factor.
 */
package com.letv.recorder.bean;

/**
 * Audio settings of a recorder.
 */
public class AudioParams {
    private boolean enableVolumeGain;
    /**
     * The factor and the switch are set independently, so setting a gain does not enable it.
     */
    private float volumeGain = 1.0f;

    public boolean isEnableVolumeGain() {
        return enableVolumeGain;
    }

    public void setEnableVolumeGain(boolean enableVolumeGain) {
        this.enableVolumeGain = enableVolumeGain;
    }

    public float getVolumeGain() {
        return volumeGain;
    }

    public void setVolumeGain(float volumeGain) {
        this.volumeGain = volumeGain;
    }
}
