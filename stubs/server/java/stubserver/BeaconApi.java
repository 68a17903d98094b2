// 应用后台的替身(stand-in replacement of the app's backend): 航标 — 详情、终端数据与指令、器材、照片上传、终端绑定、图表页
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.J;
import stubserver.StubServer.Part;
import stubserver.StubServer.Req;

final class BeaconApi {
	static final String[] LEVELS = { "", "一级报警", "二级报警", "三级报警" };

	// ---------------- 由数据推算的航标状态 ----------------

	static JsonObject terminal(StubServer s, String id) {
		JsonObject t = s.find("terminals", "zdid", id);
		return t != null ? t : s.find("terminals", "zdxlh", id);
	}

	/** 航标各灯的终端(按灯序) */
	static List<JsonObject> terms(StubServer s, JsonObject b) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : J.a(b, "lights")) {
			JsonObject t = terminal(s, J.s(e.getAsJsonObject(), "zdid"));
			if (t != null) l.add(t);
		}
		return l;
	}

	static JsonObject light(JsonObject b, JsonObject t) {
		for (JsonElement e : J.a(b, "lights"))
			if (J.s(e.getAsJsonObject(), "zdid").equals(J.s(t, "zdid"))) return e.getAsJsonObject();
		return new JsonObject();
	}

	/** 终端的上报, 新的在前 */
	static List<JsonObject> reports(StubServer s, String zdxlh) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject rp : s.list("reports"))
			if (J.s(rp, "zdxlh").equals(zdxlh)) l.add(rp);
		return MapApi.sorted(l, "time");
	}

	static JsonObject latest(StubServer s, String zdxlh) {
		List<JsonObject> l = reports(s, zdxlh);
		return l.isEmpty() ? null : l.get(0);
	}

	/** 终端在线: 24 小时内有上报 */
	static boolean online(StubServer s, JsonObject t) {
		JsonObject rp = latest(s, J.s(t, "zdxlh"));
		return rp != null && System.currentTimeMillis() - StubServer.time(J.s(rp, "time")) < 24 * 3600_000L;
	}

	/** 当前位置: 第一盏灯终端最新上报的位置, 无上报则为设标位置 */
	static double[] pos(StubServer s, JsonObject b) {
		for (JsonObject t : terms(s, b)) {
			JsonObject rp = latest(s, J.s(t, "zdxlh"));
			if (rp != null) return new double[] { J.d(rp, "lon"), J.d(rp, "lat") };
		}
		return new double[] { J.d(b, "lon"), J.d(b, "lat") };
	}

	static String offset(JsonObject b, JsonObject rp) {
		return rp == null ? "" : String.format("%.1f", Geo.dist(J.d(b, "lon"), J.d(b, "lat"), J.d(rp, "lon"), J.d(rp, "lat")));
	}

	static List<JsonObject> alarms(StubServer s, String hbid) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject a : s.list("alarms"))
			if (J.s(a, "hbid").equals(hbid)) l.add(a);
		return MapApi.sorted(l, "time");
	}

	/** 报警等级文字: 未确认 / 一级报警 .. 三级报警 */
	static String level(JsonObject a) {
		if (!J.b(a, "confirmed")) return "未确认";
		int l = (int) J.d(a, "bjdj");
		return l >= 1 && l <= 3 ? LEVELS[l] : "未确认";
	}

	static String bjlx(StubServer s, String hbid) {
		Set<String> t = new LinkedHashSet<>();
		for (JsonObject a : alarms(s, hbid)) t.add(J.s(a, "bjtype"));
		return String.join(",", t);
	}

	/** 有未确认的报警则 "未确认", 否则取最高的已定等级 */
	static String yqrbjdj(StubServer s, String hbid) {
		int best = 9;
		for (JsonObject a : alarms(s, hbid)) {
			if (!J.b(a, "confirmed")) return "未确认";
			best = Math.min(best, (int) J.d(a, "bjdj"));
		}
		return best >= 1 && best <= 3 ? LEVELS[best] : "";
	}

	static boolean test(StubServer s, String hbid) {
		List<JsonObject> l = alarms(s, hbid);
		for (JsonObject a : l)
			if (!J.b(a, "sfcsbj")) return false;
		return !l.isEmpty();
	}

	/** PointEntity 列表 */
	static JsonArray points(StubServer s, JsonObject b) {
		JsonArray a = new JsonArray();
		for (JsonObject t : terms(s, b)) {
			JsonObject rp = latest(s, J.s(t, "zdxlh"));
			a.add(J.o("zdid", J.s(t, "zdid"), "zdxlh", J.s(t, "zdxlh"), "dxh", J.s(t, "dxh"), "hbdg", J.s(light(b, t), "hbdg"),
					"zdsbsj", J.s(rp, "time"), "lon", rp == null ? J.d(b, "lon") : J.d(rp, "lon"), "lat", rp == null ? J.d(b, "lat") : J.d(rp, "lat"),
					"dcdy", J.s(rp, "dcdy"), "yjdpcjl", offset(b, rp)));
		}
		return a;
	}

	/** Navigation */
	static JsonObject nav(StubServer s, JsonObject b) {
		String hbid = J.s(b, "hbid");
		double[] p = pos(s, b);
		double[] xy = Geo.toPlane("54", Geo.meridianOf(p[0]), p[0], p[1]);
		JsonArray zd = points(s, b);
		return J.o("hbid", hbid, "hbname", J.s(b, "hbname"), "lon", p[0], "lat", p[1], "img", J.s(b, "img"),
				"x", Geo.m(xy[0]), "y", Geo.m(xy[1]), "zdlist", zd, "zdlistStr", zd.toString(), "bjlx", bjlx(s, hbid),
				"yqrbjdj", yqrbjdj(s, hbid), "sfcsbj", test(s, hbid), "tempName", J.s(b, "hbname"));
	}

	static JsonObject images(StubServer s, JsonObject b, Req r, JsonObject into) {
		JsonArray urls = new JsonArray(), names = new JsonArray(), times = new JsonArray();
		for (JsonElement e : J.a(b, "images")) {
			JsonObject i = e.getAsJsonObject();
			urls.add(r.url(J.s(i, "file")));
			names.add(J.s(i, "name"));
			times.add(J.s(i, "time"));
		}
		into.addProperty("hbtp", urls.size() > 0 ? urls.get(urls.size() - 1).getAsString() : "");
		into.add("images", urls);
		into.add("imagesname", names);
		into.add("imagestime", times);
		into.addProperty("hbsd", J.s(b, "hbsd"));
		into.addProperty("hbgldw", J.s(b, "hbgldw"));
		return into;
	}

	private static JsonObject beacon(StubServer s, Req r) {
		for (String k : new String[] { "hbid", "id", "navigeid", "navigaid" }) {
			JsonObject b = s.find("beacons", "hbid", r.s(k));
			if (b != null) return b;
		}
		return null;
	}

	/** 终端在某时刻绑定的航标 */
	static JsonObject boundAt(StubServer s, JsonObject t, String time) {
		for (JsonElement e : J.a(t, "history")) {
			JsonObject h = e.getAsJsonObject();
			String end = J.s(h, "jbsj");
			if (J.s(h, "bdsj").compareTo(time) <= 0 && (end.isEmpty() || end.compareTo(time) > 0)) return s.find("beacons", "hbid", J.s(h, "hbid"));
		}
		return s.find("beacons", "hbid", J.s(t, "hbid"));
	}

	static String dict(StubServer s, String name, String id) {
		for (JsonElement e : s.db.getAsJsonObject("dicts").getAsJsonArray(name))
			if (J.s(e.getAsJsonObject(), "value").equals(id)) return J.s(e.getAsJsonObject(), "text");
		return "";
	}

	/** 字典值: 收 id 或名称, 存 id */
	static String dictId(StubServer s, String name, String v) {
		for (JsonElement e : s.db.getAsJsonObject("dicts").getAsJsonArray(name)) {
			JsonObject o = e.getAsJsonObject();
			if (J.s(o, "value").equals(v) || J.s(o, "text").equals(v)) return J.s(o, "value");
		}
		return v;
	}

	// ---------------- 接口 ----------------

	static void register(StubServer s) {
		s.api("GetHbjtxxxq", r -> {
			JsonObject b = beacon(s, r);
			if (b == null) return J.o("data", null, "success", false, "message", "无此航标");
			double lon = J.d(b, "lon"), lat = J.d(b, "lat"), cm = Geo.meridianOf(lon);
			double[] p54 = Geo.toPlane("54", cm, lon, lat), p2000 = Geo.toPlane("2000", cm, lon, lat);
			JsonArray zd = new JsonArray();
			for (JsonObject t : terms(s, b)) {
				JsonObject l = light(b, t);
				zd.add(J.o("zdxlh", J.s(t, "zdxlh"), "zdid", J.s(t, "zdid"), "sim", J.s(t, "sim"), "IMEI", J.s(t, "IMEI"), "IMSI", J.s(t, "IMSI"),
						"hbdg", J.s(l, "hbdg"), "dys", J.s(l, "dys"), "dydmx", J.s(l, "dydmx"), "dygmx", J.s(l, "dygmx"), "lxzq", J.s(l, "lxzq"),
						"bjzq", J.s(l, "bjzq"), "bjlmd", J.s(l, "bjlmd"), "rgy", J.s(l, "rgy")));
			}
			JsonObject d = J.o("hbid", J.s(b, "hbid"), "hbname", J.s(b, "hbname"), "lonX84", lon, "latY84", lat, "lonX54", Geo.m(p54[0]),
					"latY54", Geo.m(p54[1]), "lonX2000", Geo.m(p2000[0]), "latY2000", Geo.m(p2000[1]), "zdlist", zd,
					"wymx", (int) J.d(b, "wymx"), "pymx", (int) J.d(b, "pymx"));
			for (String k : new String[] { "hbdl", "hbbm", "hbxz", "cd", "zxaqjl", "afb", "hbzl", "hlyyjl", "fw", "fwjl", "wtdw", "zshb", "bridge" })
				d.addProperty(k, J.s(b, k));
			return J.data(images(s, b, r, d));
		});
		s.api("GetHbdtxxxq", r -> {
			JsonObject b = beacon(s, r);
			if (b == null) return J.o("data", null, "success", false, "message", "无此航标");
			JsonArray zd = new JsonArray();
			for (JsonObject t : terms(s, b)) zd.add(live(s, b, t));
			return J.data(images(s, b, r, J.o("hbid", J.s(b, "hbid"), "zdlist", zd)));
		});
		s.api("GetHbxq", r -> {
			JsonObject b = beacon(s, r);
			if (b == null) return J.o("data", null);
			JsonObject eq = b.has("equipment") && b.get("equipment").isJsonObject() ? b.getAsJsonObject("equipment") : new JsonObject();
			JsonArray zd = new JsonArray();
			List<String> dg = new ArrayList<>();
			for (JsonObject t : terms(s, b)) {
				JsonObject rp = latest(s, J.s(t, "zdxlh"));
				dg.add(J.s(light(b, t), "hbdg"));
				zd.add(J.o("zdxlh", J.s(t, "zdxlh"), "dxh", J.s(t, "dxh"), "dcdy", J.s(rp, "dcdy"), "zdsbsj", J.s(rp, "time"),
						"yjdpcjl", offset(b, rp), "hbd", J.s(rp, "hbd"), "IMSI", J.s(t, "IMSI"), "IMEI", J.s(t, "IMEI")));
			}
			JsonObject d = J.o("hbname", J.s(b, "hbname"), "cd", J.s(b, "cd"), "sm", J.s(b, "sm"), "sj", J.s(b, "sj"), "isfb", J.b(b, "isfb"),
					"fuju", dict(s, "fjxx", J.s(eq, "fjidid")), "fuja", dict(s, "fjaqc", J.s(eq, "fjbhid")), "ttcz", dict(s, "ttxx", J.s(eq, "ttczid")),
					"ddlon", J.s(b, "lon"), "ddlat", J.s(b, "lat"), "hbdg", String.join(",", dg), "zdlist", zd);
			return J.data(images(s, b, r, d));
		});
		s.api("GetMoredet", r -> {
			JsonObject b = beacon(s, r);
			if (b == null) return J.o("data", null);
			double[] p = pos(s, b);
			JsonArray zd = new JsonArray();
			List<String> dg = new ArrayList<>();
			for (JsonObject t : terms(s, b)) {
				JsonObject l = light(b, t);
				dg.add(J.s(l, "hbdg"));
				zd.add(J.o("zdxlh", J.s(t, "zdxlh"), "dxh", J.s(t, "dxh"), "IMSI", J.s(t, "IMSI"), "IMEI", J.s(t, "IMEI"), "dydmx", J.s(l, "dydmx"),
						"dygmx", J.s(l, "dygmx"), "lxzq", J.s(l, "lxzq"), "bjzq", J.s(l, "bjzq"), "bjlmd", J.s(l, "bjlmd"), "rgy", J.s(l, "rgy")));
			}
			return J.data(J.o("hbname", J.s(b, "hbname"), "lon", Geo.deg(p[0]), "lat", Geo.deg(p[1]), "isfb", J.b(b, "isfb"), "cd", J.s(b, "cd"),
					"ddlon", J.s(b, "lon"), "ddlat", J.s(b, "lat"), "hbsd", J.s(b, "hbsd"), "hbdg", String.join(",", dg), "fw", J.s(b, "fw"),
					"jl", J.s(b, "fwjl"), "jq", J.s(b, "bridge"), "hbdl", J.s(b, "hbdl"), "hbzl", J.s(b, "hbzl"), "hbxz", J.s(b, "hbxz"),
					"hbgldw", J.s(b, "hbgldw"), "wymx", J.s(b, "wymx"), "hbbm", J.s(b, "hbbm"), "pymx", J.s(b, "pymx"), "zxaqjl", J.s(b, "zxaqjl"),
					"hlhdjl", J.s(b, "hlyyjl"), "zshb", J.s(b, "zshb"), "wsdw", J.s(b, "wtdw"), "zdlist", zd));
		});
		s.api("GetMorezd", r -> {
			JsonObject b = beacon(s, r);
			if (b == null) return J.o("data", null);
			JsonArray zd = new JsonArray();
			for (JsonObject t : terms(s, b)) {
				JsonObject rp = latest(s, J.s(t, "zdxlh"));
				double yc = 0, yf = 0;
				long now = System.currentTimeMillis();
				for (JsonObject x : reports(s, J.s(t, "zdxlh"))) {
					long age = now - StubServer.time(J.s(x, "time"));
					if (age >= 24 * 3600_000L && age < 48 * 3600_000L) {
						yc += J.d(x, "dqcddl");
						yf += J.d(x, "dqfddl");
					}
				}
				zd.add(J.o("hbmc", J.s(b, "hbname"), "zdxlh", J.s(t, "zdxlh"), "zdsbsj", J.s(rp, "time"), "rksj", J.s(rp, "rktime"),
						"dcdy", J.s(rp, "dcdy"), "dqyc", J.d(rp, "dcdy") < J.d(light(b, t), "dydmx") ? "电压低" : "正常", "dqdz", J.s(rp, "hbdz"),
						"gzzt", J.s(rp, "gzzt"), "ssfs", J.s(rp, "ssfs"), "dwjd", J.s(rp, "dwjd"), "dqzbx", J.s(rp, "lon"), "dqzby", J.s(rp, "lat"),
						"zgdl", J.s(rp, "gzdl"), "zdgz", J.s(rp, "zdgz"), "dqcddl", J.s(rp, "dqcddl"), "dqfddl", J.s(rp, "dqfddl"),
						"dqkzq", J.s(rp, "dqkzq"), "dqrgz", J.s(rp, "dqrgz"), "zdcddl", J.s(rp, "zdcddl"), "yjdpcjl", offset(b, rp),
						"ytcddl", String.format("%.1f", yc), "ytfddl", String.format("%.1f", yf), "hbd", J.s(rp, "hbd"), "GPStxgz", J.s(rp, "gpsgz")));
			}
			return J.data(J.o("hbzd", zd));
		});
		s.api("GetMoreqc", r -> {
			JsonObject b = beacon(s, r);
			if (b == null) return J.o("data", null);
			return J.data(qc(s, b, r));
		});
		s.api("Modify_hbequipment", r -> saveQc(s, r, "3"));
		s.api("Replace_hbabnormalrecovery", r -> saveQc(s, r, "1"));
		s.api("Replace_hbdailymaintenance", r -> saveQc(s, r, "2"));
		s.api("GetHbzdreportUrl", r -> command(s, r));
		s.api("GetHbzdzlrecordeUrl", r -> {
			JsonObject b = beacon(s, r);
			JsonObject o = J.o("data", StubServer.page(commands(s, "hb", r.s("id")), r));
			return b == null ? o : images(s, b, r, o);
		});
		s.api("PostUpload", r -> {
			JsonObject b = beacon(s, r);
			if (s.user(r) == null) return J.o("success", false, "message", "用户不存在");
			if (b == null) return J.o("success", false, "message", "无此航标");
			if (r.files.isEmpty()) return J.o("success", false, "message", "没有上传的图片");
			JsonArray imgs = J.a(b, "images");
			for (Part p : r.files) {
				String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : ".jpg";
				String file = J.s(b, "hbid") + "_" + (imgs.size() + 1) + ext.toLowerCase();
				Files.write(new File(s.filesDir, file).toPath(), p.bytes);
				imgs.add(J.o("file", file, "name", p.filename, "time", StubServer.now(), "userid", r.s("userid")));
			}
			return J.o("success", true, "message", "上传成功" + r.files.size() + "张");
		});
		// 终端上报历史
		s.api("GetHbzdsblist", r -> {
			String zdxlh = r.s("zdxlh");
			if (zdxlh.isEmpty()) {
				JsonObject b = beacon(s, r);
				List<JsonObject> t = b == null ? new ArrayList<>() : terms(s, b);
				zdxlh = t.isEmpty() ? "" : J.s(t.get(0), "zdxlh");
			}
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject rp : reports(s, zdxlh)) l.add(J.o("id", J.s(rp, "id"), "zdxlh", J.s(rp, "zdxlh"), "zdsbsj", J.s(rp, "time"), "gzzt", J.s(rp, "gzzt"), "ssfs", J.s(rp, "ssfs")));
			return J.data(J.o("data", StubServer.page(l, r)));
		});
		s.api("GetHbzdsblistDetails", r -> {
			JsonObject rp = s.find("reports", "id", r.has("id") ? r.s("id") : r.s("listId"));
			if (rp == null) return J.o("data", null, "success", false, "message", "无此上报记录");
			JsonObject t = terminal(s, J.s(rp, "zdxlh"));
			JsonObject b = boundAt(s, t, J.s(rp, "time"));
			return J.data(J.o("hbmc", J.s(b, "hbname"), "zdxlh", J.s(rp, "zdxlh"), "zdsbsj", J.s(rp, "time"), "rksj", J.s(rp, "rktime"),
					"dqkzq", J.s(rp, "dqkzq"), "zdgz", J.s(rp, "zdgz"), "dqfddl", J.s(rp, "dqfddl"), "dzjczt", J.s(rp, "dzjczt"), "ssfs", J.s(rp, "ssfs"),
					"hbdtxzt", J.s(rp, "hbdtxzt"), "dcdy", J.s(rp, "dcdy"), "dqwy", b == null ? J.s(rp, "dqwy") : offset(b, rp), "gzzt", J.s(rp, "gzzt"),
					"dlzt", J.d(rp, "dqcddl") > 0 ? "充电" : "放电", "zdcddl", J.s(rp, "zdcddl"), "dqrgz", J.s(rp, "dqrgz"), "dqcddl", J.s(rp, "dqcddl"),
					"gzdl", J.s(rp, "gzdl"), "x", J.s(rp, "lon"), "y", J.s(rp, "lat"), "gpsgz", J.s(rp, "gpsgz"), "dwjd", J.s(rp, "dwjd"), "dqdz", J.s(rp, "hbdz")));
		});
		// 终端绑定
		s.api("GetUnBindZdlist", r -> J.data(StubServer.page(unbound(s, ""), r)));
		s.api("SearchUnBindZd", r -> J.data(StubServer.page(unbound(s, StubServer.keyword(r)), r)));
		s.api("GetZdBindHblist", r -> J.data(bindList(s, r, "")));
		s.api("GetZdBindHbpagelist", r -> J.data(StubServer.page(bindList(s, r, ""), r)));
		s.api("SearchZdBindHb", r -> J.data(StubServer.page(bindList(s, r, StubServer.keyword(r)), r)));
		s.api("getHbtrak_chart", r -> Charts.track(s, r));
		s.api("getZdbattery_voltage_chart", r -> Charts.voltage(s, r));
	}

	/** 终端的动态数据(GetHbdtxxxq 的 zdlist 项) */
	private static JsonObject live(StubServer s, JsonObject b, JsonObject t) {
		JsonObject rp = latest(s, J.s(t, "zdxlh"));
		JsonArray hbbj = new JsonArray(), bjcl = new JsonArray();
		for (JsonObject a : alarms(s, J.s(b, "hbid"))) {
			if (!J.s(a, "zdxlh").equals(J.s(t, "zdxlh"))) continue;
			boolean ok = J.b(a, "confirmed");
			hbbj.add(J.o("bjid", J.s(a, "id"), "bjtype", J.s(a, "bjtype"), "bjreason", J.s(a, "bjyy"), "yqrbjdj", ok ? J.s(a, "bjdj") : ""));
			if (ok) {
				JsonObject d = a.getAsJsonObject("deal");
				bjcl.add(J.o("bjtype", J.s(a, "bjtype"), "bjsj", J.s(a, "time"), "qrsj", J.s(d, "qrsj"), "qrr", J.s(d, "qrr")));
			}
		}
		boolean on = online(s, t);
		return J.o("zdxlh", J.s(t, "zdxlh"), "zdid", J.s(t, "zdid"), "sim", J.s(t, "sim"), "worktype", on ? J.s(rp, "gzzt") : "离线",
				"zdgz", J.s(rp, "zdgz"), "dwgd", J.s(rp, "dwjd"), "GPS_txgz", J.s(rp, "gpsgz"), "ssfs", J.s(rp, "ssfs"), "zdsbsj", J.s(rp, "time"),
				"rktime", J.s(rp, "rktime"), "dqzbx", J.s(rp, "lon"), "dqzby", J.s(rp, "lat"), "yjdpcjl", offset(b, rp), "hbd", J.s(rp, "hbd"),
				"dzjczt", J.s(rp, "dzjczt"), "dqkzqzt", J.s(rp, "dqkzq"), "hbdz", J.s(rp, "hbdz"), "dcdy", J.s(rp, "dcdy"), "gzdl", J.s(rp, "gzdl"),
				"hbdtxzt", J.s(rp, "hbdtxzt"), "dqcddl", J.s(rp, "dqcddl"), "dqfddl", J.s(rp, "dqfddl"), "dqrgz", J.s(rp, "dqrgz"),
				"zdcddl", J.s(rp, "zdcddl"), "hbbj", hbbj, "bjcl", bjcl);
	}

	private static JsonArray dictList(StubServer s, String name) {
		return s.db.getAsJsonObject("dicts").getAsJsonArray(name).deepCopy();
	}

	/** HbqcmoreEvent */
	private static JsonObject qc(StubServer s, JsonObject b, Req r) {
		JsonObject eq = b.has("equipment") && b.get("equipment").isJsonObject() ? b.getAsJsonObject("equipment") : null;
		JsonObject e = eq == null ? new JsonObject() : eq;
		JsonObject o = new JsonObject();
		for (String d : new String[] { "dxx", "sjxx", "dcxx", "fjxx", "fjaqc", "dpxxx", "mjxx", "ttxx" }) o.add(d, dictList(s, d));
		o.addProperty("id", J.s(e, "id"));
		o.addProperty("isfb", J.b(b, "isfb"));
		o.addProperty("dsl", J.a(b, "lights").size());
		o.addProperty("isQC", eq != null);
		o.addProperty("fjidid", J.s(e, "fjidid"));
		o.addProperty("fjid", dict(s, "fjxx", J.s(e, "fjidid")));
		o.addProperty("fjabh", J.s(e, "fjabh"));
		o.addProperty("fjbhid", J.s(e, "fjbhid"));
		o.addProperty("fjbh", dict(s, "fjaqc", J.s(e, "fjbhid")));
		for (String k : new String[] { "sm", "wm" }) {
			o.addProperty(k + "bhid", J.s(e, k + "bhid"));
			o.addProperty(k + "bh", dict(s, "mjxx", J.s(e, k + "bhid")));
			o.addProperty(k + "bhsl", J.s(e, k + "bhsl"));
			o.addProperty(k + "sjbhid", J.s(e, k + "sjbhid"));
			o.addProperty(k + "sjbh", dict(s, "sjxx", J.s(e, k + "sjbhid")));
			o.addProperty(k + "sjbhsl", J.s(e, k + "sjbhsl"));
		}
		o.addProperty("ttczid", J.s(e, "ttczid"));
		o.addProperty("ttcz", dict(s, "ttxx", J.s(e, "ttczid")));
		JsonArray map = new JsonArray();
		JsonArray ls = J.a(e, "lights");
		for (int i = 0; i < J.a(b, "lights").size(); i++) {
			JsonObject l = i < ls.size() ? ls.get(i).getAsJsonObject() : new JsonObject();
			map.add(J.o("dclxbhid", J.s(l, "dclxbhid"), "dclxbh", dict(s, "dcxx", J.s(l, "dclxbhid")), "dcbh", J.s(l, "dcbh"),
					"dlxbhid", J.s(l, "dlxbhid"), "dlxbh", dict(s, "dxx", J.s(l, "dlxbhid")), "dpxlxid", J.s(l, "dpxlxid"),
					"dpxlx", dict(s, "dpxxx", J.s(l, "dpxlxid")), "dpx", J.s(l, "dpx"), "tynbs", J.s(l, "tynbs"), "zdsl", J.s(l, "zdsl")));
		}
		o.add("map", map);
		return images(s, b, r, o);
	}

	private static void put(JsonObject o, String key, String v) {
		if (v != null && !v.isEmpty()) o.addProperty(key, v);
	}

	/** 器材修改(ghyylx 3)、失常恢复(1)、日常维护(2): 写回航标的器材, 并记一条记录; 空值 = 未改 */
	private static JsonObject saveQc(StubServer s, Req r, String kind) {
		JsonObject b = beacon(s, r);
		if (s.user(r) == null) return J.o("success", false, "message", "用户不存在");
		if (b == null) return J.o("success", false, "message", "无此航标");
		if ("1".equals(kind) && !r.s("sctime").isEmpty() && !r.s("hftime").isEmpty() && r.s("hftime").compareTo(r.s("sctime")) < 0)
			return J.o("success", false, "message", "恢复时间不能早于失常时间");
		if (!b.has("equipment") || !b.get("equipment").isJsonObject())
			b.add("equipment", J.o("id", "QC" + J.s(b, "hbid").replaceAll("\\D", ""), "lights", new JsonArray(), "records", new JsonArray()));
		JsonObject eq = b.getAsJsonObject("equipment");
		if (J.b(b, "isfb")) {
			put(eq, "fjidid", dictId(s, "fjxx", r.s("fjidid")));
			put(eq, "fjabh", r.s("fjabh"));
			put(eq, "fjbhid", dictId(s, "fjaqc", r.s("fjbhid")));
			for (String k : new String[] { "sm", "wm" }) {
				put(eq, k + "bhid", dictId(s, "mjxx", r.s(k + "bh")));
				put(eq, k + "bhsl", r.s(k + "sl"));
				put(eq, k + "sjbhid", dictId(s, "sjxx", r.s(k + "sjbh")));
				put(eq, k + "sjbhsl", r.s(k + "sjsl"));
			}
		} else {
			put(eq, "ttczid", dictId(s, "ttxx", r.s("ttczid")));
		}
		JsonArray ls = J.a(eq, "lights");
		int n = J.a(b, "lights").size();
		JsonObject rec = J.o("time", StubServer.now(), "ghyylx", kind, "userid", r.s("userid"), "param", r.p.deepCopy());
		for (int i = 1; i <= n; i++) {
			while (ls.size() < i) ls.add(new JsonObject());
			JsonObject l = ls.get(i - 1).getAsJsonObject();
			put(l, "dclxbhid", dictId(s, "dcxx", r.s("dcid" + i)));
			if (!r.s("dcbh" + i).isEmpty()) l.addProperty("dcbh", r.s("dcbh" + i));
			else if (!r.s("dcbh" + i + "a").isEmpty()) {
				List<String> nums = new ArrayList<>();
				for (char c = 'a'; c <= 'f'; c++) nums.add(r.s("dcbh" + i + c));
				l.addProperty("dcbh", String.join(",", nums));
			}
			put(l, "dlxbhid", dictId(s, "dxx", r.s("hbdbh" + i)));
			put(l, "dpxlxid", dictId(s, "dpxxx", r.s("dpxbh" + i)));
			put(l, "dpx", r.s("dpxsl" + i));
			put(l, "tynbs", r.s("tynbsl" + i));
			put(l, "zdsl", r.s("zdsl" + i));
		}
		J.a(eq, "records").add(rec);
		return J.o("success", true, "message", "提交成功");
	}

	static final String[] HB_CMD = { "立即上数", "初始化", "重启" };
	static final String[] HB_PERM = { "hbzdljss", "hbzdcsh", "hbzdcq" };

	/** 航标终端指令: 记入指令历史; 在线终端收到"立即上数"即补报一条当前数据 */
	private static JsonObject command(StubServer s, Req r) {
		JsonObject u = s.user(r), b = beacon(s, r), t = terminal(s, r.s("zdid"));
		int type = r.i("type", -1);
		if (u == null) return J.o("flag", false, "message", "用户不存在");
		if (b == null || t == null || !J.s(b, "hbid").equals(J.s(t, "hbid"))) return J.o("flag", false, "message", "航标与终端不匹配");
		if (type < 0 || type > 2) return J.o("flag", false, "message", "指令类型错误");
		if (!J.b(u, HB_PERM[type])) return J.o("flag", false, "message", "没有权限");
		boolean on = online(s, t);
		String mode = "0".equals(r.s("mode")) ? "GPRS" : "短信";
		s.arr("commands").add(J.o("id", s.newId("commands", "id", "ZL"), "kind", "hb", "tid", J.s(b, "hbid"), "zdid", J.s(t, "zdid"),
				"zlType", HB_CMD[type], "mode", mode, "status", on ? "成功" : "超时", "userid", J.s(u, "userid"), "fssj", StubServer.now(),
				"zlnr", "终端" + J.s(t, "zdxlh") + HB_CMD[type] + "(" + mode + ")"));
		// Nothing is passed to any terminal here, whereas the app's backend sends the command to
		// the device. The status is set only to 成功 or 超时, according to whether the terminal
		// reported within the last 24 hours. For an online terminal, the 立即上数 reply is a copy of
		// its newest report with fresh times. Its light state comes from the clock hour: lit from
		// 18:00 until 06:00.
		if (on && type == 0) {
			JsonObject rp = latest(s, J.s(t, "zdxlh")).deepCopy();
			rp.addProperty("id", s.newId("reports", "id", "R"));
			rp.addProperty("time", StubServer.now());
			rp.addProperty("rktime", StubServer.now());
			rp.addProperty("ssfs", mode);
			int h = java.time.LocalTime.now().getHour();
			if (!"异常".equals(J.s(rp, "dqkzq"))) rp.addProperty("hbd", h >= 18 || h < 6 ? "亮" : "灭");
			s.arr("reports").add(rp);
		}
		return J.o("flag", true, "message", "终端指令已成功发送");
	}

	/** 指令历史(航标 kind=hb, 水位站 kind=sw), 新的在前 */
	static List<JsonObject> commands(StubServer s, String kind, String tid) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject c : MapApi.sorted(s.list("commands"), "fssj")) {
			if (!J.s(c, "kind").equals(kind) || !J.s(c, "tid").equals(tid)) continue;
			JsonObject target = "hb".equals(kind) ? s.find("beacons", "hbid", tid) : s.find("stations", "swzid", tid);
			JsonObject t = "hb".equals(kind) ? terminal(s, J.s(c, "zdid")) : target;
			l.add(J.o("name", "hb".equals(kind) ? J.s(target, "hbname") : J.s(target, "swzname"), "sim", J.s(t, "sim"),
					"zlType", J.s(c, "zlType"), "status", J.s(c, "status").isEmpty() ? "超时" : J.s(c, "status"),
					"fsr", s.userName(J.s(c, "userid")), "fssj", J.s(c, "fssj"), "zlnr", J.s(c, "zlnr"), "mode", J.s(c, "mode")));
		}
		return l;
	}

	private static List<JsonObject> unbound(StubServer s, String keyword) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject t : s.list("terminals")) {
			if (!J.s(t, "hbid").isEmpty() || !StubServer.match(keyword, J.s(t, "zdxlh"), J.s(t, "sim"), J.s(t, "IMEI"))) continue;
			JsonObject rp = latest(s, J.s(t, "zdxlh"));
			l.add(J.o("zdxlh", J.s(t, "zdxlh"), "zdid", J.s(t, "zdid"), "sim", J.s(t, "sim"), "IMEI", J.s(t, "IMEI"), "IMSI", J.s(t, "IMSI"),
					"model", J.s(t, "model"), "lasttime", J.s(rp, "time"), "state", online(s, t) ? "在线" : "离线"));
		}
		return l;
	}

	/** 带 zdxlh: 该终端绑定过的航标(新的在前); 不带: 全部航标及其当前终端(供绑定选择) */
	private static List<JsonObject> bindList(StubServer s, Req r, String keyword) {
		List<JsonObject> l = new ArrayList<>();
		JsonObject t = terminal(s, r.s("zdxlh"));
		if (t != null) {
			List<JsonObject> h = new ArrayList<>();
			for (JsonElement e : J.a(t, "history")) h.add(e.getAsJsonObject());
			for (JsonObject x : MapApi.sorted(h, "bdsj")) {
				JsonObject b = s.find("beacons", "hbid", J.s(x, "hbid"));
				if (b == null || !StubServer.match(keyword, J.s(b, "hbname"), J.s(b, "hbbm"))) continue;
				l.add(J.o("hbid", J.s(b, "hbid"), "hbname", J.s(b, "hbname"), "lon", J.d(b, "lon"), "lat", J.d(b, "lat"), "zdxlh", J.s(t, "zdxlh"),
						"bdsj", J.s(x, "bdsj"), "jbsj", J.s(x, "jbsj"), "state", J.s(x, "jbsj").isEmpty() ? "绑定中" : "已解绑"));
			}
			return l;
		}
		for (JsonObject b : s.list("beacons")) {
			if (!StubServer.match(keyword, J.s(b, "hbname"), J.s(b, "hbbm"))) continue;
			List<String> zd = new ArrayList<>();
			for (JsonObject x : terms(s, b)) zd.add(J.s(x, "zdxlh"));
			l.add(J.o("hbid", J.s(b, "hbid"), "hbname", J.s(b, "hbname"), "lon", J.d(b, "lon"), "lat", J.d(b, "lat"), "zdxlh", String.join(",", zd),
					"bdsj", "", "jbsj", "", "state", zd.isEmpty() ? "未绑定" : "绑定中"));
		}
		return l;
	}
}
