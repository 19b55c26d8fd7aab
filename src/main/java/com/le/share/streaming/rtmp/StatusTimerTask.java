/*
 * Runs on the stats Timer every statsIntervalMs, and only while the publisher is streaming. It
 * gathers the interval's counters from queueStats, plus the current size of both queues taken
 * under their locks, and logs them. It then resets queueStats, so each report covers exactly one
 * interval.
 */
package com.le.share.streaming.rtmp;

import com.le.base.util.DebugLog;

import java.util.Iterator;
import java.util.TimerTask;

final class StatusTimerTask extends TimerTask {
	private PublisherHandler owner;
	StatusTimerTask(PublisherHandler o) {
		owner = o;
	}
	@Override
	public final void run() {
		RtmpPublisher pub = this.owner.publisher;

		if (pub.status == RtmpStatus.RTMP_STATUS_STREAMING) {
			int vq = pub.queueStats.getQueuedFrames();
			int vf = pub.queueStats.getSentFrames();

			int vs = 0;
			int vsz = 0;
			synchronized (pub.videoQueue) {
				vs = pub.videoQueue.size();
				for (Iterator iter = pub.videoQueue.iterator(); iter.hasNext();) {
					QueuedFrame frame = (QueuedFrame) iter.next();
					vsz += frame.size;
				}
			}

			int aq = 0;
			synchronized (pub.audioQueue) {
				for (Iterator iter = pub.audioQueue.iterator(); iter.hasNext();) {
					QueuedFrame frame = (QueuedFrame) iter.next();
					// Sums bytes rather than counting audio frames, so aq is the audio queue's
					// size in bytes.
					aq += frame.size;
				}
			}
			// Bytes per millisecond over the interval. For example, 2000000 sent bytes / 20000
			// gives 100.
			int ab = pub.queueStats.getSentBytes()/RtmpPublisher.statsIntervalMs;

			int el = pub.queueStats.getPurgeCount();
			int et = pub.queueStats.getPurgedFrames();
			
			String ls = "";
			ls += vq;
			DebugLog.log();
			ls += vf;
			DebugLog.log();
			ls += vs;
			DebugLog.log();
			ls += vsz;
			DebugLog.log();
			ls += aq;
			DebugLog.log();
			ls += ab;
			DebugLog.log();
			ls += el;
			DebugLog.log();
			ls += et;
			DebugLog.log();

			// Reset the statistics for the next interval.
			pub.queueStats.reset();
		}
	}

}
