/*
 * Builds the preview and the controls in code, opens the camera through CameraController and
 * starts publishing, all from onCreate. The publisher reports codes on its own thread into
 * publishCode, and the screen reads them on the main thread through refresh; shownCode keeps
 * refresh from redrawing a state that has not changed. endLive is the single way out: both the
 * button and onDestroy go through it. The ended flag makes endLive run only once and keeps the
 * button disabled afterwards.
 */
package com.letv.autoapk.ui.mobilelive.recorder;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.le.video.camcorder.CamcorderSettings;
import com.le.video.camcorder.SurfaceListener;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.ui.mobilelive.view.MobileLiveLayout;
import com.letv.camera.CameraController;
import com.letv.camera.StreamPublisher;
import com.letv.recorder.bean.AudioParams;
import com.letv.recorder.bean.CameraParams;
import com.letv.recorder.callback.PublishListener;

/**
 * The anchor's recorder: camera preview in a 4:3 MobileLiveLayout, published to the RTMP URL given
 * under "streamUrl". The state line follows the publish codes (101 connected, 104 first frame sent,
 * 110 stopped, 100/102 failed); the button ends the live (and reports it ended with LiveStatusTask)
 * or, after a failure, publishes again with a new publisher.
 */
public class RecorderActivity extends BaseActivity2 implements PublishListener, SurfaceListener, View.OnClickListener {
    CameraParams cameraParams;
    Camera camera;
    CamcorderSettings camcorder;
    StreamPublisher publisher;
    TextView stateText;
    Button actionButton;
    /**
     * Written on the publisher's thread and read on the main thread, hence volatile.
     */
    volatile int publishCode;
    /**
     * -1 matches no publish code, so the first refresh always draws.
     */
    private int shownCode = -1;
    boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        MobileLiveLayout previewLayout = new MobileLiveLayout(this);
        camcorder = new CamcorderSettings(this);
        previewLayout.addView(camcorder);
        root.addView(previewLayout);
        stateText = new TextView(this);
        root.addView(stateText, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        actionButton = new Button(this);
        actionButton.setOnClickListener(this);
        root.addView(actionButton, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        cameraParams = new CameraParams();
        CameraController controller = CameraController.getInstance();
        // The camera is opened before the preview and the publisher are set up, because both take
        // it.
        camera = controller.open(this, cameraParams, true);
        camcorder.prepare(null);
        camcorder.setSurfaceListener(this);
        camcorder.setProfileSize(cameraParams.getWidth(), cameraParams.getHeight());
        camcorder.setPreviewSize(controller.getPreviewWidth(), controller.getPreviewHeight());
        // A preview that fails to start is only reported; publishing still starts below.
        try {
            camcorder.startPreview(camera);
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
        startPublish();
    }

    @Override
    public void onSurfaceTextureReady(SurfaceTexture texture) {
        // The preview starts only once the texture exists, and it is started through
        // CameraController.
        CameraController.getInstance().setPreviewTexture(texture);
        CameraController.getInstance().startPreview();
    }

    /** A publisher that failed swallows the next start, so every start takes a new one. */
    void startPublish() {
        // Resetting the code first makes the forced refresh below show the connecting text (0
        // falls to the default case) and the end button, instead of the failure that is being
        // retried.
        publishCode = 0;
        publisher = new StreamPublisher();
        publisher.setCameraParams(cameraParams);
        publisher.setAudioParams(new AudioParams());
        publisher.setStreamUrl(getIntent().getStringExtra("streamUrl"));
        publisher.initPublisher();
        publisher.setPublishListener(this);
        publisher.startPublish(this, camera, camcorder);
        refresh(true);
    }

    /** Called on the publisher's thread; the screen follows on the main thread. */
    @Override
    public void onPublish(int code, String msg, Object... extra) {
        // Codes 107 and 108 leave publishCode and the screen as they are.
        if (code == 107 || code == 108) {
            return;
        }
        publishCode = code;
        runOnUiThread(new ActivityRefreshRunnable(this));
    }

    /** Shows the last publish state; unless forced, only when it changed. */
    void refresh(boolean force) {
        // The code is read once, so every check below sees the same value even if the publisher
        // changes it meanwhile.
        int code = publishCode;
        if (!force && code == shownCode) {
            return;
        }
        shownCode = code;
        int text;
        switch (code) {
            case 101:
                text = R.string.mobilelive_state_connected;
                break;
            case 104:
                text = R.string.mobilelive_state_living;
                break;
            case 110:
                text = R.string.mobilelive_state_stopped;
                break;
            case 100:
            case 102:
                text = R.string.mobilelive_state_failed;
                break;
            default:
                text = R.string.mobilelive_state_connecting;
        }
        stateText.setText(text);
        // For example, code 102 shows the failed text and turns the button into retry, while code
        // 104 shows the living text with the end button.
        boolean failed = code == 100 || code == 102;
        actionButton.setText(failed ? R.string.retry_immediately : R.string.mobilelive_end);
        // Once the live has ended the button stays disabled, whatever the code.
        actionButton.setEnabled(!ended);
    }

    @Override
    public void onClick(View v) {
        // The click follows the latest code, not the one on screen: a failure publishes again, and
        // any other state ends the live.
        if (publishCode == 100 || publishCode == 102) {
            startPublish();
        } else {
            endLive();
        }
    }

    /** Stops publishing and the camera, and tells the server the live has ended. */
    void endLive() {
        // A second call, such as from the button and then onDestroy, does nothing.
        if (ended) {
            return;
        }
        ended = true;
        // The publisher stops first, then the preview, then the camera the preview used.
        publisher.stopPublish();
        camcorder.stopPreview();
        CameraController.getInstance().release();
        new LiveStatusTask(this).execute();
        refresh(true);
    }

    @Override
    protected void onDestroy() {
        endLive();
        super.onDestroy();
    }
}
