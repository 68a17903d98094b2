// 应用后台的替身(stand-in replacement of the app's backend): 报警 — 航标/虚拟航标/水位站报警列表、报警数、定级处理、指派对象
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.J;
import stubserver.StubServer.Req;

final class AlarmApi {
	static final String[] TASK_TYPE = { "航标异动", "失常恢复", "其它作业" };

	static void register(StubServer s) {
		s.api("GetHbalarmlist", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject a : MapApi.sorted(s.list("alarms"), "time")) l.add(hbAlarm(s, a));
			return J.data(StubServer.page(l, r));
		});
		s.api("GetXnhbalarmlist", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject x : MapApi.sorted(s.list("xnhb"), "bjsj")) {
				double lon = J.d(x, "lon"), lat = J.d(x, "lat"), cm = Geo.meridianOf(lon);
				double[] p = Geo.toPlane("54", cm, lon, lat);
				l.add(J.o("id", J.s(x, "id"), "name", J.s(x, "name"), "jd84", Geo.deg(lon), "wd84", Geo.deg(lat), "x54", Geo.m(p[0]), "y54", Geo.m(p[1]),
						"fdd", String.valueOf((int) cm / 3), "bjlb", J.s(x, "bjlb"), "bjlx", J.s(x, "bjlx"), "bjsj", J.s(x, "bjsj"),
						"bjyy", J.s(x, "bjyy"), "miss", J.s(x, "miss"), "dept", J.s(x, "dept"), "img", J.s(x, "img")));
			}
			return J.data(StubServer.page(l, r));
		});
		s.api("GetSwalarmlist", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject a : MapApi.sorted(s.list("swalarms"), "time")) {
				JsonObject st = s.find("stations", "swzid", J.s(a, "swzid"));
				l.add(J.o("id", J.s(a, "id"), "swzid", J.s(st, "swzid"), "swzname", J.s(st, "swzname"), "zdid", J.s(st, "zdid"), "sim", J.s(st, "sim"),
						"lon", J.d(st, "lon"), "lat", J.d(st, "lat"), "type", J.s(a, "type"), "time", J.s(a, "time"), "bjdj", J.s(a, "bjdj"),
						"bjyy", J.s(a, "bjyy"), "scsw", StationApi.level(st, StationApi.latest(s, J.s(st, "swzid")))));
			}
			return J.data(StubServer.page(l, r));
		});
		s.api("GetAlarmNumber", r -> {
			int open = 0;
			for (JsonObject a : s.list("alarms"))
				if (!J.b(a, "confirmed")) open++;
			return J.data(J.o("countsw", String.valueOf(s.arr("swalarms").size()), "countxnhb", String.valueOf(s.arr("xnhb").size()),
					"counthb", String.valueOf(open), "counthbbjzs", String.valueOf(s.arr("alarms").size())));
		});
		s.api("getProbesNumber", r -> J.data(J.o("count", String.valueOf(TaskApi.openCsTasks(s, r.s("userid"))))));
		s.api("GetTaskassignPerson", r -> {
			JsonArray boats = new JsonArray(), users = new JsonArray();
			for (JsonObject b : s.list("boats")) boats.add(J.o("text", J.s(b, "name"), "value", J.s(b, "id")));
			for (JsonObject u : s.list("users"))
				if (J.d(u, "code") < 3) users.add(J.o("text", J.s(u, "name"), "value", J.s(u, "userid")));
			return J.o("BoatS", J.o("boat", boats), "UserInfo", J.o("user", users));
		});
		s.api("GetHbalarmtype", r -> {
			if (!r.has("bjid")) {
				Set<String> types = new LinkedHashSet<>();
				for (JsonObject a : s.list("alarms")) types.add(J.s(a, "bjtype"));
				JsonArray l = new JsonArray();
				for (String t : types) l.add(J.o("text", t, "value", t));
				return J.data(l);
			}
			JsonObject a = s.find("alarms", "id", first(r.s("bjid")));
			if (a == null) return J.o("data", null, "success", false, "message", "无此报警");
			JsonObject d = a.has("deal") ? a.getAsJsonObject("deal") : new JsonObject();
			return J.data(J.o("bjid", J.s(a, "id"), "bjtype", J.s(a, "bjtype"), "bjdj", J.s(a, "bjdj"), "bjyy", J.s(a, "bjyy"), "rwnr", J.s(d, "bz"),
					"rwzp", J.s(d, "rwzp"), "rwlx", J.s(d, "rwlx"), "jsr", J.s(d, "jsr"), "cbmc", J.s(d, "cbmc"), "qrr", J.s(d, "qrr"), "qrsj", J.s(d, "qrsj")));
		});
		s.api("SaveHbalarmDeal", r -> deal(s, r));
	}

	private static String first(String ids) {
		for (String id : ids.split(","))
			if (!id.trim().isEmpty()) return id.trim();
		return "";
	}

	/** HbalarmEntity */
	static JsonObject hbAlarm(StubServer s, JsonObject a) {
		JsonObject b = s.find("beacons", "hbid", J.s(a, "hbid"));
		JsonObject t = BeaconApi.terminal(s, J.s(a, "zdxlh"));
		double[] p = BeaconApi.pos(s, b);
		String type = J.s(a, "bjtype");
		return J.o("id", J.s(a, "id"), "hbid", J.s(b, "hbid"), "hbname", J.s(b, "hbname"), "lon", p[0], "lat", p[1], "img", J.s(b, "img"),
				"time", J.s(a, "time"), "reason", J.s(a, "bjyy"), "sim", J.s(t, "sim"), "level", BeaconApi.level(a), "isconfirm", J.b(a, "confirmed"),
				"dbzt", type.startsWith("灯") ? 1 : 0, "zdlist", BeaconApi.points(s, b), "bjlx", type, "sfcsbj", J.b(a, "sfcsbj"));
	}

	/** 报警定级处理: 确认报警, 记下等级与指派; 被指派的人/船在 GetHbtasklist 里见到该任务 */
	private static JsonObject deal(StubServer s, Req r) {
		JsonObject u = s.user(r);
		if (u == null) return J.o("success", false, "message", "用户不存在");
		if (!J.b(u, "hbbjqr")) return J.o("success", false, "message", "没有报警确认权限");
		List<JsonObject> list = new ArrayList<>();
		for (String id : r.s("bjid").split(",")) {
			if (id.trim().isEmpty()) continue;
			JsonObject a = s.find("alarms", "id", id.trim());
			if (a == null || (!r.s("hbid").isEmpty() && !J.s(a, "hbid").equals(r.s("hbid")))) return J.o("success", false, "message", "报警不存在");
			list.add(a);
		}
		if (list.isEmpty()) return J.o("success", false, "message", "请选择报警");
		int level = r.i("bjdj", 0);
		if (level < 1 || level > 3) return J.o("success", false, "message", "请选择报警等级");
		JsonObject person = s.find("users", "userid", r.s("jsrid")), boat = s.find("boats", "id", r.s("cbid"));
		if (person == null && boat == null) return J.o("success", false, "message", "请选择接收人员或工作船舶");
		if ("1".equals(r.s("ismsg")) && !r.s("telephone").matches("1\\d{10}")) return J.o("success", false, "message", "短信接收号码不正确");
		int rwlx = Math.max(1, Math.min(3, r.i("rwlx", 2)));
		for (JsonObject a : list) {
			a.addProperty("confirmed", true);
			a.addProperty("bjdj", String.valueOf(level));
			a.add("deal", J.o("rwlx", String.valueOf(rwlx), "rwzp", person != null ? "人员" : "工作船舶", "jsrid", J.s(person, "userid"),
					"jsr", J.s(person, "name"), "cbid", J.s(boat, "id"), "cbmc", J.s(boat, "name"), "bz", r.s("bz"), "qrr", J.s(u, "name"),
					"quserid", J.s(u, "userid"), "qrsj", StubServer.now(), "ismsg", r.s("ismsg"), "telephone", r.s("telephone"), "state", "未完成"));
		}
		// No text message is sent here, even though the reply names the phone number as if one
		// went out. The app's backend sends the SMS. The only check made is on the number's
		// format: a 1 followed by ten digits.
		return J.o("success", true, "message", "报警处理已保存" + ("1".equals(r.s("ismsg")) ? ",短信已发送至" + r.s("telephone") : ""));
	}

	/** 指派给该用户(本人或其船)的报警任务 */
	static List<JsonObject> tasksOf(StubServer s, Req r) {
		JsonObject u = s.user(r);
		List<JsonObject> l = new ArrayList<>();
		if (u == null) return l;
		for (JsonObject a : MapApi.sorted(s.list("alarms"), "time")) {
			if (!a.has("deal")) continue;
			JsonObject d = a.getAsJsonObject("deal");
			boolean mine = J.s(d, "jsrid").equals(J.s(u, "userid")) || (!J.s(u, "boatId").isEmpty() && J.s(d, "cbid").equals(J.s(u, "boatId")));
			if (!mine) continue;
			JsonObject b = s.find("beacons", "hbid", J.s(a, "hbid"));
			double[] p = BeaconApi.pos(s, b);
			List<String> dg = new ArrayList<>();
			for (JsonObject t : BeaconApi.terms(s, b)) dg.add(J.s(BeaconApi.light(b, t), "hbdg"));
			int lx = (int) J.d(d, "rwlx");
			l.add(J.o("id", J.s(a, "id"), "hbid", J.s(b, "hbid"), "hbname", J.s(b, "hbname"), "lon", p[0], "lat", p[1], "img", J.s(b, "img"),
					"hbdg", String.join(",", dg), "detail", J.s(b, "hbname") + " " + J.s(a, "bjtype") + (J.s(d, "bz").isEmpty() ? "" : ": " + J.s(d, "bz")),
					"time", J.s(d, "qrsj"), "tasktype", lx >= 1 && lx <= 3 ? TASK_TYPE[lx - 1] : "", "state", J.s(d, "state").isEmpty() ? "未完成" : J.s(d, "state"),
					"claim", J.s(d, "jsr").isEmpty() ? J.s(d, "cbmc") : J.s(d, "jsr")));
		}
		return l;
	}
}
