// Stand-in for the app's API server (the backend that can't be had here): serves the endpoints on 127.0.0.1.
package com.letv.autoapk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers come from the {@link Data} of the JSON files in a folder (default stubs/standin). Each area adds
 * its endpoints in its own class of this package whose name ends in "Routes" and which implements
 * {@link Routes}: the server finds and registers them all at start.
 */
public class StandInServer {
    public static final int DEFAULT_PORT = 8765;

    /**
     * An endpoint: computes the whole answer (use {@link Envelope}; one starting with "<" goes out as HTML) from the
     * call's parameters and the data.
     */
    public interface Route {
        String answer(Map<String, String> params, Data data) throws Exception;
    }

    /** An area's endpoints. */
    public interface Routes {
        void register(StandInServer server);
    }

    private final HttpServer server;
    private final Data data;
    private final Map<String, Route> routes = new HashMap<String, Route>();

    /** port 0 takes a free one. */
    public StandInServer(int port, File dataDir) throws IOException {
        data = new Data(dataDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        for (Routes area : findAreas()) {
            area.register(this);
        }
        server.start();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public Data getData() {
        return data;
    }

    /** e.g. http://127.0.0.1:8765, the value of the app's api_base_url setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        Route route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            status = 404;
            answer = Envelope.error(404, "no such endpoint");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(readAll(exchange.getRequestBody()), "--" + type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            try {
                synchronized (data) {
                    answer = route.answer(params, data);
                }
            } catch (Exception e) {
                status = 500;
                answer = Envelope.error(500, String.valueOf(e));
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer.startsWith("<") ? "text/html" : "application/json") + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The classes of this package named *Routes (compiled into a folder, as Maven does). */
    private static List<Routes> findAreas() {
        List<Routes> areas = new ArrayList<Routes>();
        URL folder = StandInServer.class.getResource("StandInServer.class");
        for (String name : new File(folder.getPath()).getParentFile().list()) {
            if (name.endsWith("Routes.class") && !name.contains("$")) {
                try {
                    Class<?> type = Class.forName(StandInServer.class.getPackage().getName() + "."
                            + name.substring(0, name.length() - ".class".length()));
                    if (Routes.class.isAssignableFrom(type) && !type.isInterface()) {
                        areas.add((Routes) type.newInstance());
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return areas;
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A text part becomes a parameter; a file part gives its file name under its name and its size under name.size. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int fileAt = part.indexOf("filename=\"");
            if (fileAt >= 0 && fileAt < split) {
                params.put(name, part.substring(fileAt + 10, part.indexOf('"', fileAt + 10)));
                params.put(name + ".size", String.valueOf(content.length()));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Start command: [port] [data folder]. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                new File(args.length > 1 ? args[1] : "stubs/standin"));
        System.out.println("stand-in server at " + server.getBaseUrl());
    }
}
