/*
 * Stands in for the app's own backend server (ApiUrls.API_URL, the store host of DiscoSoftwareApi and the
 * upgrade URL ApiUrls.APP_DOWNLOAD_UPGRADE_URL), which can't be had: a small HTTP server on loopback with the
 * same paths and the {"status":n,"res":...} envelope, keeping users, readings and steps in memory and serving
 * its content from stubserver-data.json. The SMS gateway behind /vcode/getvcode is a plain stand-in: the code
 * "sent" is kept in the system property "stubserver.sms.<phone>" (see lastSmsCode).
 */
package com.quatelix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ApiServer {

    /** Statuses of the envelope besides 0 (success, with res) and 200 (operation done, with a message). */
    static final int OK = 0, DONE = 200, BAD_PARAM = 101, BAD_PASSWORD = 102, BAD_VCODE = 103,
            NO_USER = 104, NOT_FOUND = 105, PHONE_TAKEN = 106, RE_LOGIN = 118;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    static String baseUrl;

    interface Route {
        Object call(Req q) throws IOException;
    }

    /** A reply with a status other than 0; res is a message or an object. */
    static final class Reply {
        final int status;
        final Object res;

        Reply(int status, Object res) {
            this.status = status;
            this.res = res;
        }
    }

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static final Map<String, Route> routes = new HashMap<String, Route>();
    /** Files served under /files/: uploaded head pictures and the store's app packages. */
    static final Map<String, byte[]> files = new HashMap<String, byte[]>();

    // ---------------------------------------------------------------- users and tokens

    /** A user as the app's UserData reads it; transient fields stay on the server. */
    static final class User {
        String userid, token, isuser, username, integral = "0", pic, age;
        int gender, height;
        float weight;
        transient String phone, pwd, thirdKey;
        transient int score;
    }

    static final Map<String, User> users = new LinkedHashMap<String, User>();
    static final Map<String, String> userByPhone = new HashMap<String, String>();
    static final Map<String, String> userByThird = new HashMap<String, String>();
    private static int nextUserId = 10001;

    static String newToken() {
        return String.format("%032x", new java.math.BigInteger(128, RANDOM));
    }

    /** isuser "1" is a visitor and "0" a registered user: the app stores isLogin=true for "0". */
    static User newUser(boolean registered) {
        User u = new User();
        u.userid = String.valueOf(nextUserId++);
        u.token = newToken();
        u.isuser = registered ? "0" : "1";
        users.put(u.userid, u);
        return u;
    }

    /** The user named by the request's userid/token, or null when it sends no userid; 118 for a bad token. */
    static User caller(Req q) {
        String id = q.s("userid");
        if (id.isEmpty()) return null;
        User u = users.get(id);
        if (u == null || !u.token.equals(q.s("token"))) throw new Fail(RE_LOGIN, "登录已失效，请重新登录");
        return u;
    }

    /** The calling user; 118 when the request names none. */
    static User user(Req q) {
        User u = caller(q);
        if (u == null) throw new Fail(RE_LOGIN, "请先登录");
        return u;
    }

    /** The last verification code "sent by SMS" to a phone, or null. Readable from any class loader. */
    public static String lastSmsCode(String phone) {
        return System.getProperty("stubserver.sms." + phone);
    }

    static void checkVcode(Req q) {
        String code = lastSmsCode(q.s("phone"));
        if (code == null || !code.equals(q.s("vcode"))) throw new Fail(BAD_VCODE, "验证码错误");
    }

    static String need(Req q, String key) {
        String v = q.s(key);
        if (v.isEmpty()) throw new Fail(BAD_PARAM, "缺少参数 " + key);
        return v;
    }

    static void userRoutes() {
        routes.put("/user/visitor", q -> newUser(false));
        routes.put("/vcode/getvcode", q -> {
            String phone = need(q, "phone");
            boolean taken = userByPhone.containsKey(phone);
            if ("reg".equals(q.s("type")) && taken) return new Reply(PHONE_TAKEN, "该手机号已注册");
            if (!"reg".equals(q.s("type")) && !taken) return new Reply(NO_USER, "该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            System.setProperty("stubserver.sms." + phone, code);
            System.out.println("[stubserver] SMS to " + phone + ": " + code);
            return new Reply(DONE, "验证码已发送");
        });
        routes.put("/user/user_reg", q -> {
            String phone = need(q, "phone");
            if (userByPhone.containsKey(phone)) return new Reply(PHONE_TAKEN, "该手机号已注册");
            checkVcode(q);
            User u = newUser(true);
            u.phone = phone;
            u.pwd = need(q, "pwd");
            userByPhone.put(phone, u.userid);
            System.clearProperty("stubserver.sms." + phone);
            return u;
        });
        routes.put("/user/login", q -> {
            User u = users.get(userByPhone.get(need(q, "phone")));
            if (u == null) return new Reply(NO_USER, "用户不存在");
            if (!u.pwd.equals(q.s("pwd"))) return new Reply(BAD_PASSWORD, "密码错误");
            u.token = newToken();
            return u;
        });
        routes.put("/user/thirdlogin", q -> {
            String key = need(q, "third_type") + ":" + need(q, "third_uid");
            User u = users.get(userByThird.get(key));
            if (u == null) {
                u = newUser(true);
                u.username = q.s("third_name");
                u.pic = q.s("third_pic");
                userByThird.put(key, u.userid);
            }
            u.thirdKey = q.s("third_key");
            u.token = newToken();
            return u;
        });
        routes.put("/user/retrievePassword", q -> {
            User u = users.get(userByPhone.get(need(q, "phone")));
            if (u == null) return new Reply(NO_USER, "该手机号未注册");
            checkVcode(q);
            u.pwd = need(q, "pwd");
            u.token = newToken();
            System.clearProperty("stubserver.sms." + u.phone);
            return u;
        });
        routes.put("/user/modifyPassword", q -> {
            User u = user(q);
            if (u.pwd == null || !u.pwd.equals(q.s("pwd_old"))) return new Reply(BAD_PASSWORD, "原密码错误");
            u.pwd = need(q, "pwd_new");
            return new Reply(DONE, "密码修改成功");
        });
        routes.put("/user/userInfo", q -> user(q));
        routes.put("/user/user_data", q -> {
            User u = user(q);
            u.age = q.s("age");
            u.username = q.s("nickname");
            u.gender = q.i("gender", u.gender);
            u.height = (int) q.d("height");
            u.weight = (float) q.d("weight");
            byte[] pic = q.files.get("pic");
            if ("1".equals(q.s("isContainImg")) && pic != null) {
                String ext = q.s("pic_exname").isEmpty() ? "png" : q.s("pic_exname");
                String name = "head_" + u.userid + "_" + System.currentTimeMillis() + "." + ext;
                files.put(name, pic);
                u.pic = baseUrl + "/files/" + name;
            }
            return u;
        });
        routes.put("/user/editUserInfo", q -> {
            User u = user(q);
            String v = q.s("value");
            switch (need(q, "type")) {
                case "nickname": u.username = v; break;
                case "gender": u.gender = q.i("value", u.gender); break;
                case "height": u.height = (int) q.d("value"); break;
                case "weight": u.weight = (float) q.d("value"); break;
                case "age": case "birthday": u.age = v; break;
                case "headpic": u.pic = v; break;
                default: return new Reply(BAD_PARAM, "未知的修改项");
            }
            return new Reply(DONE, "修改成功");
        });
    }

    // ---------------------------------------------------------------- the server

    /** Starts the server once per JVM; a second start (also from another class loader) does nothing. */
    public static synchronized void start() {
        if (server != null) return;
        String url = System.getProperty("ihealth.api.url", "http://127.0.0.1:18112");
        int port = URI.create(url).getPort();
        baseUrl = "http://127.0.0.1:" + port;
        userRoutes();
        final HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (BindException e) {
            return; // already started in this JVM (from another class loader) or by another run
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.createContext("/", ApiServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        }));
        // started from a daemon thread so that its dispatcher thread is a daemon too and the JVM can end
        Thread starter = new Thread(s::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
    }

    /** The base URL the server answers on. */
    public static String url() {
        return baseUrl;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[stubserver] listening on " + baseUrl);
        Thread.sleep(Long.MAX_VALUE);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status;
        Object res;
        try {
            Req q = new Req(ex);
            Route r = routes.get(q.path);
            if (r == null && q.path.startsWith("/files/")) {
                serveFile(q);
                return;
            }
            if (r == null) {
                send(ex, 404, "text/plain", ("no such path " + q.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            synchronized (ApiServer.class) {
                caller(q); // userid/token are checked on every call that sends them
                out = r.call(q);
            }
            if (q.sent) return;
            if (out instanceof Reply) {
                status = ((Reply) out).status;
                res = ((Reply) out).res;
            } else {
                status = OK;
                res = out;
            }
        } catch (Fail f) {
            status = f.status;
            res = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = BAD_PARAM;
            res = "请求有误: " + e;
        }
        JsonObject env = new JsonObject();
        env.addProperty("status", status);
        env.add("res", GSON.toJsonTree(res));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** GET of a stored file, with a single "Range: bytes=a-b" honoured (206). */
    private static void serveFile(Req q) throws IOException {
        byte[] data;
        synchronized (ApiServer.class) {
            data = files.get(q.path.substring("/files/".length()));
        }
        if (data == null) {
            send(q.ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = q.path.endsWith(".png") ? "image/png" : q.path.endsWith(".jpg") ? "image/jpeg"
                : q.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        q.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = q.header("Range");
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            send(q.ex, 200, type, data);
            return;
        }
        String[] ab = range.substring(6).trim().split("-", -1);
        int from, to;
        if (ab[0].isEmpty()) {
            from = Math.max(0, data.length - Integer.parseInt(ab[1]));
            to = data.length - 1;
        } else {
            from = Integer.parseInt(ab[0]);
            to = ab[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(ab[1]));
        }
        if (from >= data.length || from > to) {
            q.ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(q.ex, 416, "text/plain", new byte[0]);
            return;
        }
        q.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        send(q.ex, 206, type, java.util.Arrays.copyOfRange(data, from, to + 1));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
