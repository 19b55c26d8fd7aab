/*
 * Local HTTP server for the ad material tests, built on the JDK's com.sun.net.httpserver. A single
 * handler on / serves the same byte array for every path, and the tests read ranges afterwards to
 * see which GETs were made and from what offset.
 */
package com.letv.adlib.model.services;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves one ad material file on 127.0.0.1 (HEAD gives its size; GET honours "Range: bytes=a-b")
 * and records the Range header of each GET ("" when none).
 */
class MaterialServer {
    /**
     * Copy-on-write because the server thread appends while the test thread reads.
     */
    final List<String> ranges = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    MaterialServer(final byte[] file) throws IOException {
        // Port 0 lets the OS choose a free port; url reads it back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if ("GET".equals(exchange.getRequestMethod())) {
                ranges.add(range == null ? "" : range);
                if (range != null) {
                    // Only the start offset is parsed. For bytes=40960-100000, from is 40960, and
                    // the body runs from there to the end of the file.
                    from = Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
                }
            }
            // The length is what remains after from; for HEAD, from stays 0, so the whole file
            // size is reported.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length - from));
            // The status is 206 whenever a Range header is present and 200 otherwise; a length of
            // -1 tells the JDK server that no body follows, which is used for HEAD.
            exchange.sendResponseHeaders(range == null ? 200 : 206,
                    "HEAD".equals(exchange.getRequestMethod()) ? -1 : file.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!"HEAD".equals(exchange.getRequestMethod())) {
                    out.write(file, from, file.length - from);
                }
            }
        });
        server.start();
    }

    String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    void stop() {
        server.stop(0);
    }
}
