/*
 * Reads audio frames on a dedicated thread from the inherited input stream and passes each one to
 * an RtmpPublisher. Each frame gets a timestamp derived from a running sample count.
 * SharedConfig.isEnabled() selects how frames are found: either by scanning for an ADTS sync word
 * and parsing its header, or by reading an 8-byte header that holds a big-endian length. start()
 * opens audio on the publisher, so it needs the publisher to be connected first. stop() closes the
 * input to release the reader thread.
 */
package com.le.share.streaming.rtmp;

import android.os.SystemClock;

import com.le.base.util.SharedConfig;
import com.le.share.streaming.SampleRateTable;

import java.io.IOException;

/**
 * Reads AAC audio frames from a stream and passes them to the publisher.
 */
public final class AdtsFrameReader extends FrameSource implements Runnable {
	/**
	 * Passed to openAudio in start() before any frame is parsed; run() then overwrites it from
	 * each frame header.
	 */
	private int sampleRate = 8000;
	private int channelCount = 2;
	private RtmpPublisher publisher = null;
	/**
	 * Samples sent since run() began, at 1024 per frame; every timestamp is derived from it.
	 */
	private long sampleCount = 0;
	private Thread thread;

	/**
	 * Create a frame reader for a publisher.
	 * 
	 * @param publisher the publisher that receives the frames
	 */
	public AdtsFrameReader(RtmpPublisher publisher){
		this.publisher = publisher;
	}

	/**
	 * Loops because read may return fewer bytes than asked. A negative return means end of stream
	 * and becomes an IOException, which ends run().
	 */
	private int readFully(byte[] buf, int off, int len) throws IOException {
		int offset = 0;
		while (offset < len) {
			int bytesRead = input.read(buf, off + offset, len - offset); 
			if (bytesRead < 0) {
				throw new IOException("End of stream");
			}
			offset += bytesRead;
		}
		return offset;
	}

	@Override
	public final void start() {
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}

		timestamp = 0;
		publisher.setStartTime(0L);
		publisher.openAudio(sampleRate, channelCount);
	}

	public final void setSampleRate(int rate) {
		this.sampleRate = rate; 
	}

	@Override
	public final void stop() {
		if (thread != null) {
			try {
				// Closing the input first makes a read blocked in run() fail with IOException;
				// interrupting the thread does not unblock a java.io stream read.
				input.close();
			} catch (IOException e) {}
			thread.interrupt();
			try {
				thread.join();
			} catch (InterruptedException ignore) {
			}
			thread = null;
		}
	}

	public final void setChannelCount(int Channels) {
		channelCount = Channels;
	}
	@Override
	public final void run() {
		long timeStart = SystemClock.elapsedRealtime();
		int bufferSize = 8;
		byte[] buffer = new byte[bufferSize];
		boolean crc = false;

		sampleCount = 0;
		try {
			while (!Thread.interrupted()) {
				int frameLength = 0;
				if(!SharedConfig.isEnabled()) {
					// Search for the ADTS sync word.
					for (;;) {
						// At end of stream read() returns -1, whose low byte also passes both
						// checks. The loop then exits and the next readFully throws.
						if ((input.read() & 0xff) == 0xff) {
							buffer[1] = (byte) input.read();
							if ((buffer[1] & 0xf0) == 0xf0) {
								break;
							}
						}
					}

					// Reads five bytes into indices 2 to 6, which completes the 7-byte fixed
					// header.
					readFully(buffer, 2, bufferSize - 3);
					crc = (buffer[1] & 1) > 0;

					frameLength = ((buffer[3] & 3) << 11)
							| ((buffer[4] & 0xff) << 3) 
							| ((buffer[5] & 0xff) >> 5);
					// Turns the header's total frame length into the payload length. It subtracts
					// 7 when the low bit of the second byte is set, otherwise 9, and in that case
					// the extra two bytes are skipped below.
					frameLength -= crc ? 7 : 9;

					if (!crc) {
						// Skip the two CRC bytes.
						input.read(buffer, 0, 2);
					}

					int sampleIndex = (buffer[2] & 0x3c) >> 2;
					sampleRate = SampleRateTable.RATES[sampleIndex];
				} else {
					// 8-byte header whose last four bytes hold the frame length.
					readFully(buffer, 0, 8);
					frameLength = (int) (((buffer[7] & 0xff)) | ((buffer[6] & 0xff) << 8)
							| ((buffer[5] & 0xff) << 16) | ((buffer[4] & 0xff) << 24));
					sampleRate = 44100;
				}
				sampleCount += 1024;
				// Example at 44100 Hz: after the first frame 1024*1000/44100 = 23 ms, and after
				// the second 2048000/44100 = 46 ms, using integer division.
				timestamp = sampleCount * 1000 / sampleRate;
				publisher.setStartTime(timestamp);
				byte[] frame = new byte[frameLength];
				readFully(frame, 0, frame.length);
				publisher.sendAudio(frame, frameLength, (int) timestamp);
			}
		} catch (IOException e) {
			// The stream was closed or ended.
		} catch (ArrayIndexOutOfBoundsException e) {
			new StringBuilder("ArrayIndexOutOfBoundsException: ")
				.append(e.getMessage() != null ? e.getMessage() : "unknown error");
			e.printStackTrace();
		}
	}
}
