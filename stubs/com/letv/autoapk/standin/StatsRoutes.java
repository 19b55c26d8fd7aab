// Stand-in for the SDK's stats, CDN-stats and feedback-log servers (env, play, error, cdn/init, log reports) and the log-upload server: records what they receive.
package com.letv.autoapk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * /env/, /cloud_pl/, /er/, /3/cdn/, /sdk/epl: each call's parameters are kept, in arrival order, for
 * {@link #received(String)}; the answer is "{}" (the SDK ignores it).
 */
public class StatsRoutes implements StandInServer.Routes {
    static final String[] PATHS = {"/env/", "/cloud_pl/", "/er/", "/3/cdn/", "/sdk/epl"};
    private static final List<Object[]> calls = new ArrayList<Object[]>();

    @Override
    public void register(StandInServer server) {
        for (final String path : PATHS) {
            server.route(path, (params, data) -> {
                synchronized (calls) {
                    calls.add(new Object[]{path, params});
                    calls.notifyAll();
                }
                return "{}";
            });
        }
    }

    /** The parameters of every call to path so far. */
    public static List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        synchronized (calls) {
            for (Object[] call : calls) {
                if (call[0].equals(path)) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> params = (Map<String, String>) call[1];
                    list.add(params);
                }
            }
        }
        return list;
    }

    /** Waits up to timeoutMs until path has had count calls; returns them. */
    public static List<Map<String, String>> await(String path, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (calls) {
            while (received(path).size() < count && System.currentTimeMillis() < end) {
                calls.wait(100);
            }
        }
        return received(path);
    }

    public static void clear() {
        synchronized (calls) {
            calls.clear();
        }
    }

    /**
     * The log-upload server (its URL is the caller's setting): POST multipart/form-data with a zip in
     * part "file". The last upload's form fields, "filename" and "zip:&lt;entry&gt;" = entry text are kept
     * in {@link #last}; the answer is {"code":0,"file":"&lt;filename&gt;"}.
     */
    public static class Upload {
        public static volatile Map<String, String> last;
        private final HttpServer server;

        public Upload() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/upload", this::handle);
            server.start();
        }

        public String getUrl() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        }

        public void stop() {
            server.stop(0);
        }

        private void handle(HttpExchange exchange) throws IOException {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            Map<String, String> fields = new HashMap<String, String>();
            for (String part : body.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - 2);
                String name = between(head, "name=\"");
                String file = between(head, "filename=\"");
                if (file == null) {
                    fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    fields.put("filename", file);
                    ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content.getBytes(StandardCharsets.ISO_8859_1)));
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        fields.put("zip:" + e.getName(), new String(readAll(zip), StandardCharsets.UTF_8));
                    }
                }
            }
            last = fields;
            byte[] answer = ("{\"code\":0,\"file\":\"" + fields.get("filename") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }

        private static String between(String head, String start) {
            int i = head.indexOf(start);
            return i < 0 ? null : head.substring(i + start.length(), head.indexOf('"', i + start.length()));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
