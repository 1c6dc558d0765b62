package com.quatelix.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the analytics collector (RSDAQSVC): takes the POSTed report (Base64 of the
 * UTF-8 form of the gzip bytes held one byte per char), decodes it back to the packet JSON, keeps
 * it, and answers {"status":200}; an undecodable body gets {"status":400}.
 * Listens on 127.0.0.1 at the port of analytics.collector.url (18120). GET /RSDAQSVC/received lists the packets kept so far, one a
 * line, so a caller in any class loader of the JVM reads the same ones.
 */
public class CollectorServer {
    public static final int PORT = java.net.URI.create(System.getProperty("analytics.collector.url", "http://127.0.0.1:18120/RSDAQSVC/?req")).getPort();
    private static final List<String> packets = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized void start() {
        if (System.getProperty("stubserver.collector.started") != null) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/RSDAQSVC/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) {
                    handleReport(ex);
                }
            });
            server.start();
        } catch (java.net.BindException e) {
            // already started from another class loader
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("stubserver.collector.started", "true");
    }

    /** The decoded packets in arrival order, asked of the running server. */
    public static List<String> received() throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + PORT + "/RSDAQSVC/received").openConnection();
        String text = new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
        c.disconnect();
        List<String> list = new ArrayList<String>();
        for (String line : text.split("\n")) {
            if (!line.isEmpty()) {
                list.add(line);
            }
        }
        return list;
    }

    private static void handleReport(HttpExchange ex) {
        try {
            String reply;
            if ("GET".equals(ex.getRequestMethod())) {
                StringBuilder sb = new StringBuilder();
                synchronized (packets) {
                    for (String p : packets) {
                        sb.append(p).append('\n');
                    }
                }
                reply = sb.toString();
            } else {
                reply = decode(ex);
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private static String decode(HttpExchange ex) {
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            byte[] utf8 = Base64.getMimeDecoder().decode(body);
            byte[] gz = new String(utf8, StandardCharsets.UTF_8).getBytes(StandardCharsets.ISO_8859_1);
            packets.add(new String(readAll(new GZIPInputStream(new ByteArrayInputStream(gz))), StandardCharsets.UTF_8));
            return "{\"status\":200}";
        } catch (Exception e) {
            return "{\"status\":400}";
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
