// 应用后台的替身(stand-in replacement of the app's backend): 任务 — 航标巡视、水道巡查、航道探测(测水)任务、测量数据与上传
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer.J;
import stubserver.StubServer.Req;

final class TaskApi {

	private static boolean assigned(JsonObject task, String userid) {
		for (JsonElement e : J.a(task, "userids"))
			if (e.getAsString().equals(userid)) return true;
		return false;
	}

	/** 指派给用户的任务, 进行中的在前 */
	private static List<JsonObject> mine(StubServer s, String name, String userid) {
		List<JsonObject> l = new ArrayList<>(), done = new ArrayList<>();
		for (JsonObject t : s.list(name))
			if (assigned(t, userid)) (J.s(t, "state").equals("已完成") || J.b(t, "done") ? done : l).add(t);
		l.addAll(done);
		return l;
	}

	/** 任务下的航标(Bbtaskhblist / Hdtaskhblist) */
	private static List<JsonObject> taskBeacons(StubServer s, JsonObject task) {
		List<JsonObject> l = new ArrayList<>();
		if (task == null) return l;
		for (JsonElement e : J.a(task, "hbids")) {
			JsonObject b = s.find("beacons", "hbid", e.getAsString());
			if (b == null) continue;
			JsonObject n = BeaconApi.nav(s, b);
			String last = "";
			for (JsonElement p : n.getAsJsonArray("zdlist")) last = max(last, J.s(p.getAsJsonObject(), "zdsbsj"));
			l.add(J.o("hbid", n.get("hbid"), "hbname", n.get("hbname"), "lon", n.get("lon"), "lat", n.get("lat"), "img", n.get("img"),
					"waterway", J.s(b, "waterway"), "zdlist", n.get("zdlistStr"), "time", last, "yqrbjdj", n.get("yqrbjdj"),
					"bjlx", n.get("bjlx"), "sfcsbj", n.get("sfcsbj")));
		}
		return l;
	}

	private static String max(String a, String b) {
		return a.compareTo(b) >= 0 ? a : b;
	}

	private static JsonObject patrol(JsonObject t, boolean count) {
		JsonObject o = J.o("id", J.s(t, "id"), "xcsd", J.s(t, "xcsd"), "xczq", (int) J.d(t, "xczq"), "detail", J.s(t, "detail"),
				"state", J.s(t, "state"), "unit", J.s(t, "unit"));
		if (count) o.addProperty("count", J.a(t, "hbids").size());
		return o;
	}

	private static List<JsonObject> surveysOf(StubServer s, String key, String val) {
		List<JsonObject> l = new ArrayList<>();
		if (val.isEmpty()) return l;
		for (JsonObject c : MapApi.sorted(s.list("surveys"), "start"))
			if (J.s(c, key).equals(val)) l.add(c);
		return l;
	}

	private static int points(StubServer s, String taskid) {
		int n = 0;
		for (JsonObject c : surveysOf(s, "taskid", taskid)) n += J.a(c, "points").size();
		return n;
	}

	private static String span(long ms) {
		long h = Math.abs(ms) / 3600_000L;
		return h / 24 + "天" + h % 24 + "小时";
	}

	/** 测量任务的进度与期限(ChannelDetectionBean) */
	private static JsonObject csBean(StubServer s, JsonObject t, String userid) {
		long deadline = StubServer.time(J.s(t, "starttime")) + (long) J.d(t, "rwzq") * 86_400_000L;
		long left = deadline - System.currentTimeMillis();
		boolean done = J.b(t, "done");
		double pct = done ? 100 : Math.min(100, Math.round(points(s, J.s(t, "id")) * 1000.0 / Math.max(1, J.d(t, "planned"))) / 10.0);
		String state = done ? "已完成" : left < 0 ? "逾期" : "进行中";
		return J.o("id", J.s(t, "id"), "csname", J.s(t, "csname"), "detail", J.s(t, "detail"), "csmode", J.s(t, "csmode"), "csjl", (int) J.d(t, "csjl"),
				"cszq", (int) J.d(t, "cszq"), "starttime", J.s(t, "starttime"), "rwzq", (int) J.d(t, "rwzq"), "state", state,
				"overduetime", !done && left < 0 ? "逾期" + span(left) : "", "cx", J.s(t, "cx"), "isOwntask", assigned(t, userid) ? 1 : 0,
				"remainingtime", !done && left > 0 ? "剩余" + span(left) : "0", "percentage", pct, "remaintime", !done && left > 0 ? left : 0L);
	}

	static int openCsTasks(StubServer s, String userid) {
		int n = 0;
		for (JsonObject t : s.list("cstasks"))
			if (assigned(t, userid) && !J.b(t, "done")) n++;
		return n;
	}

	/** TaskCsPerson */
	private static JsonObject survey(StubServer s, JsonObject c) {
		JsonObject boat = s.find("boats", "id", J.s(c, "boatId"));
		JsonObject ship = boat == null ? null : s.find("ships", "mmsi", J.s(boat, "mmsi"));
		return J.o("rwid", J.a(c, "points").size() == 0 ? "" : J.s(c, "id"), "rwmc", J.s(c, "rwmc"), "taskid", J.s(c, "taskid"), "boatname", J.s(boat, "name"),
				"shipname", J.s(ship, "shipname"), "cskssj", String.valueOf(StubServer.time(J.s(c, "start"))), "csjssj", String.valueOf(StubServer.time(J.s(c, "end"))), "csry", s.userName(J.s(c, "userid")),
				"count", J.a(c, "points").size());
	}

	/** 时间戳(毫秒或秒)转文字时间; 已是文字则原样 */
	private static String stamp(String v) {
		try {
			long t = Long.parseLong(v.trim());
			return StubServer.fmt().format(new Date(t < 100_000_000_000L ? t * 1000 : t));
		} catch (NumberFormatException e) {
			return v;
		}
	}

