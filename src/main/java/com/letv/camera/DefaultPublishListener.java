/*
 * Fallback publish listener that writes each event's code and message to the debug log; it ignores
 * the extra arguments and never reads the publisher reference.
 */
package com.letv.camera;

import com.letv.recorder.callback.PublishListener;
import com.letv.recorder.util.LeLog;

/**
 * Listener a StreamPublisher has until setPublishListener: it logs each publish event.
 */
final class DefaultPublishListener implements PublishListener {
    final StreamPublisher publisher;

    DefaultPublishListener(StreamPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onPublish(int code, String msg, Object... extra) {
        LeLog.d("推流状态:" + code + "," + msg);
    }
}
