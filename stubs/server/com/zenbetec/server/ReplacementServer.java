/*
 * The replacement backend server: the app's own server can't be had here. A small HTTP server on
 * 127.0.0.1 (com.sun.net.httpserver and Gson) that keeps its data in memory and answers every
 * call the app makes, on the paths in com.zenbetec.app.util.Constant. It starts empty: users come
 * from registering through the app. It stands in for the operators' review by approving a
 * submitted doctor authentication when the status is next asked, stores uploaded pictures and
 * serves them back, and offers the releases it is given in the system property "xm.releases"
 * ("VERSION:RECOMMEND|FORCE:APK_PATH", comma-separated; none by default).
 */
package com.zenbetec.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenbetec.app.util.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each exchange passes through serve, which counts it in inFlight, then answer, which strips the
 * /xm/api prefix and sends /files/ paths to the files map, /upload to upload, and every other path
 * to the handler that routes() registered under the Constant URL minus Constant.BASE and its query
 * string. Handlers run one at a time under the server's own lock and return maps that Gson writes
 * as JSON, keeping nulls; an exception thrown while answering becomes a 500 reply. Users, saids,
 * likes, follows, collections, comments, messages and feedback all take ids from the one nextId
 * counter, which reset sets back to 1.
 */
public class ReplacementServer {
	/** Empty-list messages: the app's string resources that its screens compare. */
	static final String EMPTYDATA = "还没有医说", DATAEMPTY = "暂无数据", EMPTYINFOLISTDATA = "暂无消息",
			SEARCHNNODATA = "没有找到相关用户", SEARCHNODATA = "暂无推荐", NOMORE = "没有更多了";
	private static final String HOSPITALS = "src/main/assets/rank3_hospital-2015-6-16.sql";

	private static ReplacementServer shared;
	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final HttpServer http;
	private final String base;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();

	final List<User> users = new ArrayList<User>();
	final List<Feed> feeds = new ArrayList<Feed>();
	final List<Row> diggs = new ArrayList<Row>(), collections = new ArrayList<Row>(), follows = new ArrayList<Row>();
	final List<Comment> comments = new ArrayList<Comment>();
	final List<Message> messages = new ArrayList<Message>();
	final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final List<String> tokens = new ArrayList<String>();
	final List<String[]> releases = new ArrayList<String[]>();
	private final Map<String, byte[]> releaseFiles = new HashMap<String, byte[]>();
	private int givenReleases;
	/** How many bytes of files the server keeps at most; an upload past it is refused. */
	private long storageLimit = Long.MAX_VALUE;
	private int nextId = 1;
	private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

	interface Handler {
		Object handle(Map<String, String> q, JsonObject body) throws Exception;
	}

	static class User {
		int id;
		String mobile, psw, name = "", anonName, title = "", department = "", hospital = "", audit = "UNAUDIT";
		String avatar = "default.png", workcard = "", created, token;
		int avatarW = 1, avatarH = 1;
	}

	static class Feed {
		int id, userId;
		String text, type, anon, visible, time;
		Integer repostCur, repostRoot;
		boolean deleted;
		List<String[]> imgs = new ArrayList<String[]>();
	}

	static class Row {
		int id, a, b;
		String time;
	}

	static class Comment {
		int id, feedId, userId;
		Integer toComm;
		String text, type, toUsername, time;
	}

	static class Message {
		int id, userId, producerUserId, producerId, srcFeedId, newFeedId;
		String type, anon, text, srcText, time, status = "NOT_READ";
	}

