/*
 * Part of the stand-in for the app's own API server (see ApiServer): weather, discovery news, the app store
 * and the upgrade check, served from stubserver-data.json with per-user praise, collections, comments and
 * downloads kept in memory.
 */
package com.quatelix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Content {
    static JsonObject data;
    /** newid -> userids who praised / collected it (collections keep their order). */
    static final Map<String, Set<String>> praised = new HashMap<String, Set<String>>();
    static final Map<String, LinkedHashMap<String, Long>> collected = new HashMap<String, LinkedHashMap<String, Long>>();
    static final List<JsonObject> feedback = new ArrayList<JsonObject>();
    static final Map<String, Set<String>> interests = new HashMap<String, Set<String>>();
    static final Map<String, Integer> searches = new LinkedHashMap<String, Integer>();
    static final List<JsonObject> comments = new ArrayList<JsonObject>();
    static final Map<String, Integer> downloads = new HashMap<String, Integer>();
    /** query_id -> {userid, app_id}; installs already rewarded as "userid:app_id". */
    static final Map<String, String[]> queries = new HashMap<String, String[]>();
    static final Set<String> installs = new HashSet<String>();
    static final int INSTALL_POINTS = 10;
    private static int nextId = 1;

    private Content() {
    }

    static void load() {
        InputStream in = Content.class.getResourceAsStream("stubserver-data.json");
        if (in == null) throw new IllegalStateException("stubserver-data.json is not on the class path");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : data.getAsJsonArray("comments")) {
            JsonObject o = c.getAsJsonObject().deepCopy();
            o.addProperty("commend_id", "c" + nextId++);
            comments.add(o);
        }
    }

    static void routes(Map<String, ApiServer.Route> routes) {
        routes.put("/sys_all/getweather", q -> {
            String city = q.s("city_name").isEmpty() ? data.get("defaultCity").getAsString() : q.s("city_name");
            for (JsonElement e : data.getAsJsonArray("weather")) {
                JsonObject w = e.getAsJsonObject();
                if (!city.startsWith(w.get("city").getAsString())) continue;
                JsonObject res = w.deepCopy();
                res.remove("city");
                String img = ApiServer.baseUrl + "/files/img/weather_" + w.get("code").getAsString();
                JsonObject pic = new JsonObject();
                for (String d : new String[]{"mdpi", "hdpi", "xhdpi", "xxhdpi"}) pic.addProperty(d, img + "_" + d + ".png");
                res.add("pic", pic);
                res.addProperty("bg_pic", img + "_bg.png");
                return res;
            }
            return new ApiServer.Reply(ApiServer.NOT_FOUND, "暂无" + city + "的天气");
        });
        routes.put("/discovery/distype", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("types")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.remove("url");
                list.add(t);
            }
            return Health.one("typelist", list);
        });
        routes.put("/discovery/slides", q -> {
            String type = ApiServer.need(q, "type");
            JsonArray list = new JsonArray();
            JsonElement slides = data.getAsJsonObject("slides").get(type);
            if (slides != null) {
                int i = 0;
                for (JsonElement e : slides.getAsJsonArray()) {
                    JsonObject s = e.getAsJsonObject(), o = new JsonObject();
                    // a news slide names its news (newid) and the page of it; a software slide's
                    // content_url is the app id (SlideClickListener opens the app's details)
                    String target = s.get("content_url").getAsString();
                    boolean app = "software".equals(type);
                    o.addProperty("newid", app ? type + "_" + (++i) : target);
                    if (!app) i++;
                    o.addProperty("title", s.get("title").getAsString());
                    o.addProperty("content_url", app ? target : ApiServer.baseUrl + "/html/news?newid=" + target);
                    o.addProperty("pic_url", ApiServer.baseUrl + "/files/img/slide_" + type + "_" + i + ".png");
                    o.addProperty("create_time", "2016-05-01 08:00:00");
                    list.add(o);
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("slideNum", String.valueOf(list.size()));
            res.addProperty("type", type);
            res.add("slidelist", list);
            return res;
        });
        routes.put("/discovery/infoLists", q -> {
            String type = q.s("type");
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonElement e : data.getAsJsonArray("news")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("type").getAsString().equals(type)) items.add(newsItem(n));
            }
            JsonObject page = page(items, q);
            for (JsonElement e : data.getAsJsonArray("types")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("typeid").getAsString().equals(type) && t.has("url")) {
                    page.addProperty("url", ApiServer.baseUrl + t.get("url").getAsString());
                }
            }
            return flat(page);
        });
        routes.put("/discovery/infoDetail", q -> {
            ApiServer.User u = ApiServer.caller(q);
            JsonObject n = news(ApiServer.need(q, "newid"));
            JsonObject res = new JsonObject();
            String id = n.get("newid").getAsString();
            res.addProperty("newid", id);
            res.addProperty("title", n.get("title").getAsString());
            res.addProperty("source", n.get("source").getAsString());
            res.addProperty("posttime", n.get("posttime").getAsString());
            res.addProperty("contents", n.get("content").getAsString());
            res.addProperty("praise", praiseCount(n));
            res.addProperty("ispraise", u != null && set(praised, id).contains(u.userid) ? "1" : "0");
            res.addProperty("collect", u != null && collected.containsKey(id) && collected.get(id).containsKey(u.userid) ? "1" : "0");
            res.addProperty("share_url", ApiServer.baseUrl + "/html/news?newid=" + id);
            return res;
        });
        routes.put("/discovery/praise", q -> {
            ApiServer.User u = ApiServer.user(q);
            JsonObject n = news(ApiServer.need(q, "newid"));
            Set<String> who = set(praised, n.get("newid").getAsString());
            boolean on = who.add(u.userid);
            if (!on) who.remove(u.userid);
            JsonObject res = new JsonObject();
            res.addProperty("ispraise", on ? "1" : "0");
            res.addProperty("praise", praiseCount(n));
            return res;
        });
        routes.put("/discovery/collect", q -> {
            ApiServer.User u = ApiServer.user(q);
            String id = news(ApiServer.need(q, "newid")).get("newid").getAsString();
            LinkedHashMap<String, Long> who = collected.get(id);
            if (who == null) collected.put(id, who = new LinkedHashMap<String, Long>());
            boolean on = who.remove(u.userid) == null;
            if (on) who.put(u.userid, System.currentTimeMillis());
            return Health.one("collect", on ? "1" : "0");
        });
        routes.put("/discovery/collections", q -> {
            ApiServer.User u = ApiServer.user(q);
            final Map<JsonObject, Long> when = new HashMap<JsonObject, Long>();
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonElement e : data.getAsJsonArray("news")) {
                JsonObject n = e.getAsJsonObject();
                LinkedHashMap<String, Long> who = collected.get(n.get("newid").getAsString());
                if (who == null || !who.containsKey(u.userid)) continue;
                JsonObject item = newsItem(n);
                when.put(item, who.get(u.userid));
                items.add(item);
            }
            items.sort((a, b) -> Long.compare(when.get(b), when.get(a))); // latest collected first
            return flat(page(items, q));
        });
        routes.put("/discovery/feedback", q -> {
            ApiServer.User u = ApiServer.user(q);
            JsonObject f = new JsonObject();
            f.addProperty("fid", String.valueOf(nextId++));
            f.addProperty("userid", u.userid);
            f.addProperty("detail", ApiServer.need(q, "detail"));
            f.addProperty("contact", q.s("contact"));
            feedback.add(f);
            return Health.one("fid", f.get("fid").getAsString());
        });
        routes.put("/discovery/interest", q -> interestList(ApiServer.user(q)));
        routes.put("/discovery/interest_report", q -> {
            ApiServer.User u = ApiServer.user(q);
            Set<String> mine = new HashSet<String>();
            for (String c : q.s("code").split(",")) if (!c.trim().isEmpty()) mine.add(c.trim());
            interests.put(u.userid, mine);
            return interestList(u);
        });
        routes.put("/discovery/hotWords", q -> {
            // the words searched most, then the data file's, eight a page; "times" is the page
            List<String> words = new ArrayList<String>(searches.keySet());
            words.sort((a, b) -> searches.get(b) - searches.get(a));
            for (JsonElement e : data.getAsJsonArray("hotWords")) {
                if (!words.contains(e.getAsString())) words.add(e.getAsString());
            }
            int pages = (words.size() + 7) / 8;
            int from = ((Math.max(1, q.i("times", 1)) - 1) % pages) * 8;
            JsonObject res = new JsonObject();
            List<String> list = words.subList(from, Math.min(words.size(), from + 8));
            res.addProperty("num", String.valueOf(list.size()));
            res.add("keylist", ApiServer.GSON.toJsonTree(list));
            return res;
        });
        routes.put("/discovery/getAppList", q -> {
            String key = q.s("keyword").trim().toLowerCase();
            if (!key.isEmpty()) searches.put(key, searches.containsKey(key) ? searches.get(key) + 1 : 1);
            List<JsonObject> items = new ArrayList<JsonObject>();
            int id = 0;
            for (JsonElement e : data.getAsJsonArray("apps")) {
                JsonObject a = e.getAsJsonObject();
                id++;
                String text = (a.get("name").getAsString() + " " + a.get("short_description").getAsString() + " "
                        + a.get("labels").toString() + " " + a.get("type_name").getAsString()).toLowerCase();
                if (!key.isEmpty() && !text.contains(key)) continue;
                JsonObject o = appBasics(a);
                o.addProperty("id", id);
                items.add(o);
            }
            JsonObject res = page(items, q);
            res.addProperty("keyword", q.s("keyword"));
            res.add("totlenum", res.remove("totalnum"));
            return res;
        });
        routes.put("/discovery/getAppInfo", q -> {
            JsonObject a = app(ApiServer.need(q, "app_id"));
            JsonObject o = appBasics(a);
            o.addProperty("rating", rating(a));
            o.addProperty("app_version", a.get("version").getAsString());
            o.addProperty("version_code", a.get("version_code").getAsString());
            for (String k : new String[]{"update_time", "istest", "type_id", "type_name"}) o.add(k, a.get(k));
            o.add("app_detail", a.get("detail"));
            o.add("app_label", a.get("labels"));
            JsonArray pics = new JsonArray();
            for (int i = 1; i <= 3; i++) pics.add(ApiServer.baseUrl + "/files/img/shot_" + a.get("app_id").getAsString() + "_" + i + ".png");
            o.add("pic_list", pics);
            return o;
        });
        routes.put("/discovery/getAppComments", q -> {
            ApiServer.User u = ApiServer.caller(q);
            JsonObject a = app(ApiServer.need(q, "app_id"));
            List<JsonObject> items = new ArrayList<JsonObject>();
            long good = 0, poor = 0;
            boolean mine = false;
            for (int i = comments.size() - 1; i >= 0; i--) { // newest first
                JsonObject c = comments.get(i);
                if (!c.get("app_id").getAsString().equals(a.get("app_id").getAsString())) continue;
                boolean high = c.get("star").getAsInt() >= 3;
                if (high) good++;
                else poor++;
                if (u != null && c.has("userid") && c.get("userid").getAsString().equals(u.userid)) mine = true;
                JsonObject o = new JsonObject();
                o.add("commend_id", c.get("commend_id"));
                o.add("comment_username", c.get("username"));
                o.add("content", c.get("content"));
                o.addProperty("ishigh", high ? "1" : "0");
                o.add("comment_time", c.get("time"));
                o.add("app_version", c.get("version"));
                items.add(o);
            }
            JsonObject res = page(items, q);
            res.add("totlenum", res.remove("totalnum"));
            res.add("app_id", a.get("app_id"));
            res.add("name", a.get("name"));
            res.add("short_description", a.get("short_description"));
            res.addProperty("app_size", appFile(a).length);
            res.addProperty("downloadnum", String.valueOf(downloadNum(a)));
            res.addProperty("rating", rating(a));
            res.addProperty("good_evaluation", good);
            res.addProperty("poor_evaluation", poor);
            res.addProperty("iscomment", mine ? "1" : "0");
            return res;
        });
        routes.put("/discovery/submitComment", q -> {
            ApiServer.User u = ApiServer.user(q);
            JsonObject a = null;
            for (JsonElement e : data.getAsJsonArray("apps")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("packagename").getAsString().equals(q.s("app_package")) || x.get("app_id").getAsString().equals(q.s("app_id"))) a = x;
            }
            if (a == null) return new ApiServer.Reply(ApiServer.NOT_FOUND, "应用不存在");
            int star = q.i("star", 0);
            if (star < 1 || star > 5) return new ApiServer.Reply(ApiServer.BAD_PARAM, "评分应为1到5");
            JsonObject c = new JsonObject();
            c.addProperty("commend_id", "c" + nextId++);
            c.add("app_id", a.get("app_id"));
            c.addProperty("userid", u.userid);
            c.addProperty("username", u.username == null ? "用户" + u.userid : u.username);
            c.addProperty("star", star);
            c.addProperty("content", ApiServer.need(q, "detail"));
            c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()));
            c.addProperty("version", q.s("version").isEmpty() ? a.get("version").getAsString() : q.s("version"));
            comments.add(c);
            return Health.one("commend_id", c.get("commend_id").getAsString());
        });
        routes.put("/discovery/download", q -> {
            ApiServer.User u = ApiServer.caller(q);
            JsonObject a = app(ApiServer.need(q, "app_id"));
            String id = a.get("app_id").getAsString();
            downloads.put(id, downloads.containsKey(id) ? downloads.get(id) + 1 : 1);
            String qid = "q" + nextId++;
            queries.put(qid, new String[]{u == null ? "" : u.userid, id});
            JsonObject res = new JsonObject();
            res.addProperty("type", "dlapp");
            res.addProperty("appurl", appUrl(a));
            res.addProperty("query_id", qid);
            res.add("packagename", a.get("packagename"));
            return res;
        });
        routes.put("/discovery/report", q -> {
            ApiServer.User u = ApiServer.user(q);
            JsonArray list = new JsonArray();
            JsonElement items = q.p.get("list");
            if (items == null || !items.isJsonArray()) return new ApiServer.Reply(ApiServer.BAD_PARAM, "缺少参数 list");
            int added = 0;
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                String appId = r.has("app_id") ? r.get("app_id").getAsString() : "";
                String[] query = queries.get(r.has("query_id") ? r.get("query_id").getAsString() : "");
                boolean add = query != null && query[1].equals(appId) && r.has("code")
                        && "1200".equals(r.get("code").getAsString()) && installs.add(u.userid + ":" + appId);
                if (add) {
                    u.score += INSTALL_POINTS;
                    added++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("appid", appId);
                o.addProperty("isadd", add ? "1" : "0");
                list.add(o);
            }
            u.integral = String.valueOf(u.score);
            JsonObject res = new JsonObject();
            res.add("list", list);
            res.addProperty("msg", added > 0 ? "安装成功，积分+" + added * INSTALL_POINTS : "已上报");
            return res;
        });
        ApiServer.Route upgrade = q -> {
            if (!"Upgrade".equals(q.s("a"))) return new ApiServer.Reply(ApiServer.NOT_FOUND, "未知的操作 " + q.s("a"));
            JsonObject up = data.getAsJsonObject("upgrade");
            if (!up.get("packagename").getAsString().equals(q.s("packagename"))) {
                return new ApiServer.Reply(ApiServer.NOT_FOUND, "未知的应用 " + q.s("packagename"));
            }
            boolean newer = q.i("version_code", 0) < up.get("version_code").getAsInt();
            JsonObject res = new JsonObject();
            res.addProperty("isupd", newer ? "1" : "0");
            res.addProperty("type", "upgrade");
            if (newer) {
                String name = "upgrade/" + up.get("packagename").getAsString() + "_" + up.get("lastest_version").getAsString() + ".apk";
                res.addProperty("appurl", ApiServer.baseUrl + "/files/" + name);
                res.addProperty("size", file(name, up.get("size").getAsInt()).length);
                for (String k : new String[]{"lastest_version", "isforced", "up_description", "update_time"}) res.add(k, up.get(k));
            }
            return res;
        };
        routes.put(URI_PATH, upgrade);
        routes.put("/html/news", q -> {
            JsonObject n = news(ApiServer.need(q, "newid"));
            html(q, n.get("title").getAsString(), n.get("content").getAsString());
            return null;
        });
        routes.put("/html/product", q -> {
            JsonElement p = data.getAsJsonObject("products").get(q.s("name"));
            if (p == null) throw new ApiServer.Fail(ApiServer.NOT_FOUND, "未知的产品");
            html(q, p.getAsString(), p.getAsString() + "：可与本应用连接测量。");
            return null;
        });
        routes.put("/html/mall", q -> {
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("products").entrySet()) {
                b.append("<p><a href=\"/html/product?name=").append(e.getKey()).append("\">")
                        .append(e.getValue().getAsString()).append("</a></p>");
            }
            html(q, "健康商城", b.toString());
            return null;
        });
    }

    /** The path of ApiUrls.APP_DOWNLOAD_UPGRADE_URL ("…/healthstore/index.php?m=appconf&a=Upgrade"). */
    static final String URI_PATH = "/healthstore/index.php";

    private static void html(Req q, String title, String body) throws IOException {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
        ApiServer.send(q.ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        q.sent = true;
    }

    /** A page of items: pageIndex from 1, pageSize (10 by default). */
    static JsonObject page(List<JsonObject> items, Req q) {
        int size = Math.max(1, q.i("pageSize", 10));
        int from = (Math.max(1, q.i("pageIndex", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) list.add(items.get(i));
        JsonObject res = new JsonObject();
        res.addProperty("totalnum", String.valueOf(items.size()));
        res.addProperty("pageSize", String.valueOf(size));
        res.addProperty("num", String.valueOf(list.size()));
        res.add("list", list);
        return res;
    }

    /** The news list replies are read whole (InfoBean, UrlStatusBean): their fields also stand beside status. */
    private static ApiServer.Reply flat(JsonObject page) {
        return new ApiServer.Reply(ApiServer.OK, page, page);
    }

    private static JsonObject newsItem(JsonObject n) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"newid", "posttime", "title", "source", "content"}) o.add(k, n.get(k));
        o.addProperty("praise", praiseCount(n));
        o.addProperty("pic_url", ApiServer.baseUrl + "/files/img/news_" + n.get("newid").getAsString() + ".png");
        return o;
    }

    static JsonObject news(String newid) {
        for (JsonElement e : data.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("newid").getAsString().equals(newid)) return e.getAsJsonObject();
        }
        throw new ApiServer.Fail(ApiServer.NOT_FOUND, "资讯不存在");
    }

    private static int praiseCount(JsonObject n) {
        return n.get("praise").getAsInt() + set(praised, n.get("newid").getAsString()).size();
    }

    private static Set<String> set(Map<String, Set<String>> m, String key) {
        Set<String> s = m.get(key);
        if (s == null) m.put(key, s = new HashSet<String>());
        return s;
    }

    private static JsonObject interestList(ApiServer.User u) {
        Set<String> mine = interests.get(u.userid);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("interests")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("selected", mine == null || mine.contains(o.get("code").getAsString()) ? "1" : "0");
            list.add(o);
        }
        return Health.one("lists", list);
    }

    static JsonObject app(String appId) {
        for (JsonElement e : data.getAsJsonArray("apps")) {
            if (e.getAsJsonObject().get("app_id").getAsString().equals(appId)) return e.getAsJsonObject();
        }
        throw new ApiServer.Fail(ApiServer.NOT_FOUND, "应用不存在");
    }

    private static JsonObject appBasics(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"name", "app_id", "packagename", "short_description", "author_name"}) o.add(k, a.get(k));
        o.add("lastest_version", a.get("version"));
        o.addProperty("app_size", appFile(a).length);
        o.addProperty("downloadnum", downloadNum(a));
        o.addProperty("icon_url", ApiServer.baseUrl + "/files/img/icon_" + a.get("app_id").getAsString() + ".png");
        o.addProperty("ldpi_icon_url", ApiServer.baseUrl + "/files/img/icon_" + a.get("app_id").getAsString() + "_ldpi.png");
        o.addProperty("appurl", appUrl(a));
        return o;
    }

    private static long downloadNum(JsonObject a) {
        Integer n = downloads.get(a.get("app_id").getAsString());
        return a.get("downloadnum").getAsLong() + (n == null ? 0 : n);
    }

    /** The mean of the app's comment stars, as "4.5" ("0" without comments). */
    private static String rating(JsonObject a) {
        int n = 0, sum = 0;
        for (JsonObject c : comments) {
            if (!c.get("app_id").getAsString().equals(a.get("app_id").getAsString())) continue;
            n++;
            sum += c.get("star").getAsInt();
        }
        return n == 0 ? "0" : Health.fmt(Math.round(sum * 10.0 / n) / 10.0);
    }

    private static String appFileName(JsonObject a) {
        return "apps/" + a.get("packagename").getAsString() + "_" + a.get("version").getAsString() + ".apk";
    }

    private static String appUrl(JsonObject a) {
        return ApiServer.baseUrl + "/files/" + appFileName(a);
    }

    private static byte[] appFile(JsonObject a) {
        return file(appFileName(a), a.get("size").getAsInt());
    }

    /** A stored file, made on first use: a zip (package) of about the given size for .apk, a PNG for img/. */
    static byte[] file(String name, int size) {
        byte[] b = ApiServer.files.get(name);
        if (b != null) return b;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (name.endsWith(".apk")) {
                ZipOutputStream zip = new ZipOutputStream(out);
                zip.setLevel(0);
                zip.putNextEntry(new ZipEntry("assets/about.txt"));
                byte[] line = (name + "\n").getBytes(StandardCharsets.UTF_8);
                for (int n = 0; n < size; n += line.length) zip.write(line);
                zip.closeEntry();
                zip.close();
            } else {
                BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
                for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
                ImageIO.write(img, "png", out);
            }
            b = out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ApiServer.files.put(name, b);
        return b;
    }
}
