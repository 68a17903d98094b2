// 应用后台的替身(stand-in replacement of the app's backend): WebView 图表页(航标轨迹、电量电压), 由所选时段的终端上报画成 SVG
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer.J;
import stubserver.StubServer.Req;

final class Charts {
	private static final int W = 640, H = 320, PAD = 40;

	/** 所选航标第 index 盏灯(从 1 起)终端在 [begintime, endtime] 的上报(旧的在前); 出错时返回说明 */
	private static Object select(StubServer s, Req r, JsonObject[] beaconOut) {
		JsonObject b = s.find("beacons", "hbid", r.s("id"));
		if (b == null) return "无此航标";
		beaconOut[0] = b;
		List<JsonObject> ts = BeaconApi.terms(s, b);
		int idx = r.i("index", 1);
		if (idx < 1 || idx > ts.size()) return "该航标没有第" + idx + "个终端";
		long from = StubServer.time(r.s("begintime")), to = StubServer.time(r.s("endtime"));
		if (from < 0 || to < 0) return "时间格式应为 yyyy-MM-dd HH:mm";
		if (to < from) return "结束时间不能早于开始时间";
		if (to - from > 15L * 86_400_000L) return "时间跨度不能超过15天";
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject rp : BeaconApi.reports(s, J.s(ts.get(idx - 1), "zdxlh"))) {
			long t = StubServer.time(J.s(rp, "time"));
			if (t >= from && t <= to) l.add(rp);
		}
		Collections.reverse(l);
		return l;
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
				+ "</title><style>body{font-family:sans-serif;margin:8px}table{border-collapse:collapse;font-size:12px}td,th{border:1px solid #ccc;padding:2px 6px}"
				+ "svg{border:1px solid #ddd;max-width:100%}</style></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 航标轨迹: 相对设标位置的偏移(米, 东/北), 含位移门限圆 */
	static String track(StubServer s, Req r) {
		JsonObject[] bo = new JsonObject[1];
		Object sel = select(s, r, bo);
		String title = "航标轨迹" + (bo[0] == null ? "" : " - " + esc(J.s(bo[0], "hbname")));
		if (sel instanceof String) return page(title, "<p class=\"error\">" + sel + "</p>");
		@SuppressWarnings("unchecked")
		List<JsonObject> l = (List<JsonObject>) sel;
		JsonObject b = bo[0];
		double lon0 = J.d(b, "lon"), lat0 = J.d(b, "lat"), limit = J.d(b, "wymx");
		double max = Math.max(limit * 1.2, 10);
		List<double[]> pts = new ArrayList<>();
		for (JsonObject rp : l) {
			double e = (J.d(rp, "lon") - lon0) * 111320 * Math.cos(Math.toRadians(lat0)), n = (J.d(rp, "lat") - lat0) * 110540;
			pts.add(new double[] { e, n });
			max = Math.max(max, Math.max(Math.abs(e), Math.abs(n)) * 1.1);
		}
		double k = (H / 2.0 - 10) / max;
		int cx = W / 2, cy = H / 2;
		StringBuilder svg = new StringBuilder("<svg id=\"track\" width=\"" + W + "\" height=\"" + H + "\" viewBox=\"0 0 " + W + " " + H + "\">");
		svg.append(String.format("<circle cx=\"%d\" cy=\"%d\" r=\"%.1f\" fill=\"none\" stroke=\"#e33\" stroke-dasharray=\"4\"/>", cx, cy, limit * k));
		svg.append(String.format("<line x1=\"%d\" y1=\"0\" x2=\"%d\" y2=\"%d\" stroke=\"#eee\"/><line x1=\"0\" y1=\"%d\" x2=\"%d\" y2=\"%d\" stroke=\"#eee\"/>", cx, cx, H, cy, W, cy));
		StringBuilder poly = new StringBuilder();
		for (double[] p : pts) poly.append(String.format("%.1f,%.1f ", cx + p[0] * k, cy - p[1] * k));
		svg.append("<polyline fill=\"none\" stroke=\"#36c\" points=\"").append(poly).append("\"/>");
		for (double[] p : pts) svg.append(String.format("<circle cx=\"%.1f\" cy=\"%.1f\" r=\"3\" fill=\"#36c\"/>", cx + p[0] * k, cy - p[1] * k));
		svg.append(String.format("<text x=\"4\" y=\"14\" font-size=\"12\">位移门限 %.0fm, 设标位置 %.6f, %.6f</text></svg>", limit, lon0, lat0));
		StringBuilder tb = new StringBuilder("<table><tr><th>上报时间</th><th>经度</th><th>纬度</th><th>偏离(m)</th></tr>");
		for (JsonObject rp : l)
			tb.append("<tr><td>").append(J.s(rp, "time")).append("</td><td>").append(J.s(rp, "lon")).append("</td><td>").append(J.s(rp, "lat"))
					.append("</td><td>").append(BeaconApi.offset(b, rp)).append("</td></tr>");
		tb.append("</table>");
		return page(title, "<p>" + esc(r.s("begintime")) + " 至 " + esc(r.s("endtime")) + ", 共 " + l.size() + " 条上报</p>"
				+ (l.isEmpty() ? "<p>该时段无数据</p>" : svg + tb.toString()));
	}

