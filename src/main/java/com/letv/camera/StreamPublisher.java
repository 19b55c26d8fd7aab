/*
 * Wraps an RtmpPublisher that captures from a given camera and pushes to the stream URL. Setters
 * for audio params, camera params and URL plus initPublisher must run before startPublish. The
 * streaming, connected and stopPending flags decide whether stopPublish stops at once or defers. A
 * stop that arrives before the connection is up makes the next startPublish return without
 * starting.
 */
package com.letv.camera;

import android.content.Context;
import android.hardware.Camera;

import com.le.share.streaming.TimestampSource;
import com.le.share.streaming.rtmp.PublisherListener;
import com.le.share.streaming.rtmp.RtmpPublisher;
import com.le.video.camcorder.CamcorderSettings;
import com.letv.recorder.bean.AudioParams;
import com.letv.recorder.bean.CameraParams;
import com.letv.recorder.callback.PublishListener;
import com.letv.recorder.controller.RecorderContext;
import com.letv.recorder.util.LeLog;

import org.cocos2dx.lib.encoder.EglObject;

/**
 * 推流
 * 
 */
public final class StreamPublisher {

	static {
		// Runs when the class first initialises: it loads the native libraries and then runs EGL
		// setup.
		System.loadLibrary("filter");
		// rtmp的C库
		System.loadLibrary("rtmp");
		EglObject.eglUtilInit();
	}

	/**
	 * Empty; calling it only forces the static initialiser above to run.
	 */
	public static void warmUp() {
	}

	// 参数封装
	private RecorderContext recorderContext = new RecorderContext();
	private CameraParams cameraParams;
	private AudioParams audioParams;
	private String streamUrl = "";
	public CamcorderSettings camcorder;
	public boolean streaming;
	/**
	 * Never assigned in this class. The callbacks created below receive this instance.
	 */
	boolean connected = false;
	boolean stopPending = false;
	// RTMP 帮助类
	RtmpPublisher publisher;
	PublishListener publishListener = new DefaultPublishListener(this);
	// {@link CamcorderRtmpCallback}
	private PublisherListener rtmpCallback = new CamcorderRtmpCallback(this);
	// {@link CamcorderStreamCallback}
	private TimestampSource streamCallback = new CamcorderStreamCallback(this);

	/**
	 * Returns 0 on both paths. If stopPending is set, it clears the flag and returns without
	 * capturing, so a second call is needed to actually start.
	 */
	public final int startPublish(Context context, Camera camera, CamcorderSettings camcorder) {
		synchronized (this) {
			if (stopPending) {
				LeLog.w("上次推流还没有停止");
				stopPending = false;
				return 0;
			}
		}
		stopPending = false;
		this.camcorder = camcorder;
		LeLog.d("配置推流参数,是否开启音量调节:" + audioParams.isEnableVolumeGain());
		// Native logging is switched by the volume-gain flag, so audioParams must be set first.
		RtmpPublisher.setLogEnabled(audioParams.isEnableVolumeGain());
		// 开始推流
		publisher.startCapture(context, camera, camcorder, cameraParams.getOrientation());
		streaming = true;
		LeLog.d("开始连接RTMP——Connect");
		// Capture starts and streaming is marked true before the connection is requested.
		publisher.connect(streamUrl);
		return 0;
	}

	public final void stopPublish() {
		// Stops sending only when already connected. A stop before connecting is recorded in
		// stopPending for startPublish to honour.
		if (connected && streaming) {
			LeLog.d("停止发送数据");
			publisher.stopStreaming();
		} else if (streaming) {
			synchronized (this) {
				stopPending = true;
			}
		}
		streaming = false;
	}

	public final void setVolumeGain(float volumeGain) {
		audioParams.setVolumeGain(volumeGain);
		LeLog.d("音量调节为:" + volumeGain);
		// Needs publisher and audioParams set. The stored gain is passed on as the bitrate scale.
		publisher.setBitrateScale(audioParams.getVolumeGain());
	}

	public final void setAudioParams(AudioParams audioParams) {
		this.audioParams = audioParams;
	}

	public final void setCameraParams(CameraParams cameraParams) {
		this.cameraParams = cameraParams;
	}

	public final void setPublishListener(PublishListener publishListener) {
		this.publishListener = publishListener;
	}

	public final void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	/**
	 * 初始化推流
	 */
	public final void initPublisher() {
		LeLog.d("初始化RTMPPublisher");
		// Each call replaces the publisher; startPublish and setVolumeGain use whichever was
		// created last.
		publisher = new RtmpPublisher();
		// 将RtmpCallback加入。
		publisher.setListener(rtmpCallback);
		publisher.setTimestampSource(streamCallback);
		publisher.enableDelayLimit();
	}

	public final CameraParams getCameraParams() {
		return cameraParams;
	}

	public final AudioParams getAudioParams() {
		return audioParams;
	}

	public final boolean isPublishing() {
		return streaming;
	}

	public final RecorderContext getRecorderContext() {
		return recorderContext;
	}

}
