/*
 * Stands in for the gs20g scale's body-analysis server (bodyapi.example:8110, can't be had): on loopback at the port of
 * sdk.scale.bodyapi.url (18150).
 * POST /apple/post_report takes BodyData JSON (age, gender 1 male / 2 female, weight kg, height cm, ZL0x1 and ZL0x7:
 * five segment impedances in ohms, trunk, left arm, right arm, left leg, right leg, at the low and the high
 * frequency) and answers the 24 body-composition values in res, computed by bioimpedance equations: fat-free mass
 * after Kyle et al. from the low-frequency whole-body impedance, body water after Sun et al. from the high-frequency
 * one, basal metabolism after Katch-McArdle, and the lean mass split over the segments by volume (length squared over impedance).
 * A token is valid for an hour after it was issued: the empty token at the server's start, or a new one that POST
 * /apple/update_token answers; a report is judged by the token it carries, and one with an expired token is answered
 * "token过期". POST /apple/expire_tokens ages every token (expireTokens()).
 * Malformed input: status 1 with a message.
 */
package com.quatelix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BodyApiServer {
    public static final int PORT = java.net.URI.create(System.getProperty("sdk.scale.bodyapi.url", "http://127.0.0.1:18150")).getPort();
    static final long TOKEN_TTL = 3600 * 1000L;
    /** token -> when update_token issued it; a token not in it is the one issued at the start. */
    private static final Map<String, Long> issued = new HashMap<String, Long>();
    private static long issuedAtStart = System.currentTimeMillis();

    public static synchronized void start() {
        if (System.getProperty("stubserver.bodyapi.started") != null) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/apple/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) {
                    serve(ex);
                }
            });
            server.start();
        } catch (BindException e) {
            // already started from another class loader
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("stubserver.bodyapi.started", "true");
    }

    /** Ages every token on the running server, as if an hour had passed. */
    public static void expireTokens() throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/apple/expire_tokens").openConnection();
        c.setRequestMethod("POST");
        c.getResponseCode();
        c.disconnect();
    }

    private static void serve(HttpExchange ex) {
        JsonObject reply = new JsonObject();
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(Req.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (issued) {
                if (path.endsWith("/expire_tokens")) {
                    for (Map.Entry<String, Long> e : issued.entrySet()) {
                        e.setValue(e.getValue() - TOKEN_TTL);
                    }
                    issuedAtStart -= TOKEN_TTL;
                    reply.addProperty("status", 0);
                    reply.addProperty("res", "ok");
                } else {
                    JsonObject in = new Gson().fromJson(body, JsonObject.class);
                    String user = in.has("userid") && !in.get("userid").isJsonNull() ? in.get("userid").getAsString() : "";
                    long now = System.currentTimeMillis();
                    if (path.endsWith("/update_token")) {
                        String token = Long.toHexString(now) + Integer.toHexString(user.hashCode());
                        issued.put(token, now);
                        reply.addProperty("status", 0);
                        reply.addProperty("res", token);
                    } else if (path.endsWith("/post_report")) {
                        Long at = issued.get(in.has("token") && !in.get("token").isJsonNull() ? in.get("token").getAsString() : "");
                        reply.addProperty("status", 0);
                        if (now - (at == null ? issuedAtStart : at) >= TOKEN_TTL) {
                            reply.addProperty("res", "token过期");
                        } else {
                            reply.add("res", analyse(in));
                        }
                    } else {
                        reply.addProperty("status", 1);
                        reply.addProperty("res", "no such path");
                    }
                }
            }
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.addProperty("status", 1);
            reply.addProperty("res", "bad report: " + e.getMessage());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            ex.close();
        }
    }

    /** The 24 values, from the base info and the two impedance lists. Throws on missing or non-numeric input. */
    static JsonObject analyse(JsonObject in) {
        int age = Integer.parseInt(in.get("age").getAsString());
        int gender = Integer.parseInt(in.get("gender").getAsString());
        double w = Double.parseDouble(in.get("weight").getAsString());
        double h = Double.parseDouble(in.get("height").getAsString());
        double[] lo = impedances(in.getAsJsonArray("ZL0x1"));
        double[] hi = impedances(in.getAsJsonArray("ZL0x7"));
        if (age <= 0 || (gender != 1 && gender != 2) || w <= 0 || h <= 0) {
            throw new IllegalArgumentException("age, gender, weight and height are required");
        }
        int male = gender == 1 ? 1 : 0;
        // whole body: mean of the two sides, arm + trunk + leg
        double rLo = lo[0] + (lo[1] + lo[2] + lo[3] + lo[4]) / 2;
        double rHi = hi[0] + (hi[1] + hi[2] + hi[3] + hi[4]) / 2;
        double ffm = Math.min(w, -4.104 + 0.518 * h * h / rLo + 0.231 * w + 4.229 * male);
        double water = male == 1 ? 1.203 + 0.449 * h * h / rHi + 0.176 * w : 3.747 + 0.45 * h * h / rHi + 0.113 * w;
        double fat = w - ffm;
        double bone = 0.055 * ffm;
        double muscle = ffm - bone;
        double bmi = w / (h / 100 * h / 100);
        double visceral = Math.max(1, Math.min(30, 0.1 * age + 0.6 * (bmi - 18) + 0.15 * fat / w * 100 + 2 * male - 4));
        // lean mass by segment volume L^2/Z (trunk 0.6 m, arm 0.7 m, leg 0.85 m), fat by the usual distribution
        double[] fatShare = {0.50, 0.06, 0.06, 0.19, 0.19};
        double[] lengthSq = {0.36, 0.49, 0.49, 0.72, 0.72};
        double cond = 0;
        for (int i = 0; i < 5; i++) {
            cond += lengthSq[i] / hi[i];
        }
        JsonObject r = new JsonObject();
        r.addProperty("age", String.valueOf(age));
        r.addProperty("gender", String.valueOf(gender));
        put(r, "weight", w);
        put(r, "height", h);
        put(r, "bmi", bmi);
        put(r, "bodyfat", fat);
        put(r, "bodyfatrate", fat / w * 100);
        put(r, "fatfreemass", ffm);
        put(r, "watercontent", water);
        put(r, "watercontentrate", water / w * 100);
        r.addProperty("visceralfatindex", String.valueOf(Math.round(visceral)));
        put(r, "bonemass", bone);
        put(r, "musclemass", muscle);
        r.addProperty("basalmetabolicrate", String.valueOf(Math.round(370 + 21.6 * ffm)));
        String[] seg = {"t", "al", "ar", "ll", "lr"};
        for (int i = 0; i < 5; i++) {
            put(r, "bfm" + seg[i], fat * fatShare[i]);
            put(r, "lm" + seg[i], muscle * (lengthSq[i] / hi[i]) / cond);
        }
        return r;
    }

    private static double[] impedances(JsonArray a) {
        if (a == null || a.size() != 5) {
            throw new IllegalArgumentException("five segment impedances required");
        }
        double[] z = new double[5];
        int i = 0;
        for (JsonElement e : a) {
            z[i] = Double.parseDouble(e.getAsString());
            if (z[i++] <= 0) {
                throw new IllegalArgumentException("impedance must be positive");
            }
        }
        return z;
    }

    private static void put(JsonObject r, String key, double v) {
        r.addProperty(key, String.format(Locale.US, "%.1f", v));
    }
}