	/** Starts a server on 127.0.0.1 at the port (0 for any free one) with the base path "/xm/api". */
	public ReplacementServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/xm/api";
		http.createContext("/", this::serve);
		if (System.getProperty("xm.api") == null) {
			System.setProperty("xm.api", base); // before the app's Constant reads it
		}
		files.put("default.png", DEFAULT_AVATAR);
		http.setExecutor(Executors.newFixedThreadPool(4));
		routes();
		String given = System.getProperty("xm.releases", "");
		for (String r : given.split(",")) {
			if (r.trim().length() > 0) {
				String[] p = r.trim().split(":", 3);
				addRelease(p[0], p[1], new File(p[2]));
			}
		}
		givenReleases = releases.size();
		http.start();
	}

	/**
	 * The one server of this JVM, started on a free port on first use, with the system property
	 * "xm.api" pointing the app at it. Set before the app first builds an address.
	 */
	public static synchronized ReplacementServer shared() throws IOException {
		if (shared == null) {
			shared = new ReplacementServer(0);
		}
		return shared;
	}

	public String base() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	/** Forgets every user, said and file, and the releases added since it started. */
	public synchronized void reset() {
		users.clear();
		feeds.clear();
		diggs.clear();
		collections.clear();
		follows.clear();
		comments.clear();
		messages.clear();
		feedbacks.clear();
		files.clear();
		tokens.clear();
		files.put("default.png", DEFAULT_AVATAR);
		releases.subList(givenReleases, releases.size()).clear();
		storageLimit = Long.MAX_VALUE;
		for (String[] r : releases) {
			files.put(r[2], releaseFiles.get(r[2]));
		}
		nextId = 1;
	}

	public synchronized void setStorageLimit(long bytes) {
		storageLimit = bytes;
	}

	/** Offers a release of the app, with the apk the server then serves. */
	public synchronized void addRelease(String version, String upgradeType, File apk) throws IOException {
		String key = "app-" + version + ".apk";
		releaseFiles.put(key, Files.readAllBytes(apk.toPath()));
		files.put(key, releaseFiles.get(key));
		releases.add(new String[] { version, upgradeType, key });
	}

	// ---- HTTP ----

	/** How many calls are being answered now. */
	public int inFlight() {
		return inFlight.get();
	}

	private void serve(HttpExchange ex) throws IOException {
		inFlight.incrementAndGet();
		try {
			answer(ex);
		} finally {
			inFlight.decrementAndGet();
		}
	}

	private void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		byte[] in = read(ex.getRequestBody());
		int status = 200;
		byte[] out;
		String type = "application/json;charset=utf-8";
		try {
			String p = path.startsWith("/xm/api") ? path.substring("/xm/api".length()) : path;
			if (p.startsWith("/files/")) {
				synchronized (this) {
					out = files.get(URLDecoder.decode(p.substring(7), "UTF-8"));
				}
				type = "application/octet-stream";
				if (out == null) {
					status = 404;
					out = new byte[0];
				}
			} else if (p.equals("/upload")) {
				Object[] r = upload(q, in);
				status = (Integer) r[0];
				out = gson.toJson(r[1]).getBytes("UTF-8");
			} else {
				Handler h = routes.get(p);
				if (h == null) {
					status = 404;
					out = gson.toJson(reply("404", "no such call")).getBytes("UTF-8");
				} else {
					JsonObject body = in.length == 0 ? new JsonObject() : new JsonParser().parse(new String(in, "UTF-8")).getAsJsonObject();
					Object r;
					synchronized (this) {
						r = h.handle(q, body);
					}
					out = gson.toJson(r).getBytes("UTF-8");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = gson.toJson(reply("500", String.valueOf(e))).getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	private synchronized Object[] upload(Map<String, String> q, byte[] data) {
		if (!tokens.contains(q.get("token"))) {
			return new Object[] { 401, one("error", "invalid upload token") };
		}
		if (data.length == 0 || q.get("key") == null) {
			return new Object[] { 400, one("error", "empty upload") };
		}
		long stored = data.length;
		for (byte[] f : files.values()) {
			stored += f.length;
		}
		if (stored > storageLimit) {
			return new Object[] { 413, one("error", "storage full") };
		}
		files.put(q.get("key"), data);
		return new Object[] { 200, one("key", q.get("key")) };
	}

	// ---- helpers ----

	private static Map<String, Object> one(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(k, v);
		return m;
	}

	static Map<String, Object> reply(String code, String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.put("msg", msg);
		return m;
	}

	static Map<String, Object> reply(String code, String msg, Object data) {
		Map<String, Object> m = reply(code, msg);
		m.put("data", data);
		return m;
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static int num(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private String url(String key) {
		return base + "/files/" + key;
	}

	/** The rows of one page (page_num from 1), or null when the page has none. */
	private static <T> List<T> page(List<T> all, Map<String, String> q) {
		int n = Math.max(num(q.getOrDefault("page_num", "1")), 1), size = Math.max(num(q.getOrDefault("page_size", "10")), 1);
		int from = (n - 1) * size;
		return from >= all.size() ? null : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	User user(String id) {
		int n = id == null ? -1 : num(id);
		for (User u : users) {
			if (u.id == n) {
				return u;
			}
		}
		return null;
	}

	private User byMobile(String mobile) {
		for (User u : users) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	private Feed feed(int id) {
		for (Feed f : feeds) {
			if (f.id == id) {
				return f;
			}
		}
		return null;
	}

	private Row follow(int from, int to) {
		for (Row r : follows) {
			if (r.a == from && r.b == to) {
				return r;
			}
		}
		return null;
	}

	private Row find(List<Row> rows, int a, int b) {
		for (Row r : rows) {
			if (r.a == a && r.b == b) {
				return r;
			}
		}
		return null;
	}

	/** A new row from a to b, such as a like of a said by a user. */
	private Row add(List<Row> rows, int a, int b) {
		Row r = new Row();
		r.id = nextId++;
		r.a = a;
		r.b = b;
		r.time = now();
		rows.add(r);
		return r;
	}

	/** A like, user a of said b, as the like calls answer it. */
	private static Map<String, Object> digg(Row r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("digg_id", String.valueOf(r.id));
		m.put("digg_feed_id", String.valueOf(r.b));
		m.put("digg_user_id", String.valueOf(r.a));
		m.put("digg_text", "赞了这条医说");
		m.put("digg_create_time", r.time);
		return m;
	}

	private Row byId(List<Row> rows, int id) {
		for (Row r : rows) {
			if (r.id == id) {
				return r;
			}
		}
		return null;
	}

	private Map<String, Object> img(User u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("attach_save_name", u.avatar);
		m.put("attach_save_url", url(u.avatar));
		m.put("attach_img_width", String.valueOf(u.avatarW));
		m.put("attach_img_height", String.valueOf(u.avatarH));
		return m;
	}

	/** The user's record, as login, register and update answer it. */
	private Map<String, Object> record(User u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("user_id", String.valueOf(u.id));
		m.put("user_name", u.name);
		m.put("user_anon_name", u.anonName);
		m.put("user_email", "");
		m.put("user_mobile", u.mobile);
		m.put("user_sex", "");
		m.put("user_desc", "");
		m.put("user_title", u.title);
		m.put("user_department", u.department);
		m.put("user_hospital", u.hospital);
		m.put("user_audit_status", u.audit);
		m.put("user_workcard_src", u.workcard);
		m.put("user_create_time", u.created);
		m.put("user_modify_time", now());
		m.put("user_last_login_time", now());
		m.put("user_type", "ANDROID");
		m.put("access_token", u.token);
		m.put("login_id", String.valueOf(u.id));
		m.put("user_avatar_src", img(u));
		return m;
	}

	/** The user's record as others see it: without the access token. */
	private Map<String, Object> profile(User u) {
		Map<String, Object> m = record(u);
		m.remove("access_token");
		return m;
	}

	/** A user row with the follow between from and to, as lists of people show it. */
	private Map<String, Object> userRow(User u, int from, int to) {
		Map<String, Object> m = profile(u);
		Row r = follow(from, to);
		m.put("fs_id", r == null ? "" : String.valueOf(r.id));
		m.put("fs_relation", r == null ? "" : follow(to, from) != null ? "TWO_WAY" : "ONE_WAY");
		m.put("fs_from_user_id", String.valueOf(from));
		m.put("fs_to_user_id", String.valueOf(to));
		return m;
	}

	private List<Map<String, Object>> imgs(Feed f) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String[] i : f.imgs) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("attach_id", i[0]);
			m.put("attach_name", i[0]);
			m.put("attach_save_name", i[0]);
			m.put("attach_save_url", url(i[0]));
			m.put("attach_save_domain", base);
			m.put("attach_img_width", i[2]);
			m.put("attach_img_height", i[1]);
			m.put("attach_size", String.valueOf(files.containsKey(i[0]) ? files.get(i[0]).length : 0));
			m.put("attach_create_time", f.time);
			m.put("attach_ext", "jpg");
			list.add(m);
		}
		return list;
	}

	private int reposts(Feed f) {
		int n = 0;
		for (Feed r : feeds) {
			if (!r.deleted && (Integer.valueOf(f.id).equals(r.repostCur) || Integer.valueOf(f.id).equals(r.repostRoot))) {
				n++;
			}
		}
		return n;
	}

	private String shownName(User u, Feed f) {
		return "YES".equals(f.anon) ? u.anonName : u.name;
	}

	/** A said as a feed row, seen by the user viewer. */
	private Map<String, Object> item(Feed f, int viewer) {
		User u = user(String.valueOf(f.userId));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("feed_id", String.valueOf(f.id));
		m.put("feed_user_id", String.valueOf(f.userId));
		m.put("feed_text", f.text);
		m.put("feed_type", f.type);
		m.put("feed_publish_time", f.time);
		m.put("feed_is_anon", f.anon);
		int c = 0, d = 0;
		for (Comment x : comments) {
			c += x.feedId == f.id ? 1 : 0;
		}
		Row mine = null;
		for (Row x : diggs) {
			if (x.b == f.id) {
				d++;
				mine = x.a == viewer ? x : mine;
			}
		}
		m.put("feed_comment_count", String.valueOf(c));
		m.put("feed_repost_count", String.valueOf(reposts(f)));
		m.put("feed_digg_count", String.valueOf(d));
		m.put("feed_visible", f.visible);
		m.put("feed_long", "");
		m.put("feed_lat", "");
		Feed root = f.repostRoot == null ? null : feed(f.repostRoot);
		if (root != null) {
			User ru = user(String.valueOf(root.userId));
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("feed_id", String.valueOf(root.id));
			r.put("feed_user_id", String.valueOf(root.userId));
			r.put("user_name", shownName(ru, root));
			r.put("feed_text", root.deleted ? null : root.text);
			r.put("feed_img_ids", imgs(root));
			m.put("feed_repost_feed_id", r);
		} else {
			m.put("feed_repost_feed_id", null);
		}
		m.put("feed_img_ids", imgs(f));
		m.put("feed_repost_src", new ArrayList<Object>());
		m.put("user_id", String.valueOf(u.id));
		m.put("user_name", shownName(u, f));
		m.put("user_anon_name", u.anonName);
		m.put("user_avatar_src", img(u));
		m.put("user_title", u.title);
		m.put("user_department", u.department);
		m.put("user_hospital", u.hospital);
		m.put("user_last_login_time", "");
		m.put("digg_id", mine == null ? null : String.valueOf(mine.id));
		m.put("is_digg", mine != null);
		m.put("is_collection", find(collections, viewer, f.id) != null);
		return m;
	}

	/**
	 * A page of a list. Past its end the code says so, and the message is the screen's empty-list
	 * text only when the whole list is empty (page 1), since some screens show their empty view
	 * on that text alone.
	 */
	private static Map<String, Object> list(List<?> rows, Map<String, String> q, String emptyCode, String emptyMsg) {
		return rows != null ? reply("100", "", rows) : reply(emptyCode, "1".equals(q.getOrDefault("page_num", "1")) ? emptyMsg : NOMORE);
	}

	private List<Map<String, Object>> items(List<Feed> all, int viewer) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Feed f : all) {
			out.add(item(f, viewer));
		}
		return out;
	}

	private void message(int to, String type, User producer, int producerId, Feed src, Integer newFeedId, String text) {
		if (producer.id == to) {
			return;
		}
		Message m = new Message();
		m.id = nextId++;
		m.userId = to;
		m.type = type;
		m.producerUserId = producer.id;
		m.producerId = producerId;
		m.anon = src == null ? "NO" : src.anon;
		m.text = text;
		m.srcText = src == null ? "" : src.text;
		m.srcFeedId = src == null ? 0 : src.id;
		m.newFeedId = newFeedId == null ? 0 : newFeedId;
		m.time = now();
		messages.add(m);
	}

	// ---- the calls ----

	private void route(String url, Handler h) {
		routes.put(url.substring(Constant.BASE.length()).replaceAll("\\?.*", ""), h);
	}

	private void routes() {
		route(Constant.REGIST_URL, (q, b) -> {
			String mobile = s(b, "user_mobile"), psw = s(b, "user_psw");
			if (mobile == null || psw == null || psw.isEmpty()) {
				return reply("300", "手机号和密码不能为空");
			}
			if (byMobile(mobile) != null) {
				return reply("300", "该手机号已注册");
			}
			User u = new User();
			u.id = nextId++;
			u.mobile = mobile;
			u.psw = psw;
			u.anonName = "匿名医生" + u.id;
			u.created = now();
			u.token = UUID.randomUUID().toString();
			users.add(u);
			return reply("100", "注册成功", record(u));
		});
		route(Constant.LOG_URL, (q, b) -> {
			User u = byMobile(String.valueOf(s(b, "user_mobile")));
			if (u == null) {
				return reply("400", "该用户不存在");
			}
			if (!u.psw.equals(s(b, "user_psw"))) {
				return reply("401", "密码错误");
			}
			u.token = UUID.randomUUID().toString();
			return reply("100", "登录成功", record(u));
		});
		route(Constant.RESETPASS, (q, b) -> {
			User u = byMobile(String.valueOf(s(b, "user_mobile")));
			if (u == null) {
				return reply("300", "该用户不存在");
			}
			String psw = s(b, "user_new_psw");
			if (psw == null || psw.isEmpty()) {
				return reply("300", "密码不能为空");
			}
			u.psw = psw;
			return reply("100", "密码已重置", record(u));
		});
		route(Constant.getUserstatu(null), (q, b) -> {
			User u = byMobile(String.valueOf(q.get("user_mobile")));
			if (u == null) {
				return reply("300", "该用户不存在");
			}
			if ("AUDITING".equals(u.audit)) {
				u.audit = "AUDITED"; // the operators' review
			}
			return reply("100", "", one("user_audit_status", u.audit));
		});
		route(Constant.UPDATEUSERDATA, (q, b) -> {
			User u = user(s(b, "user_id"));
			if (u == null) {
				return reply("300", "该用户不存在");
			}
			if (s(b, "user_name") != null) {
				u.name = s(b, "user_name");
			}
			if (s(b, "user_avatar_src") != null) {
				JsonObject a = new JsonParser().parse(s(b, "user_avatar_src")).getAsJsonObject();
				u.avatar = s(a, "name");
				u.avatarW = num(s(a, "width"));
				u.avatarH = num(s(a, "height"));
			}
			for (String k : new String[] { "user_title", "user_department", "user_hospital" }) {
				if (s(b, k) != null) {
					String v = s(b, k);
					if (k.equals("user_title")) {
						u.title = v;
					} else if (k.equals("user_department")) {
						u.department = v;
					} else {
						u.hospital = v;
					}
				}
			}
			if (s(b, "user_workcard_src") != null) {
				u.workcard = s(new JsonParser().parse(s(b, "user_workcard_src")).getAsJsonObject(), "name");
				u.audit = "AUDITING";
			}
			return reply("100", "保存成功", record(u));
		});
		route(Constant.LOGOUT, (q, b) -> {
			User u = user(s(b, "login_id"));
			if (u != null) {
				u.token = null;
			}
			return reply("100", "已退出");
		});
		route(Constant.getEveryPersonData(null), (q, b) -> {
			User u = user(q.get("user_id"));
			if (u == null) {
				return reply("300", "该用户不存在");
			}
			int me = num(q.get("current_user_id"));
			Map<String, Object> m = userRow(u, me, u.id);
			int fans = 0;
			for (Row r : follows) {
				fans += r.b == u.id ? 1 : 0;
			}
			m.put("followers_count", String.valueOf(fans));
			return reply("100", "", m);
		});
		route(Constant.getSearchUserList(null), (q, b) -> {
			int me = num(q.get("current_user_id"));
			String key = q.getOrDefault("keywords", "").trim();
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (User u : users) {
				if (u.id != me && !key.isEmpty() && u.name.contains(key)) {
					all.add(userRow(u, me, u.id));
				}
			}
			return list(page(all, q), q, "300", SEARCHNNODATA);
		});
		route(Constant.getAtten(null), (q, b) -> {
			int me = num(q.get("fs_from_user_id"));
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (int i = follows.size() - 1; i >= 0; i--) {
				Row r = follows.get(i);
				if (r.a == me) {
					all.add(userRow(user(String.valueOf(r.b)), me, r.b));
				}
			}
			return list(page(all, q), q, "400", DATAEMPTY);
		});
		route(Constant.getFans(null), (q, b) -> {
			int me = num(q.get("fs_to_user_id"));
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (int i = follows.size() - 1; i >= 0; i--) {
				Row r = follows.get(i);
				if (r.b == me) {
					all.add(userRow(user(String.valueOf(r.a)), r.a, me));
				}
			}
			return list(page(all, q), q, "400", DATAEMPTY);
		});
		route(Constant.FOCUSON, (q, b) -> {
			int from = num(s(b, "fs_from_user_id")), to = num(s(b, "fs_to_user_id"));
			User fu = user(String.valueOf(from)), tu = user(String.valueOf(to));
			if (fu == null || tu == null) {
				return reply("400", "该用户不存在");
			}
			if (from == to) {
				return reply("300", "不能关注自己");
			}
			if (follow(from, to) != null) {
				return reply("300", "已关注");
			}
			Row r = add(follows, from, to);
			message(to, "OTHER", fu, r.id, null, null, "关注了你");
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("fs_id", String.valueOf(r.id));
			m.put("fs_from_user_id", String.valueOf(from));
			m.put("fs_to_user_id", String.valueOf(to));
			m.put("fs_relation", follow(to, from) != null ? "TWO_WAY" : "ONE_WAY");
			m.put("fs_modify_time", r.time);
			return reply("100", "关注成功", m);
		});
		route(Constant.UNFOCUSON, (q, b) -> {
			// The relation named by fs_id is between the current user and another; the current
			// user's follow of that other one goes. Without fs_id, fs_to_user_id names the other.
			Row r = s(b, "fs_id") == null ? null : byId(follows, num(s(b, "fs_id")));
			int me = s(b, "current_user_id") != null ? num(s(b, "current_user_id")) : r != null ? r.a : -1;
			int other = r != null ? (r.a == me ? r.b : r.a) : num(String.valueOf(s(b, "fs_to_user_id")));
			Row mine = follow(me, other);
			if (mine == null) {
				return reply("400", "还没有关注");
			}
			follows.remove(mine);
			return reply("100", "已取消关注");
		});
		route(Constant.getAnyFriendList(null), (q, b) -> {
			User me = user(q.get("current_user_id"));
			String type = q.get("friend_type");
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (User u : users) {
				if (me == null || u.id == me.id) {
					continue;
				}
				boolean fit = "RECOMMEND".equals(type) ? follow(me.id, u.id) == null
						: "WORKMATE".equals(type) ? !me.hospital.isEmpty() && me.hospital.equals(u.hospital)
								: "PEERS".equals(type) && !me.department.isEmpty() && me.department.equals(u.department);
				if (fit) {
					Map<String, Object> m = profile(u);
					Row f = follow(me.id, u.id);
					m.put("isAtt", f != null);
					m.put("fs_id", f == null ? null : String.valueOf(f.id));
					all.add(m);
				}
			}
			List<Map<String, Object>> rows = page(all, q);
			return rows != null || !"1".equals(q.getOrDefault("page_num", "1")) ? list(rows, q, "300", NOMORE) : reply("304", SEARCHNODATA);
		});
		route(Constant.CONTACTS, (q, b) -> {
			int me = num(s(b, "user_id"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			JsonArray contacts = b.has("contacts") ? b.getAsJsonArray("contacts") : new JsonArray();
			for (JsonElement e : contacts) {
				User u = byMobile(String.valueOf(s(e.getAsJsonObject(), "user_mobile")));
				if (u != null && u.id != me) {
					Map<String, Object> m = profile(u);
					m.put("contacts_username", s(e.getAsJsonObject(), "contacts_username"));
					m.put("isAtt", follow(me, u.id) != null);
					rows.add(m);
				}
			}
			return reply("100", "", rows);
		});
		// saids
		route(Constant.SENDNEWSAID, (q, b) -> {
			User u = user(s(b, "feed_user_id"));
			String text = s(b, "feed_text");
			if (u == null) {
				return reply("300", "该用户不存在");
			}
			if (text == null || text.trim().isEmpty()) {
				return reply("300", "内容不能为空");
			}
			Feed f = new Feed();
			f.userId = u.id;
			f.text = text;
			f.type = s(b, "feed_type");
			f.anon = "YES".equals(s(b, "feed_is_anon")) ? "YES" : "NO";
			f.visible = String.valueOf(s(b, "feed_visible"));
			f.time = now();
			Feed cur = null;
			if ("REPOST_TEXT".equals(f.type)) {
				cur = feed(num(String.valueOf(s(b, "feed_repost_cur_feed_id"))));
				if (cur == null || cur.deleted) {
					return reply("300", "原医说已删除");
				}
				f.repostCur = cur.id;
				f.repostRoot = cur.repostRoot != null ? cur.repostRoot : cur.id;
			} else if (s(b, "feed_img_ids") != null) {
				for (JsonElement e : new JsonParser().parse(s(b, "feed_img_ids")).getAsJsonArray()) {
					JsonObject o = e.getAsJsonObject();
					if (!files.containsKey(s(o, "name"))) {
						return reply("300", "图片不存在: " + s(o, "name"));
					}
					f.imgs.add(new String[] { s(o, "name"), s(o, "height"), s(o, "width") });
				}
			}
			f.id = nextId++;
			feeds.add(f);
			if (cur != null) {
				message(cur.userId, "REPOST", u, f.id, cur, f.id, f.text);
			}
			Map<String, Object> data = item(f, u.id);
			return reply("100", "发布成功", data);
		});
		route(Constant.DELETSAID, (q, b) -> {
			Feed f = feed(num(String.valueOf(s(b, "feed_id"))));
			if (f == null || f.deleted) {
				return reply("300", "该医说已删除");
			}
			f.deleted = true;
			return reply("100", "删除成功", one("feed_id", String.valueOf(f.id)));
		});
		route(Constant.getNewSaiUrl(null), (q, b) -> {
			int me = num(q.get("current_user_id"));
			List<Feed> all = new ArrayList<Feed>();
			for (int i = feeds.size() - 1; i >= 0; i--) {
				Feed f = feeds.get(i);
				if (!f.deleted && (f.userId == me || follow(me, f.userId) != null)) {
					all.add(f);
				}
			}
			List<Feed> rows = page(all, q);
			return list(rows == null ? null : items(rows, me), q, "300", EMPTYDATA);
		});
		route(Constant.getMySaiUrl(null), (q, b) -> {
			int who = num(q.get("user_id")), me = num(q.get("current_user_id"));
			List<Feed> all = new ArrayList<Feed>();
			for (int i = feeds.size() - 1; i >= 0; i--) {
				Feed f = feeds.get(i);
				if (!f.deleted && f.userId == who && (who == me || "NO".equals(f.anon))) {
					all.add(f);
				}
			}
			List<Feed> rows = page(all, q);
			return list(rows == null ? null : items(rows, me), q, "300", EMPTYDATA);
		});
		route(Constant.getSingleFeed(null), (q, b) -> {
			Feed f = feed(num(String.valueOf(q.get("feed_id"))));
			return f == null || f.deleted ? reply("300", "该医说已删除") : reply("100", "", item(f, num(q.get("current_user_id"))));
		});
		route(Constant.getIsdeletSaid(null), (q, b) -> {
			Feed f = feed(num(String.valueOf(q.get("feed_id"))));
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("is_delete", f == null || f.deleted ? "YES" : "NO");
			m.put("feed_id", q.get("feed_id"));
			return reply("100", "", m);
		});
		route(Constant.getBrodIdList(null), (q, b) -> {
			int id = num(String.valueOf(q.get("feed_id")));
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (int i = feeds.size() - 1; i >= 0; i--) {
				Feed f = feeds.get(i);
				if (!f.deleted && (Integer.valueOf(id).equals(f.repostCur) || Integer.valueOf(id).equals(f.repostRoot))) {
					User u = user(String.valueOf(f.userId));
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					m.put("repost_id", String.valueOf(f.id));
					m.put("repost_feed_id", String.valueOf(id));
					m.put("repost_user_id", String.valueOf(u.id));
					m.put("repost_text", f.text);
					m.put("repost_create_time", f.time);
					m.put("feed_text", f.text);
					m.put("user_name", shownName(u, f));
					m.put("user_avatar_src", img(u));
					m.put("user_anon_name", u.anonName);
					all.add(m);
				}
			}
			return list(page(all, q), q, "300", DATAEMPTY);
		});
		// likes
		route(Constant.DIGGST, (q, b) -> {
			Feed f = feed(num(String.valueOf(s(b, "digg_feed_id"))));
			User u = user(s(b, "digg_user_id"));
			if (f == null || f.deleted || u == null) {
				return reply("300", "该医说已删除");
			}
			if (find(diggs, u.id, f.id) != null) {
				return reply("300", "已经赞过了");
			}
			Row r = add(diggs, u.id, f.id);
			message(f.userId, "DIGG", u, r.id, f, null, "赞了这条医说");
			return reply("100", "点赞成功", digg(r));
		});
		route(Constant.CANCLEDIGGST, (q, b) -> {
			Row r = s(b, "digg_id") == null ? null : byId(diggs, num(s(b, "digg_id")));
			if (r == null || r.b != num(String.valueOf(s(b, "digg_feed_id")))) {
				return reply("300", "还没有赞过");
			}
			diggs.remove(r);
			return reply("100", "已取消赞");
		});
		route(Constant.getIdFeeddiggsList(null), (q, b) -> {
			int id = num(String.valueOf(q.get("feed_id")));
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (int i = diggs.size() - 1; i >= 0; i--) {
				Row r = diggs.get(i);
				if (r.b == id) {
					User u = user(String.valueOf(r.a));
					Map<String, Object> m = digg(r);
					m.put("user_name", u.name);
					m.put("user_anon_name", u.anonName);
					m.put("user_avatar_src", img(u));
					all.add(m);
				}
			}
			return list(page(all, q), q, "300", DATAEMPTY);
		});
		// collections
		route(Constant.COLLECTION, (q, b) -> {
			User u = user(s(b, "co_user_id"));
			Feed f = feed(num(String.valueOf(s(b, "co_feed_id"))));
			if (u == null || f == null || f.deleted) {
				return reply("300", "该医说已删除");
			}
			if (find(collections, u.id, f.id) != null) {
				return reply("300", "已收藏");
			}
			add(collections, u.id, f.id);
			return reply("100", "收藏成功");
		});
		route(Constant.CANCLECOLLECTION, (q, b) -> {
			Row r = byId(collections, num(String.valueOf(s(b, "co_id"))));
			if (r == null) {
				return reply("300", "没有这条收藏");
			}
			collections.remove(r);
			return reply("100", "已取消收藏");
		});
		route(Constant.getMycollection(null), (q, b) -> {
			int me = num(q.get("current_user_id"));
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (int i = collections.size() - 1; i >= 0; i--) {
				Row r = collections.get(i);
				Feed f = feed(r.b);
				if (r.a == me && !f.deleted) {
					Map<String, Object> m = item(f, me);
					m.put("co_id", String.valueOf(r.id));
					all.add(m);
				}
			}
			return list(page(all, q), q, "300", EMPTYDATA);
		});
		// comments
		route(Constant.POSTCOMMENT, (q, b) -> {
			Feed f = feed(num(String.valueOf(s(b, "comm_feed_id"))));
			User u = user(s(b, "comm_user_id"));
			String text = s(b, "comm_text");
			if (f == null || f.deleted || u == null) {
				return reply("300", "该医说已删除");
			}
			if (text == null || text.trim().isEmpty()) {
				return reply("300", "内容不能为空");
			}
			Comment c = new Comment();
			c.id = nextId++;
			c.feedId = f.id;
			c.userId = u.id;
			c.text = text;
			c.type = "TO_COMM".equals(s(b, "comm_type")) ? "TO_COMM" : "TO_FEED";
			Comment to = null;
			for (Comment x : comments) {
				to = s(b, "comm_to_comm_id") != null && x.id == num(s(b, "comm_to_comm_id")) ? x : to;
			}
			if ("TO_COMM".equals(c.type) && to == null) {
				return reply("300", "该评论已删除");
			}
			c.toComm = to == null ? null : to.id;
			c.toUsername = to == null ? null : "YES".equals(f.anon) ? user(String.valueOf(to.userId)).anonName : user(String.valueOf(to.userId)).name;
			c.time = now();
			comments.add(c);
			message(to != null ? to.userId : f.userId, "COMM", u, c.id, f, null, text);
			return reply("100", "评论成功", comment(c, false));
		});
		route(Constant.DELCOMMENTSAID, (q, b) -> {
			for (Comment c : comments) {
				if (c.id == num(String.valueOf(s(b, "comm_id"))) && c.feedId == num(String.valueOf(s(b, "comm_feed_id")))) {
					comments.remove(c);
					return reply("100", "删除成功");
				}
			}
			return reply("300", "该评论已删除");
		});
		route(Constant.getIdCommentsList(null), (q, b) -> {
			int id = num(String.valueOf(q.get("feed_id")));
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (int i = comments.size() - 1; i >= 0; i--) {
				if (comments.get(i).feedId == id) {
					all.add(comment(comments.get(i), true));
				}
			}
			return list(page(all, q), q, "300", DATAEMPTY);
		});
		// messages
		route(Constant.getMessageList(null), (q, b) -> {
			int me = num(q.get("msg_user_id"));
			List<Message> all = new ArrayList<Message>();
			for (int i = messages.size() - 1; i >= 0; i--) {
				Message m = messages.get(i);
				if (m.userId == me && m.type.equals(q.get("msg_type"))) {
					all.add(m);
				}
			}
			List<Message> rows = page(all, q);
			if (rows == null) {
				return list(null, q, "300", EMPTYINFOLISTDATA);
			}
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Message m : rows) {
				out.add(message(m));
				m.status = "READ";
			}
			return reply("100", "", out);
		});
		// the rest
		route(Constant.getUpToken(), (q, b) -> {
			String t = UUID.randomUUID().toString();
			tokens.add(t);
			Map<String, Object> m = reply("100", "");
			m.put("upToken", t);
			return m;
		});
		route(Constant.FEEDBACK, (q, b) -> {
			if (s(b, "fb_content") == null || s(b, "fb_content").trim().isEmpty()) {
				return reply("300", "内容不能为空");
			}
			Map<String, String> fb = new LinkedHashMap<String, String>();
			for (String k : b.keySet()) {
				fb.put(k, s(b, k));
			}
			fb.put("fb_id", String.valueOf(nextId++));
			fb.put("fb_create_time", now());
			feedbacks.add(fb);
			return reply("100", "提交成功", fb);
		});
		route(Constant.getHospitalList(null), (q, b) -> {
			String name = q.getOrDefault("his_name", "").trim();
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			Matcher m = Pattern.compile("VALUES \\((\\d+), '([^']*)', '([^']*)', '([^']*)', '([^']*)', '([^']*)', '([^']*)'\\)")
					.matcher(new String(Files.readAllBytes(new File(HOSPITALS).toPath()), "UTF-8"));
			String[] keys = { "his_id", "his_province", "his_city", "his_district", "his_name", "his_alias", "his_rank" };
			while (m.find()) {
				if (!name.isEmpty() && (m.group(5).contains(name) || m.group(6).contains(name))) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					for (int i = 0; i < keys.length; i++) {
						row.put(keys[i], m.group(i + 1));
					}
					all.add(row);
				}
			}
			return list(page(all, q), q, "300", DATAEMPTY);
		});
		route(Constant.getUpVerson(null), (q, b) -> {
			String[] best = null;
			for (String[] r : releases) {
				if (newer(r[0], q.getOrDefault("cur_app_num", "0")) && (best == null || newer(r[0], best[0]))) {
					best = r;
				}
			}
			if (best == null) {
				return reply("300", "已是最新版本");
			}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("ver_id", best[0]);
			d.put("ver_app_num", best[0]);
			d.put("ver_os_type", "ANDROID");
			d.put("ver_upgrade_type", best[1]);
			d.put("ver_app_size", String.valueOf(files.get(best[2]).length));
			d.put("ver_app_url", url(best[2]));
			d.put("ver_desc", "新版本 " + best[0]);
			d.put("ver_release_time", now());
			return reply("100", "", d);
		});
	}

	/** Whether version a is above version b, compared number by number. */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, r = i < y.length ? num(y[i]) : 0;
			if (p != r) {
				return p > r;
			}
		}
		return false;
	}

	private Map<String, Object> comment(Comment c, boolean withTarget) {
		User u = user(String.valueOf(c.userId));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("comm_id", String.valueOf(c.id));
		m.put("comm_feed_id", String.valueOf(c.feedId));
		m.put("comm_user_id", String.valueOf(c.userId));
		m.put("comm_to_comm_username", c.toUsername);
		m.put("comm_type", c.type);
		m.put("comm_text", c.text);
		m.put("comm_create_time", c.time);
		m.put("user_name", u.name);
		m.put("user_anon_name", u.anonName);
		if (!withTarget) {
			m.put("comm_to_comm_id", c.toComm == null ? null : String.valueOf(c.toComm));
			return m;
		}
		m.put("user_avatar_src", img(u));
		Comment to = null;
		for (Comment x : comments) {
			to = c.toComm != null && x.id == c.toComm ? x : to;
		}
		if (to == null) {
			m.put("comm_to_comm_id", null);
		} else {
			Map<String, Object> t = comment(to, false);
			m.put("comm_to_comm_id", t);
		}
		return m;
	}

	private Map<String, Object> message(Message msg) {
		User p = user(String.valueOf(msg.producerUserId)), c = user(String.valueOf(msg.userId));
		Feed src = msg.srcFeedId == 0 ? null : feed(msg.srcFeedId);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("msg_id", String.valueOf(msg.id));
		m.put("msg_new_feed_id", msg.newFeedId == 0 ? "" : String.valueOf(msg.newFeedId));
		m.put("msg_user_id", String.valueOf(msg.userId));
		m.put("msg_producer_user_id", String.valueOf(p.id));
		m.put("msg_producer_id", String.valueOf(msg.producerId));
		m.put("msg_producer_anoname", p.anonName);
		m.put("msg_is_anon", msg.anon);
		m.put("msg_text", msg.text);
		m.put("msg_src_text", src == null || src.deleted ? "" : msg.srcText);
		m.put("msg_src_feed_id", src == null || src.deleted ? "" : String.valueOf(src.id));
		m.put("msg_create_time", msg.time);
		m.put("msg_status", msg.status);
		m.put("msg_type", msg.type);
		m.put("msg_consumer_name", c.name);
		m.put("msg_producer_name", p.name);
		m.put("msg_producer_avatar", img(p));
		return m;
	}

	/** A 1x1 grey PNG, the picture of a user who has set none. */
	static final byte[] DEFAULT_AVATAR = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPo6OgAAAMEAYFL09IQAAAAAElFTkSuQmCC");
}