	static void register(StubServer s) {
		s.api("GetBbtask", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject t : mine(s, "bbtasks", r.s("userid"))) l.add(patrol(t, true));
			return J.data(StubServer.page(l, r));
		});
		s.api("GetBbtasklist", r -> J.data(StubServer.page(taskBeacons(s, s.find("bbtasks", "id", r.s("id"))), r)));
		s.api("GetHdtasklist", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject t : mine(s, "hdtasks", r.s("userid"))) l.add(patrol(t, false));
			return J.data(StubServer.page(l, r));
		});
		s.api("GetHdtaskHblist", r -> J.data(StubServer.page(taskBeacons(s, s.find("hdtasks", "id", r.s("id"))), r)));
		s.api("GetHbtasklist", r -> J.data(StubServer.page(AlarmApi.tasksOf(s, r), r)));
		s.api("CSRWLIST", r -> {
			String uid = r.s("userid"), k = r.s("mession");
			List<JsonObject> own = new ArrayList<>(), other = new ArrayList<>();
			for (JsonObject t : s.list("cstasks")) {
				JsonObject b = csBean(s, t, uid);
				if (StubServer.match(k, J.s(b, "csname"), J.s(b, "detail"), J.s(b, "state"))) (assigned(t, uid) ? own : other).add(b);
			}
			own.addAll(other);
			return J.data(StubServer.page(own, r));
		});
		s.api("GetCstasklist", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject t : mine(s, "cstasks", r.s("userid"))) {
				JsonObject b = csBean(s, t, r.s("userid"));
				l.add(J.o("id", b.get("id"), "csname", b.get("csname"), "detail", b.get("detail"), "csmode", b.get("csmode"), "csjl", b.get("csjl"),
						"cszq", b.get("cszq"), "state", b.get("state"), "cx", b.get("cx")));
			}
			return J.data(StubServer.page(l, r));
		});
		s.api("GetCstaskpersionlist", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject c : surveysOf(s, "taskid", r.s("id"))) l.add(survey(s, c));
			return J.data(StubServer.page(l, r));
		});
		s.api("GetCspointlist", r -> {
			JsonObject one = s.find("surveys", "id", r.s("id"));
			List<JsonObject> src = new ArrayList<>();
			if (one != null) src.add(one);
			else src.addAll(surveysOf(s, "taskid", r.s("id")));
			JsonArray a = new JsonArray();
			for (int i = src.size() - 1; i >= 0; i--)
				for (JsonElement p : J.a(src.get(i), "points")) a.add(p.deepCopy());
			return J.data(a);
		});
		s.api("GetOwnshipCsBoatlist", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject b : s.list("boats")) {
				if (!StubServer.match(r.s("boatName"), J.s(b, "name"))) continue;
				List<JsonObject> cs = surveysOf(s, "boatId", J.s(b, "id"));
				JsonObject ship = s.find("ships", "mmsi", J.s(b, "mmsi"));
				a.add(J.o("id", J.s(b, "id"), "boatId", J.s(b, "id"), "boatname", J.s(b, "name"), "shipname", J.s(ship, "shipname"), "mmsi", J.s(b, "mmsi"),
						"cstime", cs.isEmpty() ? "" : J.s(cs.get(0), "end"), "csry", cs.isEmpty() ? "" : s.userName(J.s(cs.get(0), "userid"))));
			}
			return J.data(a);
		});
		s.api("GetOwnshipCsPersionlist", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject c : surveysOf(s, "boatId", r.s("boatid"))) l.add(survey(s, c));
			return J.data(StubServer.page(l, r));
		});
		s.api("UpdataCsData", r -> upload(s, r));
	}

	/** 上传测量数据: 挂到任务(rwid)下, 或作为该用户(船)的临时测量(rwmc) */
	private static JsonObject upload(StubServer s, Req r) {
		JsonObject u = s.user(r);
		if (u == null) return J.o("success", false, "message", "用户不存在");
		JsonElement data = r.e("measureWaterData");
		if (!data.isJsonArray() || data.getAsJsonArray().size() == 0) return J.o("success", false, "message", "没有测量数据");
		JsonObject task = null;
		if (!r.s("rwid").isEmpty()) {
			task = s.find("cstasks", "id", r.s("rwid"));
			if (task == null) return J.o("success", false, "message", "测量任务不存在");
		} else if (r.s("rwmc").isEmpty()) return J.o("success", false, "message", "请填写测量名称");
		JsonArray pts = new JsonArray();
		for (JsonElement e : data.getAsJsonArray()) {
			JsonObject p = e.getAsJsonObject();
			pts.add(J.o("zbx", J.s(p, "zbx"), "zby", J.s(p, "zby"), "cssj", stamp(J.s(p, "cssj")), "dept", J.s(p, "dept")));
		}
		String id = s.newId("surveys", "id", "CS");
		String name = task == null ? r.s("rwmc") : J.s(task, "csname") + "(第" + (surveysOf(s, "taskid", J.s(task, "id")).size() + 1) + "次)";
		String start = r.s("startTime").isEmpty() ? J.s(pts.get(0).getAsJsonObject(), "cssj") : stamp(r.s("startTime"));
		String end = r.s("endTime").isEmpty() ? J.s(pts.get(pts.size() - 1).getAsJsonObject(), "cssj") : stamp(r.s("endTime"));
		s.arr("surveys").add(J.o("id", id, "taskid", task == null ? "" : J.s(task, "id"), "rwmc", name, "userid", J.s(u, "userid"),
				"boatId", J.s(u, "boatId"), "start", start, "end", end, "points", pts));
		return J.o("success", true, "message", "上传成功", "rwid", id);
	}
}