	/** 电量电压: 电池电压(V)与工作电流(mA)随时间 */
	static String voltage(StubServer s, Req r) {
		JsonObject[] bo = new JsonObject[1];
		Object sel = select(s, r, bo);
		String title = "电量电压" + (bo[0] == null ? "" : " - " + esc(J.s(bo[0], "hbname")));
		if (sel instanceof String) return page(title, "<p class=\"error\">" + sel + "</p>");
		@SuppressWarnings("unchecked")
		List<JsonObject> l = (List<JsonObject>) sel;
		StringBuilder svg = new StringBuilder("<svg id=\"voltage\" width=\"" + W + "\" height=\"" + H + "\" viewBox=\"0 0 " + W + " " + H + "\">");
		if (!l.isEmpty()) {
			long t0 = StubServer.time(J.s(l.get(0), "time")), t1 = Math.max(StubServer.time(J.s(l.get(l.size() - 1), "time")), t0 + 1);
			svg.append(line(l, "dcdy", 9, 15, t0, t1, "#c33")).append(line(l, "gzdl", 0, 300, t0, t1, "#393"));
			svg.append(String.format("<text x=\"4\" y=\"14\" font-size=\"12\" fill=\"#c33\">电压 9-15V</text><text x=\"%d\" y=\"14\" font-size=\"12\" fill=\"#393\">电流 0-300mA</text>", W - 110));
		}
		svg.append("</svg>");
		StringBuilder tb = new StringBuilder("<table><tr><th>上报时间</th><th>电池电压(V)</th><th>工作电流(mA)</th><th>充电(Ah)</th><th>放电(Ah)</th></tr>");
		for (JsonObject rp : l)
			tb.append("<tr><td>").append(J.s(rp, "time")).append("</td><td>").append(J.s(rp, "dcdy")).append("</td><td>").append(J.s(rp, "gzdl"))
					.append("</td><td>").append(J.s(rp, "dqcddl")).append("</td><td>").append(J.s(rp, "dqfddl")).append("</td></tr>");
		tb.append("</table>");
		return page(title, "<p>" + esc(r.s("begintime")) + " 至 " + esc(r.s("endtime")) + ", 共 " + l.size() + " 条上报</p>"
				+ (l.isEmpty() ? "<p>该时段无数据</p>" : svg + tb.toString()));
	}

	private static String line(List<JsonObject> l, String key, double lo, double hi, long t0, long t1, String color) {
		StringBuilder p = new StringBuilder();
		for (JsonObject rp : l) {
			double x = PAD + (W - 2 * PAD) * (double) (StubServer.time(J.s(rp, "time")) - t0) / (t1 - t0);
			double y = H - PAD - (H - 2 * PAD) * (Math.min(Math.max(J.d(rp, key), lo), hi) - lo) / (hi - lo);
			p.append(String.format("%.1f,%.1f ", x, y));
		}
		return "<polyline fill=\"none\" stroke=\"" + color + "\" points=\"" + p + "\"/>";
	}
}
