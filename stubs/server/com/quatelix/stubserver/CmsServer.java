// Stand-in for the discovery SDK's CMS content server: answers the JSON requests that
// com.quatelix.discovery.cms.CmsSession posts (reqtype r1, r2, r3, r9, r15, r16, r17) and the detail
// GETs (r4, r5) from a content store built at start, paging with the key1/key2 keys it hands out.
package com.quatelix.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CmsServer implements HttpHandler {

	public static final int PORT = java.net.URI.create(System.getProperty("discovery.cms.url", "http://127.0.0.1:18140/cms")).getPort();
	public static final String URL = "http://127.0.0.1:" + PORT + "/cms";
	private static final String STARTED = "stubserver.cms.started";
	private static final String VERSION = "1.1";
	private static final String GROUP_ID = "g2";
	private static final String[] COMMON = {"devid", "lang", "appid", "version", "brand", "mod", "reqtype"};
	private static final String[] CHANNELS = {"Headlines", "Health", "Fitness", "Diet", "Sleep", "Apps", "Video", "Local"};
	/** Install result that counts as an install (PackageManager.INSTALL_SUCCEEDED). */
	private static final int INSTALL_SUCCEEDED = 1;

	/** A stored content item; newest first in each list. */
	private static class Item {
		String cid, cttype, chcode, title, pkg;
		long installcnt;
	}

	private final List<Item> feed = new ArrayList<Item>();
	private final Map<String, List<Item>> topics = new LinkedHashMap<String, List<Item>>();

	/** Starts the server once per JVM; later calls, from any class loader, do nothing. */
	public static synchronized void start() throws IOException {
		if (Boolean.getBoolean(STARTED)) {
			return;
		}
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.createContext("/cms", new CmsServer());
			server.start();
		} catch (BindException e) {
			// already running in this JVM
		}
		System.setProperty(STARTED, "true");
	}

	CmsServer() {
		String[] types = {"ct3", "ct2", "ct1"};
		for (int n = 1; n <= 9; n++) {
			Item it = new Item();
			it.cid = "c" + n;
			it.chcode = n <= 7 ? "ch1" : "ch2";
			it.cttype = types[n % 3];
			it.title = "Story " + n;
			if ("ct1".equals(it.cttype)) {
				it.pkg = "com.quatelix.demo.app" + n;
				it.title = "App " + n;
				it.installcnt = 100 * n;
			}
			feed.add(it);
		}
		for (int t = 1; t <= 2; t++) {
			List<Item> items = new ArrayList<Item>();
			for (int n = 1; n <= 5; n++) {
				Item it = new Item();
				it.cid = "t" + t + "-" + n;
				it.chcode = "ch1";
				it.title = "Topic " + t + " picture " + n;
				items.add(it);
			}
			topics.put("t" + t, items);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JSONObject reply;
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/cms/detail/")) {
				reply = detail(path.substring("/cms/detail/".length()));
			} else if ("POST".equals(ex.getRequestMethod()) && path.equals("/cms")) {
				reply = post(new JSONObject(read(ex.getRequestBody())));
			} else {
				reply = code(404);
			}
		} catch (JSONException | RuntimeException e) {
			reply = code(400);
		}
		byte[] out = reply.toString().getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private synchronized JSONObject post(JSONObject req) throws JSONException {
		for (String f : COMMON) {
			if (req.optString(f).isEmpty()) {
				return code(400);
			}
		}
		String type = req.getString("reqtype");
		if ("r9".equals(type)) {
			Item it = find(req.getString("cid"));
			if (it == null) {
				return code(404);
			}
			if (it.pkg != null && Integer.parseInt(req.getString("result")) == INSTALL_SUCCEEDED) {
				it.installcnt++;
			}
			return code(200);
		}
		if (!req.optString("screen").matches("\\d+\\*\\d+")) {
			return code(400);
		}
		JSONObject r = code(200);
		JSONArray list = new JSONArray();
		if ("r1".equals(type)) {
			for (int i = 1; i <= 3; i++) {
				list.put(new JSONObject().put("imgid", "img" + i).put("imgurl", URL + "/img/" + GROUP_ID + "-" + i + ".jpg?s=" + req.getString("screen")));
			}
			return r.put("num", list.length()).put("groupid", GROUP_ID).put("list", list);
		}
		if ("r2".equals(type)) {
			for (int i = 0; i < CHANNELS.length; i++) {
				list.put(new JSONObject().put("code", "ch" + (i + 1)).put("name", CHANNELS[i]));
			}
			return r.put("num", list.length()).put("list", list);
		}
		r.put("version", VERSION);
		if ("r15".equals(type) || "r17".equals(type)) {
			int n = 0;
			for (String tid : topics.keySet()) {
				JSONObject o = new JSONObject().put("tid", tid).put("typedesc", "Pictures").put("title", "Topic " + tid.substring(1))
						.put("imgurl", URL + "/img/" + tid + ".jpg").put("clickurl", URL + "/topic/" + tid).put("redirect", 0);
				if ("r17".equals(type)) {
					o.put("posttime", "2026-12-0" + (++n));
				}
				list.put(o);
			}
			return r.put("result", new JSONObject().put("num", list.length()).put("list", list));
		}
		List<Item> source = new ArrayList<Item>();
		if ("r3".equals(type)) {
			for (Item it : feed) {
				if (it.chcode.equals(req.getString("chcode"))) {
					source.add(it);
				}
			}
		} else if ("r16".equals(type)) {
			if (!topics.containsKey(req.optString("tid"))) {
				return code(404);
			}
			source = topics.get(req.getString("tid"));
		} else {
			return code(400);
		}
		List<Item> page = page(source, req);
		JSONObject result = new JSONObject().put("num", page.size());
		if (!page.isEmpty()) {
			result.put("key1", page.get(0).cid).put("key2", page.get(page.size() - 1).cid);
		}
		for (Item it : page) {
			list.put("r3".equals(type) ? feedJson(it) : topicItemJson(it, req.getInt("picwidth")));
		}
		return r.put("result", result.put("list", list));
	}

	/** opt 1: the newest num items (newer than key1 when one is given); opt 2: num items older than key2. */
	private List<Item> page(List<Item> source, JSONObject req) throws JSONException {
		int num = Integer.parseInt(req.getString("num"));
		int from = 0, to = source.size();
		if ("2".equals(req.getString("opt"))) {
			from = indexOf(source, req.optString("key2")) + 1;
		} else if (indexOf(source, req.optString("key1")) >= 0) {
			to = indexOf(source, req.getString("key1"));
		}
		return new ArrayList<Item>(source.subList(Math.min(from, to), Math.min(to, from + num)));
	}

	private JSONObject detail(String path) throws JSONException {
		String kind = path.substring(0, path.indexOf('/') + 1);
		Item it = find(path.substring(kind.length()));
		boolean app = "app/".equals(kind);
		JSONObject r = code(it == null || app != (it.pkg != null) ? 404 : 200).put("resptype", app ? "r4" : "r5");
		if (it == null || app != (it.pkg != null)) {
			return r;
		}
		JSONArray list = new JSONArray();
		for (Item o : feed) {
			if (o != it && (o.pkg != null) == app && o.chcode.equals(it.chcode)) {
				list.put(app ? appJson(new JSONObject(), o).put("poster", "RS").put("cid", o.cid)
						.put("clickurl", URL + "/detail/app/" + o.cid).put("imgurl", URL + "/img/" + o.cid + ".png") : feedJson(o));
			}
		}
		JSONObject result = new JSONObject().put("cid", it.cid).put("recommend", new JSONObject().put("list", list));
		if (app) {
			return r.put("result", result.put("shoturl", URL + "/img/" + it.cid + "-1.jpg," + URL + "/img/" + it.cid + "-2.jpg").put("brief", it.title + " brief"));
		}
		return r.put("result", result.put("detail", "<p>" + it.title + "</p>"));
	}

	private JSONObject feedJson(Item it) throws JSONException {
		JSONObject o = new JSONObject().put("cid", it.cid).put("cttype", it.cttype).put("chcode", it.chcode).put("poster", "RS").put("posttime", "2026-12-14 08:00")
				.put("tdesc", "1h ago").put("title", it.title).put("favnum", 3).put("shrnum", 1).put("bgclr", "#3366cc")
				.put("clickurl", URL + "/detail/" + (it.pkg != null ? "app/" : "news/") + it.cid).put("imgurl", URL + "/img/" + it.cid + ".jpg")
				.put("origlink", URL + "/orig/" + it.cid).put("redirect", 0);
		if ("ct2".equals(it.cttype)) {
			o.put("imgsize", "640*480");
		}
		return it.pkg != null ? appJson(o, it) : o;
	}

	private static JSONObject appJson(JSONObject o, Item it) throws JSONException {
		return o.put("pkg", it.pkg).put("dlurl", URL + "/apk/" + it.pkg + ".apk").put("predl", 0).put("apktype", 1)
				.put("wifi", 0).put("appname", it.title).put("version", "1.0").put("size", 1048576).put("installcnt", it.installcnt);
	}

	private static JSONObject topicItemJson(Item it, int picwidth) throws JSONException {
		JSONArray pics = new JSONArray();
		for (int k = 1; k <= 3; k++) {
			pics.put(new JSONObject().put("picurl", URL + "/img/" + it.cid + "-" + k + ".jpg?w=" + picwidth));
		}
		return new JSONObject().put("cid", it.cid).put("chcode", it.chcode).put("poster", "RS").put("posttime", "2026-12-14 08:00")
				.put("title", it.title).put("favnum", 2).put("clickurl", URL + "/detail/news/" + it.cid).put("grouppic", pics);
	}

	private Item find(String cid) {
		List<Item> all = new ArrayList<Item>(feed);
		for (List<Item> items : topics.values()) {
			all.addAll(items);
		}
		int i = indexOf(all, cid);
		return i < 0 ? null : all.get(i);
	}

	private static int indexOf(List<Item> items, String cid) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).cid.equals(cid)) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject code(int code) {
		try {
			return new JSONObject().put("code", String.valueOf(code));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}
}
