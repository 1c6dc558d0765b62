/*
 * Stands in for the USB ECG vendor's server (https://ecg.vendor.example:8050 for register and login, :8010 for
 * record upload), which can't be had. The vendor's server accepts only apps it has approved (app id, key and
 * package); this one has approved none, so every register, login and upload is refused with code 1001
 * (app id error), after the form's required fields are checked (code 1002 when one is missing).
 */
package com.quatelix.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class EcgVendorServer {
    public static final int PORT = java.net.URI.create(System.getProperty("ecg.osdk.api.url", "http://127.0.0.1:18130")).getPort();
    static final int APP_ID_ERROR = 1001, MISSING_FIELD = 1002;

    /** Starts the server once per JVM; later calls (from any class loader) do nothing. */
    public static synchronized void start() throws IOException {
        if (System.getProperty("ecgvendorserver.started") != null) {
            return;
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            System.setProperty("ecgvendorserver.started", "elsewhere");
            return;
        }
        server.createContext("/osdk/register", new Check("appId", "appKey", "packageName", "openId", "userName", "realName"));
        server.createContext("/osdk/login", new Check("appId", "appKey", "packageName", "openId"));
        server.createContext("/osdk/upload", new Check("userId", "token"));
        server.start();
        System.setProperty("ecgvendorserver.started", "yes");
    }

    /** Checks the required fields, then the app: no app is approved here. */
    static final class Check implements HttpHandler {
        private final String[] required;

        Check(String... required) {
            this.required = required;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            Map<String, String> form = parse(ex.getRequestURI().getRawQuery());
            if ("application/x-www-form-urlencoded".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
                form.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            } else {
                readAll(ex.getRequestBody());
            }
            int code = APP_ID_ERROR;
            for (String name : required) {
                String v = form.get(name);
                if (v == null || v.isEmpty()) {
                    code = MISSING_FIELD;
                }
            }
            String msg = code == MISSING_FIELD ? "missing field" : "app not approved";
            byte[] body = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    static Map<String, String> parse(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
