/*
 * Drives a connected RtmpPublisher with delay limiting on and checks when its video and audio
 * queues are purged. streaming builds a publisher on a prepared CamcorderSettings, connects it to
 * a local RTMP address, waits for the connection and forces the streaming state. Events collects
 * the callbacks the publisher raises, so the test can wait for each purge report. Video is purged
 * only at a key frame more than one second behind the queue's head. Audio is purged as soon as a
 * frame is more than one second behind.
 */
package com.le.share.streaming.rtmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.le.video.camcorder.CamcorderSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QueueDelayPurgeTest {
    /** Records the publisher events: "started" and the purge reports {count, bytes, delay}. */
    static class Events implements PublisherListener {
        /**
         * Capacity 16: add throws once the queue is full, so at most 16 events may be pending.
         */
        final BlockingQueue<Object> events = new ArrayBlockingQueue<Object>(16);

        public void onConnectResult(boolean connected) {}
        public void onDisconnected() {}
        public void onStartStreamingResult(boolean started) {
            events.add("started " + started);
        }
        public void onStreamingStopped() {}
        public void onSendError() {}
        /**
         * Count and delay are widened into one long array so a single assertArrayEquals checks all
         * three values.
         */
        public void onVideoQueuePurged(int count, long bytes, int delay) {
            events.add(new long[] {count, bytes, delay});
        }
        public void onAudioQueuePurged(int count, long bytes, int delay) {
            events.add(new long[] {count, bytes, delay});
        }
    }

    /** A publisher connected to the stand-in server and streaming, its camera and microphone not started. */
    static RtmpPublisher streaming(Events events, boolean delayLimit) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CamcorderSettings camcorder = new CamcorderSettings(context);
        camcorder.prepare(null);
        RtmpPublisher publisher = new RtmpPublisher();
        publisher.setListener(events);
        if (delayLimit) {
            publisher.enableDelayLimit();
        }
        publisher.startCapture(context, null, camcorder, 0);
        publisher.connect("rtmp://127.0.0.1/live/test");
        // Polls up to 100 × 20 ms, about 2 s; the status is set below whatever state this loop
        // ends in.
        for (int i = 0; i < 100 && publisher.status != RtmpStatus.RTMP_STATUS_CONNECTED; i++) {
            Thread.sleep(20);
        }
        // Only the test's frames reach it.
        publisher.setStatus(RtmpStatus.RTMP_STATUS_STREAMING);
        return publisher;
    }

    @Before
    public void setUp() {
        ShadowRtmpPublisher.reset();
    }

    @Test
    public void purgesQueuesLaggingOverOneSecond() throws Exception {
        Events events = new Events();
        RtmpPublisher publisher = streaming(events, true);
        byte[] data = new byte[10];

        // Timestamps are in ms; this key frame at 5000 heads the queue.
        publisher.sendVideo(data, 10, true, 5000);
        publisher.sendVideo(data, 10, false, 5500);
        // 1500 ms behind the head, but not a key frame: kept.
        publisher.sendVideo(data, 10, false, 6500);
        assertEquals(3, publisher.videoQueue.size());
        // A key frame 1600 ms behind the head drops the queue and starts it anew.
        publisher.sendVideo(data, 10, true, 6600);
        // The three earlier frames, 3 × 10 = 30 bytes, are purged because the key frame at 6600 is
        // 1600 ms behind 5000. Only that key frame stays queued.
        assertEquals(1, publisher.videoQueue.size());
        assertEquals(3, publisher.queueStats.getPurgedFrames());
        assertEquals(1, publisher.queueStats.getPurgeCount());
        // This must be the first event queued, since any other event ahead of it would fail the
        // cast.
        assertArrayEquals(new long[] {3, 30, 1600}, (long[]) events.events.poll(5, TimeUnit.SECONDS));

        // Audio: exactly 1000 ms is kept, more drops the queue without waiting for a key frame.
        publisher.sendAudio(data, 10, 5000);
        publisher.sendAudio(data, 10, 5500);
        publisher.sendAudio(data, 10, 6000);
        assertEquals(3, publisher.audioQueue.size());
        // 6001 − 5000 = 1001 ms, one past the limit, drops the three queued frames without any key
        // frame.
        publisher.sendAudio(data, 10, 6001);
        assertEquals(1, publisher.audioQueue.size());
        assertArrayEquals(new long[] {3, 30, 1001}, (long[]) events.events.poll(5, TimeUnit.SECONDS));
        // The purged audio frames never reached the shadow's record of sent frames.
        assertTrue(ShadowRtmpPublisher.audioFrames.isEmpty());
    }
}
