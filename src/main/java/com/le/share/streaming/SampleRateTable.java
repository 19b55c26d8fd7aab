/*
 * An array position is the ADTS index, so index 4 gives 44100 Hz; valid indexes run 0 to 12.
 */
package com.le.share.streaming;

/**
 * ADTS sampling frequency index table (ISO/IEC 14496-3). Indexes 13 to 15 are not in it.
 */
public final class SampleRateTable {
    public static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};
}
