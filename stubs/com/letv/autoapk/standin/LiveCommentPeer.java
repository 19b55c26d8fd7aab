// Stand-in for the live comment server (a web socket peer of the app's live players), beside the API stand-in.
package com.letv.autoapk.standin;

import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each comment (a JSON text) is kept in the data's "liveComments" list and sent on to every other viewer.
 */
public class LiveCommentPeer extends WebSocketServer {
    private final Data data;
    private final CountDownLatch started = new CountDownLatch(1);

    /** Listens on 127.0.0.1 (port 0 takes a free one) and returns once it does. */
    public static LiveCommentPeer start(int port, Data data) throws InterruptedException {
        LiveCommentPeer peer = new LiveCommentPeer(port, data);
        peer.setDaemon(true);
        peer.start();
        peer.started.await(10, TimeUnit.SECONDS);
        return peer;
    }

    private LiveCommentPeer(int port, Data data) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.data = data;
        setReuseAddr(true);
    }

    public String getUrl() {
        return "ws://127.0.0.1:" + getPort() + "/liveComment";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        synchronized (data) {
            data.list("liveComments").add(JsonParser.parseString(message));
        }
        for (WebSocket viewer : getConnections()) {
            if (viewer != conn) {
                viewer.send(message);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
