/*
 * WebSocketClient subclass created only through open, which takes the URL from the app setting or
 * a string resource and starts connecting. All callbacks are empty, so received messages, closes
 * and errors have no effect here.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The live players' comment channel: a web socket to the comment server (the setting "live_comment_url", else
 * R.string.live_comment_url). The players only send on it (their comment input's cancel listeners).
 */
class LiveCommentSocket extends WebSocketClient {
    static final String URL_KEY = "live_comment_url";

    static LiveCommentSocket open(Context context) {
        String url = MyApplication.getInstance().getValue(URL_KEY);
        // A stored setting overrides the resource. A malformed URL makes URI.create throw
        // IllegalArgumentException before any socket exists.
        LiveCommentSocket socket = new LiveCommentSocket(URI.create(url != null ? url : context.getString(R.string.live_comment_url)));
        // connect() returns at once and connects on its own thread. The returned socket may not be
        // open yet, and a send before onOpen fails.
        socket.connect();
        return socket;
    }

    private LiveCommentSocket(URI uri) {
        super(uri);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
