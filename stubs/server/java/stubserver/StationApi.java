// 应用后台的替身(stand-in replacement of the app's backend): 水位站 — 详情、水位历史、终端指令(立即上数、水位校正)与指令历史
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.J;
import stubserver.StubServer.Req;

final class StationApi {

	/** 水位记录, 新的在前 */
	static List<JsonObject> levels(StubServer s, String swzid) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject lv : s.list("levels"))
			if (J.s(lv, "swzid").equals(swzid)) l.add(lv);
		return MapApi.sorted(l, "utc");
	}

	static JsonObject latest(StubServer s, String swzid) {
		List<JsonObject> l = levels(s, swzid);
		return l.isEmpty() ? null : l.get(0);
	}

	static String level(JsonObject st, JsonObject lv) {
		return J.s(lv, "clsw");
	}

	private static String f2(double v) {
		return String.format("%.2f", v);
	}

	/** 水尺读数(clsw) 换算到各高程: 黄海 = clsw + 水尺零点黄海高程 hh; 吴淞 = 黄海 + ws; 85国家 = 黄海 + gg; 设计基准面以上 = 黄海 - sj */
	static JsonObject heights(JsonObject st, JsonObject lv) {
		double hh = J.d(lv, "clsw") + J.d(st, "hh");
		return J.o("clsw", J.s(lv, "clsw"), "hhgc", f2(hh), "wsgc", f2(hh + J.d(st, "ws")), "gggc", f2(hh + J.d(st, "gg")),
				"sjdjm", f2(hh - J.d(st, "sj")), "zddy", J.s(lv, "zddy"), "utc", J.s(lv, "utc"));
	}

	static void register(StubServer s) {
		s.api("GetSwxq", r -> {
			JsonObject st = s.find("stations", "swzid", r.s("swzid"));
			if (st == null) return J.o("data", null, "success", false, "message", "无此水位站");
			double lon = J.d(st, "lon"), lat = J.d(st, "lat"), cm = Geo.meridian(J.s(st, "fdd"));
			double[] p54 = Geo.toPlane("54", cm, lon, lat), p2000 = Geo.toPlane("2000", cm, lon, lat);
			JsonObject lv = latest(s, J.s(st, "swzid"));
			JsonObject h = heights(st, lv);
			JsonObject d = J.o("swzid", J.s(st, "swzid"), "swzname", J.s(st, "swzname"), "lon", lon, "lat", lat, "sim", J.s(st, "sim"),
					"xsx", (int) Math.round(p54[0]), "xsy", (int) Math.round(p54[1]), "lonX2000", Geo.m(p2000[0]), "latY2000", Geo.m(p2000[1]),
					"img", J.s(st, "img"), "clsj", J.s(lv, "utc"), "clsw", J.s(lv, "clsw"), "hhgc", h.get("hhgc"), "wsgc", h.get("wsgc"),
					"gggc", h.get("gggc"), "sjdjm", h.get("sjdjm"), "zddy", J.s(lv, "zddy"), "isrgswz", !"0".equals(J.s(st, "type")));
			for (String k : new String[] { "cjjm", "deptName", "fdd", "ab", "lxjg", "scjzm", "gswyz", "bjjg", "jbyz", "hdlc", "dswyz", "swjz", "zhcs", "sctdms" })
				d.addProperty(k, J.s(st, k));
			return J.data(d);
		});
		s.api("GetWaterhistory", r -> {
			JsonObject st = s.find("stations", "swzid", r.s("swzid"));
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject lv : levels(s, r.s("swzid"))) l.add(heights(st, lv));
			return J.data(StubServer.page(l, r));
		});
		s.api("GetSwzdreportUrl", r -> command(s, r));
		s.api("GetSwzdzlrecordeUrl", r -> J.data(StubServer.page(BeaconApi.commands(s, "sw", r.s("id")), r)));
	}

	/** 水位站终端指令: type 0 立即上数(需 swzzdljss), 1 水位校正(需 swzswjz, 带 sw) */
	private static JsonObject command(StubServer s, Req r) {
		JsonObject u = s.user(r), st = s.find("stations", "swzid", r.s("swid"));
		int type = r.i("type", -1);
		if (u == null) return J.o("flag", false, "message", "用户不存在");
		if (st == null || (!r.s("zdid").isEmpty() && !r.s("zdid").equals(J.s(st, "zdid")))) return J.o("flag", false, "message", "水位站与终端不匹配");
		if (type != 0 && type != 1) return J.o("flag", false, "message", "指令类型错误");
		if (!J.b(u, type == 0 ? "swzzdljss" : "swzswjz")) return J.o("flag", false, "message", "没有权限");
		double sw = r.d("sw");
		if (type == 1 && Double.isNaN(sw)) return J.o("flag", false, "message", "请输入校正水位");
		JsonObject lv = latest(s, J.s(st, "swzid"));
		boolean on = lv != null && System.currentTimeMillis() - StubServer.time(J.s(lv, "utc")) < 24 * 3600_000L;
		String mode = "0".equals(r.s("mode")) ? "GPRS" : "短信";
		String what = type == 0 ? "立即上数" : "水位校正";
		s.arr("commands").add(J.o("id", s.newId("commands", "id", "ZL"), "kind", "sw", "tid", J.s(st, "swzid"), "zdid", J.s(st, "zdid"),
				"zlType", what, "mode", mode, "status", on ? "成功" : "超时", "userid", J.s(u, "userid"), "fssj", StubServer.now(),
				"zlnr", type == 0 ? "水位站终端立即上报数据(" + mode + ")" : "水位校正为 " + f2(sw) + "m(" + mode + ")"));
		if (on) {
			if (type == 1) st.addProperty("swjz", f2(sw - J.d(lv, "clsw")));
			s.arr("levels").add(J.o("swzid", J.s(st, "swzid"), "utc", StubServer.now(), "clsw", type == 1 ? f2(sw) : J.s(lv, "clsw"), "zddy", J.s(lv, "zddy")));
		}
		return J.o("flag", true, "message", "终端指令已成功发送");
	}
}
