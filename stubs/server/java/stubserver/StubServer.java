// 应用后台的替身(stand-in replacement of the app's backend): 核心 — HTTP 服务、请求解析、内存数据、路由
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	/** 一个接口: 由请求算出应答(JsonElement = JSON, String = HTML, File = 文件) */
	interface Api {
		Object call(Req r) throws Exception;
	}

	/** 上传的文件 */
	static final class Part {
		String field, filename;
		byte[] bytes;
	}

	/** 一次请求: 表单/查询字段、param(JSON)、上传文件 */
	static final class Req {
		final Map<String, String> f = new HashMap<>();
		JsonObject p = new JsonObject();
		final List<Part> files = new ArrayList<>();
		String base; // http://host:port

		boolean has(String k) {
			return (p.has(k) && !p.get(k).isJsonNull()) || f.containsKey(k);
		}

		String s(String k) {
			if (p.has(k) && !p.get(k).isJsonNull()) {
				JsonElement e = p.get(k);
				return e.isJsonPrimitive() ? e.getAsString() : e.toString();
			}
			String v = f.get(k);
			return v == null ? "" : v.trim();
		}

		JsonElement e(String k) {
			if (p.has(k)) {
				JsonElement e = p.get(k);
				if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) return JsonParser.parseString(e.getAsString());
				return e;
			}
			String v = f.get(k);
			return v == null || v.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(v);
		}

		int i(String k, int def) {
			try {
				return (int) Double.parseDouble(s(k));
			} catch (Exception e) {
				return def;
			}
		}

		double d(String k) {
			try {
				return Double.parseDouble(s(k));
			} catch (Exception e) {
				return Double.NaN;
			}
		}

		String url(String file) {
			return base + "/szhd/files/" + file;
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	static final String TF = "yyyy-MM-dd HH:mm:ss";

	final JsonObject db;
	final Map<String, Api> apis = new LinkedHashMap<>();
	final File filesDir, seedFiles;
	private final HttpServer http;

	private StubServer(int port, JsonObject db, File seedFiles) throws IOException {
		this.db = db;
		this.filesDir = Files.createTempDirectory("stubserver-files").toFile();
		this.seedFiles = seedFiles;
		MapApi.register(this);
		AlarmApi.register(this);
		BeaconApi.register(this);
		StationApi.register(this);
		TaskApi.register(this);
		Geo.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	/** 启动(port 0 = 任意空闲端口); 数据取自系统属性 stubserver.data, 缺省 stubs/server/data.json; 数据旁的 files/ 里是预置的文件 */
	public static StubServer start(int port) {
		try {
			File f = new File(System.getProperty("stubserver.data", "stubs/server/data.json"));
			JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
			rebase(db);
			return new StubServer(port, db, new File(f.getAbsoluteFile().getParentFile(), "files"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
		File[] fs = filesDir.listFiles();
		if (fs != null) for (File f : fs) f.delete();
		filesDir.delete();
	}

	/** 端口: 参数, 或系统属性 stubserver.port, 缺省 8090 */
	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8090));
		System.out.println("stubs/server: http://127.0.0.1:" + s.getPort() + "/szhd/<Name>, " + s.apis.size() + " 个接口");
	}

	void api(String name, Api a) {
		apis.put(name, a);
	}

	// ---------------- HTTP ----------------

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		Object out;
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/szhd/files/")) {
				String name = new File(path.substring(12)).getName();
				File file = new File(filesDir, name);
				if (!file.isFile()) file = new File(seedFiles, name);
				out = file.isFile() ? file : null;
				if (out == null) code = 404;
			} else {
				String name = path.startsWith("/szhd/") ? path.substring(6) : path.substring(1);
				if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
				Api a = apis.get(name);
				if (a == null) {
					code = 404;
					out = J.o("success", false, "message", "未知接口: " + name);
				} else {
					Req r = parse(ex);
					synchronized (db) {
						out = a.call(r);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = J.o("success", false, "message", String.valueOf(e));
		}
		byte[] body;
		String type;
		if (out instanceof File) {
			body = Files.readAllBytes(((File) out).toPath());
			String n = ((File) out).getName().toLowerCase();
			type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
		} else if (out instanceof String) {
			body = ((String) out).getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else {
			body = GSON.toJson(out == null ? new JsonObject() : (JsonElement) out).getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		String host = ex.getRequestHeaders().getFirst("Host");
		r.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
		form(ex.getRequestURI().getRawQuery(), r.f);
		byte[] body = readAll(ex.getRequestBody());
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
		if (body.length > 0) {
			if (ct.startsWith("multipart/")) multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
			else {
				String s = new String(body, StandardCharsets.UTF_8).trim();
				if (s.startsWith("{")) r.f.put("param", s);
				else form(s, r.f);
			}
		}
		String param = r.f.get("param");
		if (param != null && !param.isEmpty()) {
			try {
				JsonElement e = JsonParser.parseString(param);
				if (e.isJsonObject()) r.p = e.getAsJsonObject();
			} catch (Exception ignored) {
				// param 不是 JSON: 当普通字段
			}
		}
		return r;
	}

	private static void form(String raw, Map<String, String> m) {
		if (raw == null || raw.isEmpty()) return;
		for (String kv : raw.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			m.put(dec(k), dec(v));
		}
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
		return bo.toByteArray();
	}

	/** multipart/form-data: 字段进 r.f, 文件进 r.files */
	private static void multipart(byte[] body, String contentType, Req r) {
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
		if (!bm.find()) return;
		String delim = "--" + bm.group(1);
		String s = new String(body, StandardCharsets.ISO_8859_1);
		int pos = s.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (s.startsWith("--", start)) break;
			int next = s.indexOf("\r\n" + delim, start);
			if (next < 0) break;
			int hdrEnd = s.indexOf("\r\n\r\n", start);
			if (hdrEnd < 0 || hdrEnd > next) break;
			String headers = s.substring(start, hdrEnd);
			byte[] content = java.util.Arrays.copyOfRange(body, hdrEnd + 4, next);
			Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			String name = nm.find() ? nm.group(1) : "";
			if (fm.find()) {
				Part p = new Part();
				p.field = name;
				p.filename = new String(fm.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				p.bytes = content;
				r.files.add(p);
			} else {
				r.f.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
	}

	// ---------------- 数据 ----------------

	/** 实时数据(上报、报警、指令、水位、船位、测量任务与测量)及其字段; 建造、设标、绑定、图幅等日期不动 */
	private static final String[] LIVE = { "reports", "alarms", "xnhb", "swalarms", "commands", "levels", "ships.utc", "ships.eta", "cstasks",
			"surveys" };

	/** 实时数据的时刻以 seedTime 为准, 启动时平移整天数(不越过当前), 让"最近"的数据总在最近一天内, 昼夜不乱 */
	private static void rebase(JsonObject db) {
		if (!db.has("seedTime")) return;
		try {
			long seed = fmt().parse(db.get("seedTime").getAsString()).getTime();
			long days = Math.floorDiv(System.currentTimeMillis() - seed, 86_400_000L), ms = days * 86_400_000L;
			for (String live : LIVE) {
				String[] k = live.split("\\.");
				if (!db.has(k[0])) continue;
				if (k.length == 1) shift(db.get(k[0]), ms);
				else for (JsonElement e : db.getAsJsonArray(k[0])) {
					JsonObject o = e.getAsJsonObject();
					if (o.has(k[1])) o.addProperty(k[1], shiftText(o.get(k[1]).getAsString(), ms));
				}
			}
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	private static final Pattern DT = Pattern.compile("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2})?)?");

	private static void shift(JsonElement e, long ms) {
		if (e.isJsonObject()) {
			for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				JsonElement v = en.getValue();
				if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) en.setValue(new JsonPrimitive(shiftText(v.getAsString(), ms)));
				else shift(v, ms);
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				JsonElement v = a.get(i);
				if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) a.set(i, new JsonPrimitive(shiftText(v.getAsString(), ms)));
				else shift(v, ms);
			}
		}
	}

	private static String shiftText(String s, long ms) {
		Matcher m = DT.matcher(s);
		StringBuffer sb = new StringBuffer();
		boolean any = false;
		while (m.find()) {
			String t = m.group();
			String f = t.length() == 10 ? "yyyy-MM-dd" : t.length() == 16 ? "yyyy-MM-dd HH:mm" : TF;
			try {
				SimpleDateFormat sf = new SimpleDateFormat(f);
				m.appendReplacement(sb, sf.format(new Date(sf.parse(t).getTime() + ms)));
				any = true;
			} catch (ParseException e) {
				m.appendReplacement(sb, t);
			}
		}
		if (!any) return s;
		m.appendTail(sb);
		return sb.toString();
	}

	static SimpleDateFormat fmt() {
		return new SimpleDateFormat(TF);
	}

	static String now() {
		return fmt().format(new Date());
	}

	static long time(String s) {
		for (String f : new String[] { TF, "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				if (s.length() == f.length()) return new SimpleDateFormat(f).parse(s).getTime();
			} catch (ParseException ignored) {
				// 下一个格式
			}
		}
		return -1;
	}

	JsonArray arr(String name) {
		if (!db.has(name)) db.add(name, new JsonArray());
		return db.getAsJsonArray(name);
	}

	List<JsonObject> list(String name) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : arr(name)) l.add(e.getAsJsonObject());
		return l;
	}

	JsonObject find(String name, String key, String val) {
		if (val == null || val.isEmpty()) return null;
		for (JsonElement e : arr(name))
			if (val.equals(J.s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
		return null;
	}

	JsonObject user(Req r) {
		return find("users", "userid", r.s("userid"));
	}

	String userName(String userid) {
		JsonObject u = find("users", "userid", userid);
		return u == null ? "" : J.s(u, "name");
	}

	/** 新 id: 前缀 + 序号(按已有数量) */
	String newId(String name, String key, String prefix) {
		int n = arr(name).size() + 1;
		while (find(name, key, String.format("%s%04d", prefix, n)) != null) n++;
		return String.format("%s%04d", prefix, n);
	}

	/** 分页: page 从 1 开始(<=0 视作 1), pagesize 按请求 */
	static JsonArray page(List<? extends JsonElement> all, Req r) {
		int size = r.i("pagesize", all.size());
		if (size <= 0) size = Math.max(all.size(), 1);
		int from = (Math.max(r.i("page", 1), 1) - 1) * size;
		JsonArray a = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + size); i++) a.add(all.get(i));
		return a;
	}

	/** 按地图范围 maxx/minx/maxy/miny (WGS84 度) 过滤; 缺范围则不过滤 */
	static boolean inBox(Req r, double lon, double lat) {
		double maxx = r.d("maxx"), minx = r.d("minx"), maxy = r.d("maxy"), miny = r.d("miny");
		if (Double.isNaN(maxx) || Double.isNaN(minx) || Double.isNaN(maxy) || Double.isNaN(miny)) return true;
		return lon >= Math.min(minx, maxx) && lon <= Math.max(minx, maxx) && lat >= Math.min(miny, maxy) && lat <= Math.max(miny, maxy);
	}

	static boolean match(String keyword, String... fields) {
		if (keyword == null || keyword.trim().isEmpty()) return true;
		String k = keyword.trim().toLowerCase();
		for (String f : fields)
			if (f != null && f.toLowerCase().contains(k)) return true;
		return false;
	}

	/** 关键字: 各搜索请求的字段名 */
	static String keyword(Req r) {
		for (String k : new String[] { "keyword", "keyWork", "content", "key", "name" })
			if (r.has(k)) return r.s(k);
		return "";
	}

	/** JSON 小工具 */
	static final class J {
		static JsonObject o(Object... kv) {
			JsonObject o = new JsonObject();
			for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
			return o;
		}

		static JsonElement el(Object v) {
			if (v == null) return JsonNull.INSTANCE;
			if (v instanceof JsonElement) return (JsonElement) v;
			return GSON.toJsonTree(v);
		}

		static String s(JsonObject o, String k) {
			if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
			JsonElement e = o.get(k);
			return e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		static double d(JsonObject o, String k) {
			try {
				return Double.parseDouble(s(o, k));
			} catch (Exception e) {
				return 0;
			}
		}

		static boolean b(JsonObject o, String k) {
			return o != null && o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsBoolean();
		}

		static JsonArray a(JsonObject o, String k) {
			if (o == null) return new JsonArray();
			if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
			return o.getAsJsonArray(k);
		}

		static JsonObject data(Object d) {
			return o("data", d);
		}
	}
}
