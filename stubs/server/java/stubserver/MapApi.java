// 应用后台的替身(stand-in replacement of the app's backend): 登录、地图图层、搜索、船舶详情、图幅、版本
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.J;
import stubserver.StubServer.Req;

final class MapApi {
	private static final String[] PERMS = { "hbzdljss", "hbzdcsh", "hbzdcq", "bbjm", "hbbjqr", "hbqcxg", "hbqcgh", "swzzdljss", "swzswjz" };
	private static final long STARTED = System.currentTimeMillis();

	static void register(StubServer s) {
		s.api("Login", r -> login(s, r));
		s.api("GetHb", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject b : s.list("beacons")) {
				double[] p = BeaconApi.pos(s, b);
				if (StubServer.inBox(r, p[0], p[1])) a.add(BeaconApi.nav(s, b));
			}
			return J.data(a);
		});
		s.api("SDList", r -> J.data(stations(s, r, null, true)));
		s.api("GetSwzlist", r -> J.data(stations(s, r, null, false)));
		s.api("SearchSwz", r -> J.data(stations(s, r, StubServer.keyword(r), false)));
		s.api("GetCb", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject sh : s.list("ships")) {
				JsonObject ais = ais(sh);
				if (StubServer.inBox(r, ais.get("lon").getAsDouble(), ais.get("lat").getAsDouble())) a.add(ais);
			}
			return J.data(a);
		});
		s.api("SearchCb", r -> {
			String k = StubServer.keyword(r);
			JsonArray a = new JsonArray();
			for (JsonObject sh : s.list("ships"))
				if (StubServer.match(k, J.s(sh, "shipname"), J.s(sh, "cname"), J.s(sh, "mmsi"), J.s(sh, "callsign"))) {
					// 船舶搜索列表的字段 (SearchlistcbEntity)
					JsonObject p = ais(sh), boat = s.find("boats", "mmsi", J.s(sh, "mmsi"));
					a.add(J.o("boatid", boat == null ? "" : J.s(boat, "id"), "MMSI", J.s(sh, "mmsi"), "boatname", J.s(sh, "cname"),
							"lon", p.get("lon"), "lat", p.get("lat"), "time", p.get("utc"), "course", J.s(sh, "course"), "iswork", J.b(sh, "iswork")));
				}
			return J.data(a);
		});
		s.api("GetPier", r -> J.data(piers(s, r, null, true)));
		s.api("GetMtlist", r -> J.data(piers(s, r, null, false)));
		s.api("SearchMt", r -> J.data(piers(s, r, StubServer.keyword(r), false)));
		s.api("SearchHb", r -> {
			String k = StubServer.keyword(r);
			JsonArray a = new JsonArray();
			for (JsonObject b : s.list("beacons")) {
				StringBuilder zd = new StringBuilder();
				for (JsonObject t : BeaconApi.terms(s, b)) zd.append(J.s(t, "zdxlh")).append(' ');
				if (!StubServer.match(k, J.s(b, "hbname"), J.s(b, "hbbm"), J.s(b, "hbid"), zd.toString())) continue;
				JsonObject n = BeaconApi.nav(s, b);
				double[] p = Geo.toPlane("54", Geo.meridianOf(J.d(b, "lon")), J.d(b, "lon"), J.d(b, "lat"));
				a.add(J.o("hbid", n.get("hbid"), "hbname", n.get("hbname"), "lon", n.get("lon"), "lat", n.get("lat"), "img", n.get("img"),
						"x", (int) Math.round(p[0]), "y", (int) Math.round(p[1]), "ddlon", J.d(b, "lon"), "ddlat", J.d(b, "lat"),
						"zdlist", n.get("zdlist"), "yqrbjdj", n.get("yqrbjdj"), "bjlx", n.get("bjlx"), "sfcsbj", n.get("sfcsbj")));
			}
			return J.data(a);
		});
		s.api("GetCbxq", r -> {
			JsonObject sh = s.find("ships", "mmsi", r.s("mmsi"));
			if (sh == null) return J.o("data", null, "success", false, "message", "无此船舶");
			return J.data(cbxq(sh));
		});
		s.api("GetVersion", r -> {
			JsonObject v = s.db.getAsJsonObject("version");
			String url = J.s(v, "url");
			return J.o("versionCode", v.get("versionCode").getAsInt(), "versionName", J.s(v, "versionName"),
					"url", url.startsWith("/") ? r.base + url : url, "content", J.s(v, "content"));
		});
		// 底图(切片地图服务, Constant.TILEURL)的描述: 坐标系与初始、全图范围
		s.api("arcgis/rest/services/basemap/MapServer", r -> s.db.get("basemap"));
		s.api("GetFigureinfolist", r -> {
			List<JsonObject> l = s.list("figures");
			l.sort(Comparator.comparingDouble(f -> J.d(f, "sort")));
			JsonArray a = new JsonArray();
			for (JsonObject f : l) a.add(J.o("name", J.s(f, "name"), "waterName", J.s(f, "waterName"), "bigVersion", J.s(f, "bigVersion"),
					"changeTime", J.s(f, "changeTime"), "upTime", J.s(f, "upTime"), "cutTime", J.s(f, "cutTime"), "sort", (int) J.d(f, "sort")));
			return J.o("success", "True", "data", a);
		});
	}

	private static JsonObject login(StubServer s, Req r) {
		JsonObject u = s.find("users", "user", r.s("user"));
		if (u == null || !J.s(u, "psw").equals(r.s("psw"))) return J.o("res", false, "message", "账号或密码错误");
		JsonObject o = J.o("res", true, "userid", J.s(u, "userid"), "name", J.s(u, "name"), "boatname", J.s(u, "boatname"),
				"boatId", J.s(u, "boatId"), "longitude", J.s(u, "longitude"), "latitude", J.s(u, "latitude"), "code", (int) J.d(u, "code"));
		// 前三个权限应用按 hh… 读(存成 hb…)
		for (String p : PERMS) o.addProperty(p.startsWith("hbzd") ? "hh" + p.substring(2) : p, J.b(u, p));
		return o;
	}

	private static JsonArray stations(StubServer s, Req r, String keyword, boolean box) {
		JsonArray a = new JsonArray();
		for (JsonObject st : s.list("stations")) {
			if (box && !StubServer.inBox(r, J.d(st, "lon"), J.d(st, "lat"))) continue;
			if (!StubServer.match(keyword, J.s(st, "swzname"), J.s(st, "swzid"))) continue;
			JsonObject lv = StationApi.latest(s, J.s(st, "swzid"));
			a.add(J.o("swzid", J.s(st, "swzid"), "swzname", J.s(st, "swzname"), "lon", J.d(st, "lon"), "lat", J.d(st, "lat"),
					"time", J.s(lv, "utc"), "scsw", StationApi.level(st, lv), "zdid", J.s(st, "zdid"), "type", J.s(st, "type")));
		}
		return a;
	}

	private static JsonArray piers(StubServer s, Req r, String keyword, boolean box) {
		JsonArray a = new JsonArray();
		for (JsonObject p : s.list("piers"))
			if ((!box || StubServer.inBox(r, J.d(p, "lon"), J.d(p, "lat"))) && StubServer.match(keyword, J.s(p, "name"), J.s(p, "dept")))
				a.add(J.o("id", J.s(p, "id"), "name", J.s(p, "name"), "lon", J.d(p, "lon"), "lat", J.d(p, "lat"), "time", J.s(p, "time"),
						"dept", J.s(p, "dept"), "img", J.s(p, "img")));
		return a;
	}

	/** 船舶当前位置: 自服务启动起按航速航向推算 */
	static double[] shipPos(JsonObject sh) {
		double hours = (System.currentTimeMillis() - STARTED) / 3600_000.0;
		double km = J.d(sh, "speed") * 1.852 * hours, c = Math.toRadians(J.d(sh, "course"));
		double lat = J.d(sh, "lat") + km * Math.cos(c) / 110.54;
		double lon = J.d(sh, "lon") + km * Math.sin(c) / (111.32 * Math.cos(Math.toRadians(lat)));
		return new double[] { lon, lat };
	}

	static JsonObject ais(JsonObject sh) {
		double[] p = shipPos(sh);
		JsonObject o = new JsonObject();
		for (String k : new String[] { "callsign", "cargotype", "classtype", "course", "dest", "draft", "eta", "imo", "length", "mmsi",
				"pos_fix", "shipname", "speed", "status", "trueheading", "vdesc", "width" })
			o.addProperty(k, J.s(sh, k));
		o.addProperty("lon", p[0]);
		o.addProperty("lat", p[1]);
		o.addProperty("utc", J.d(sh, "speed") > 0.5 ? StubServer.now() : J.s(sh, "utc"));
		o.addProperty("iswork", J.b(sh, "iswork"));
		return o;
	}

	private static JsonObject cbxq(JsonObject sh) {
		JsonObject a = ais(sh);
		double lon = a.get("lon").getAsDouble(), lat = a.get("lat").getAsDouble();
		double[] p = Geo.toPlane("54", Geo.meridianOf(lon), lon, lat);
		return J.o("danymicgpstime", J.s(a, "utc"), "danymicchishui", J.s(sh, "draft"), "danymiclength", J.s(sh, "length"),
				"danymicdestination", J.s(sh, "dest"), "danymicreta", J.s(sh, "eta"), "danymictype", J.s(sh, "vdesc"),
				"danymiccall", J.s(sh, "callsign"), "danymicwidth", J.s(sh, "width"), "danymicmmsi", J.s(sh, "mmsi"),
				"danymicAngle", J.s(sh, "course"), "danymicrheadAngle", J.s(sh, "trueheading"), "danymicspeed", J.s(sh, "speed"),
				"danymiczzjg", J.s(sh, "zzjg"), "danymicimo", J.s(sh, "imo"), "danymiccname", J.s(sh, "cname"),
				"danymicchangex", (int) Math.round(p[0]), "danymicchangey", (int) Math.round(p[1]), "iswork", J.b(sh, "iswork"),
				"Staticccnd", J.s(sh, "ccnd"), "Staticchishui", J.s(sh, "draft"), "Staticfujigonglv", J.s(sh, "fjgl"),
				"Staticdingyuan", J.s(sh, "crew"), "Statichangqu", J.s(sh, "hq"), "Statichs", J.s(sh, "hs"), "Staticjd", J.s(sh, "nt"),
				"StaticMMSI", J.s(sh, "mmsi"), "Staticphoto", J.s(sh, "photo"), "Staticsjdw", J.s(sh, "sjdw"), "Staticsydw", J.s(sh, "sydw"),
				"Staticxs", J.s(sh, "xs"), "Staticzc", J.s(sh, "length"), "Staticzd", J.s(sh, "gt"),
				"Statickd", J.s(sh, "width"), "Staticzhujigonglv", J.s(sh, "zjgl"), "Staticcx", J.s(sh, "vdesc"), "Staticcbjzc", J.s(sh, "cbjzc"),
				"Staticcbmc", J.s(sh, "cname"), "Staticcblb", J.b(sh, "iswork") ? "公务船" : "货船");
	}

	/** 新的在前; 时刻只到秒, 同一时刻后记下的在前 */
	static List<JsonObject> sorted(List<JsonObject> l, String timeKey) {
		List<JsonObject> c = new ArrayList<>(l);
		Collections.reverse(c);
		c.sort((x, y) -> J.s(y, timeKey).compareTo(J.s(x, timeKey)));
		return c;
	}
}
