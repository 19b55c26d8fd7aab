/*
 * Checks GifLoader end to end against an HttpServer on a free loopback port that counts every
 * request and answers paths ending in .gif with a small GIF and all other paths with plain text.
 * Recorder listeners keep each callback in order. waitFor pumps the Robolectric main looper while
 * the download runs, so queued deliveries reach the listeners. The test depends on call order: two
 * gets before any answer, a third once the first two are delivered, then a path that is not a GIF.
 */
package com.letv.autoapk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.GifDrawable;

@RunWith(RobolectricTestRunner.class)
public class GifLoaderTest {
    /** A 1x1 GIF. */
    private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");
    private HttpServer server;
    /**
     * Counts every request on every path; the test uses it to show that shared and cached loads
     * cause no second download.
     */
    private final AtomicInteger fetches = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back through getAddress;
        // backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            // Only the path suffix picks the body, so /a.gif gets the GIF bytes and /b.txt gets
            // text that cannot be decoded.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".gif") ? GIF : "no gif".getBytes();
            // Passing the length up front sends the response with a fixed Content-Length instead
            // of chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Adds one entry per onResponse, so index 0 is the first callback a get produced and index 1
     * the next.
     */
    private static class Recorder implements GifListener {
        final List<GifDrawable> drawables = new ArrayList<GifDrawable>();
        final List<Boolean> immediate = new ArrayList<Boolean>();
        /**
         * Keeps only the latest error; the test just checks that one arrived.
         */
        VolleyError error;

        @Override
        public void onResponse(GifContainer response, boolean isImmediate) {
            drawables.add(response.getDrawable());
            immediate.add(isImmediate);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.error = error;
        }
    }

    /**
     * Polls up to 500 rounds of a 10 ms sleep plus 10 ms of looper clock, about 5 s in all;
     * idleFor also moves the clock, so delayed messages run too.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Two callers of one GIF share one download; the decoded GIF is cached for the next call; a body that is no GIF reaches the listener as an error. */
    @Test
    public void loadsSharesCachesAndReportsBadGifs() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The loader comes from GifMemoryCache's static accessor, and the later steps rely on it
        // keeping decoded GIFs between calls.
        GifLoader loader = GifMemoryCache.getGifLoader(RuntimeEnvironment.getApplication());
        final Recorder first = new Recorder();
        final Recorder second = new Recorder();
        // Both gets are issued before the looper runs, so the second finds the first download in
        // flight and the server counts one fetch.
        loader.get(base + "/a.gif", first, 0, 0, ImageView.ScaleType.CENTER);
        loader.get(base + "/a.gif", second, 0, 0, ImageView.ScaleType.CENTER);
        // The first callback of a get comes at once, before any image exists, so it carries no
        // drawable.
        assertNull(first.drawables.get(0));
        waitFor(() -> first.drawables.size() == 2 && second.drawables.size() == 2);
        assertNotNull(first.drawables.get(1));
        // Both listeners receive the same drawable object: one decode serves both callers.
        assertSame(first.drawables.get(1), second.drawables.get(1));
        // The second callback arrives later through the looper, so it is flagged as not immediate.
        assertEquals(false, first.immediate.get(1));
        assertEquals(1, fetches.get());

        Recorder cached = new Recorder();
        loader.get(base + "/a.gif", cached, 0, 0, ImageView.ScaleType.CENTER);
        // No waiting here: the cached drawable reaches the listener inside get, as its first
        // callback.
        assertSame(first.drawables.get(1), cached.drawables.get(0));
        assertEquals(1, fetches.get());

        final Recorder bad = new Recorder();
        loader.get(base + "/b.txt", bad, 0, 0, ImageView.ScaleType.CENTER);
        // Text bytes fail to decode, and the failure reaches onErrorResponse instead of
        // onResponse.
        waitFor(() -> bad.error != null);
    }
}
