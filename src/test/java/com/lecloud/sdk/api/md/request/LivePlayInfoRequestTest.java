package com.lecloud.sdk.api.md.request;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.lecloud.sdk.api.md.IMediaDataListener;
import com.lecloud.sdk.api.md.a.f;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivePlayInfoRequestTest {
    private HttpServer server;
    private final Bundle[] result = new Bundle[1];

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("lecloud.host");
    }

    private void requestLive(String liveId) throws Exception {
        f mediaData = new f(RuntimeEnvironment.getApplication());
        Bundle params = new Bundle();
        params.putString("liveid", liveId);
        mediaData.setMediaDataParams(params);
        mediaData.setMediaDataListener(new IMediaDataListener() {
            @Override
            public void onMediaDataEvent(int event, Bundle bundle) {
                assertEquals(6001, event);
                result[0] = bundle;
            }
        });
        mediaData.requestLive();
        waitFor(() -> result[0] != null);
    }

    @Test
    public void answerWithoutValueEnvelopeIsReadAsIs() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/rtmp/rtmplive/playInfo", exchange -> {
            byte[] body = "{\"liveId\":\"plain\",\"activityState\":1,\"streams\":[{\"rateType\":\"350\",\"rateName\":\"SD\"}]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        System.setProperty("lecloud.host", "127.0.0.1:" + server.getAddress().getPort());
        requestLive("plain");

        assertEquals(600001, result[0].getInt("status_code"));
        LiveInfo info = result[0].getParcelable("data");
        assertEquals("plain", info.getLiveId());
        assertEquals("350", info.getDefaultVtype());
    }

    @Test
    public void unknownLiveIsAnError() throws Exception {
        server = startServer();
        requestLive("nope");

        assertEquals(600003, result[0].getInt("status_code"));
        assertEquals(404, result[0].getInt("error_code"));
    }
}
