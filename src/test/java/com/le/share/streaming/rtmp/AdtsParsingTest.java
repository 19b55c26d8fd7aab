/*
 * Feeds AdtsFrameReader byte streams built from hand-made ADTS frames and counts the audio frames
 * the shadow publisher records. frame writes a 7-byte header, plus 2 zero CRC bytes when asked,
 * followed by a zeroed payload. read joins the parts, runs the reader on this thread until its
 * input ends, and returns how many frames reached the publisher.
 */
package com.le.share.streaming.rtmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AdtsParsingTest {
    /** An ADTS frame (AAC LC, stereo) of the given sampling index; crc adds the 2 CRC bytes. */
    private static byte[] frame(int sampleIndex, boolean crc, int payload) {
        int header = crc ? 9 : 7;
        int length = header + payload;
        byte[] f = new byte[length];
        f[0] = (byte) 0xff;
        // The low bit is the ADTS protection-absent flag: 0xf1 means no CRC, 0xf0 means a 2-byte
        // CRC follows the header.
        f[1] = (byte) (crc ? 0xf0 : 0xf1);
        f[2] = (byte) ((1 << 6) | (sampleIndex << 2));
        // The 13-bit frame length spans three bytes: top 2 bits here, middle 8 in the next byte,
        // low 3 at the top of byte 5. E.g. a 20-byte payload without CRC gives 27, written as 0,
        // 0x03 and 0x7f.
        f[3] = (byte) ((2 << 6) | ((length >> 11) & 3));
        f[4] = (byte) (length >> 3);
        f[5] = (byte) (((length & 7) << 5) | 0x1f);
        f[6] = (byte) 0xfc;
        return f;
    }

    private static int read(RtmpPublisher publisher, byte[]... parts) throws Exception {
        // Cleared so each read counts only its own frames.
        ShadowRtmpPublisher.audioFrames.clear();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part);
        }
        AdtsFrameReader reader = new AdtsFrameReader(publisher);
        reader.input = new ByteArrayInputStream(out.toByteArray());
        reader.run();
        return ShadowRtmpPublisher.audioFrames.size();
    }

    @Before
    public void setUp() {
        ShadowRtmpPublisher.reset();
    }

    @Test
    public void sendsWellFormedFramesAndStopsAtBrokenOnes() throws Exception {
        RtmpPublisher publisher = QueueDelayPurgeTest.streaming(new QueueDelayPurgeTest.Events(), false);

        // Bytes before the sync word are skipped; 44100 Hz frames without and with CRC.
        assertEquals(2, read(publisher, new byte[] {0x12, 0x34}, frame(4, false, 20), frame(4, true, 30)));
        // The first value is the payload size with the header stripped. The second agrees with
        // 1024-sample frames at 44100 Hz: 23.2 and 46.4 ms, truncated.
        assertArrayEquals(new int[] {20, 23}, ShadowRtmpPublisher.audioFrames.get(0));
        assertArrayEquals(new int[] {30, 46}, ShadowRtmpPublisher.audioFrames.get(1));

        // A sampling index outside the table ends the reading, so the good frame after it is not sent.
        assertEquals(0, read(publisher, frame(15, false, 20), frame(4, false, 20)));
        // A frame cut short of its length is not sent.
        byte[] cut = new byte[12];
        // Only the 7-byte header is copied: it announces 27 bytes, but only 12 are given.
        System.arraycopy(frame(4, false, 20), 0, cut, 0, 7);
        assertEquals(0, read(publisher, cut));
    }
}
