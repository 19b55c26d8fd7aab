/*
 * Runs BaseApiRequest subclasses against a StandInServer whose /count route answers with the q
 * parameter joined to a running counter, so each answer shows which call produced it. setUp points
 * the application's BASE_URL_KEY at that server before each test, and tearDown stops it. The tests
 * cover a cached answer returned first and then replaced through the callback. They also cover a
 * query value holding a space and an ampersand, and answers that cannot be read or do not exist.
 */
package com.letv.autoapk.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.Envelope;
import com.letv.autoapk.standin.StandInServer;

import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseApiRequestTest {
    private StandInServer server;
    /**
     * Incremented by the route on each request; it starts at 0, so the first answer ends in 1.
     */
    private int served;

    /** A list request as the screens write them: the content goes into the first output. */
    static class ListRequest extends BaseApiRequest {
        ListRequest() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected String getPath() {
            return "/count";
        }

        @Override
        protected int parseResponse(int state, String message, String content, Object[] outputs) {
            ((List<String>) outputs[0]).add(content);
            return state;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which getBaseUrl then reports.
        server = new StandInServer(0, new File("stubs/standin"));
        server.route("/count", (params, data) -> Envelope.ok(new JsonPrimitive(params.get("q") + ++served)));
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A cached answer comes back at once; the server's newer one replaces it and the callback is told. */
    @Test
    public void cachedAnswerFirstThenNewerOneOnCallback() throws Exception {
        List<String> first = new ArrayList<String>();
        // The first call reaches the server with the counter at 1, so the list holds "a1".
        assertEquals(0, new ListRequest().setParams(java.util.Collections.singletonMap("q", "a"))
                .setOutputs(first).execute(0));
        assertEquals("[a1]", first.toString());

        final List<String> items = new ArrayList<String>();
        final List<String> seen = new ArrayList<String>();
        BaseApiRequest request = new ListRequest().setParams(java.util.Collections.singletonMap("q", "a"))
                .setOutputs(items).setCallback(new NetCallback(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onSuccess(Object[] outputs) {
                        seen.addAll(items);
                    }
                });
        // With true as the second argument, execute returns at once with the earlier answer "a1"
        // already in items. The server is still asked, and its newer answer "a2" reaches onSuccess
        // through the main-looper handler.
        assertEquals(0, request.execute(0, true));
        assertEquals("[a1]", items.toString());
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper so the
        // handler can deliver the callback.
        for (int i = 0; i < 500 && seen.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[a2]", seen.toString());
    }

    /** A GET value with a space and an ampersand, such as a typed title, reaches the server whole. */
    @Test
    public void queryValueReachesTheServerWhole() {
        List<String> items = new ArrayList<String>();
        assertEquals(0, new ListRequest().setParams(java.util.Collections.singletonMap("q", "Tom & Jerry"))
                .setOutputs(items).execute(0));
        // "Tom & Jerry" followed by counter 1 shows the value arrived unsplit at the ampersand and
        // with its spaces.
        assertEquals("[Tom & Jerry1]", items.toString());
    }

    @Test
    public void unreadableOrMissingAnswers() {
        // A body that is not a JSON envelope gives CODE_DATA_ERROR.
        server.route("/count", (params, data) -> "<html>");
        List<String> items = new ArrayList<String>();
        assertEquals(BaseApiRequest.CODE_DATA_ERROR, new ListRequest().setOutputs(items).execute(1));
        // With the route removed the call returns CODE_NETWORK_ERROR, and neither failure adds
        // anything to items.
        server.route("/count", null);
        assertEquals(BaseApiRequest.CODE_NETWORK_ERROR, new ListRequest().setOutputs(items).execute(0));
        assertEquals(0, items.size());
    }
}
