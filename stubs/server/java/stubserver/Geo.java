// 应用后台的替身(stand-in replacement of the app's backend): 坐标转换(高斯-克吕格, 北京54/CGCS2000 <-> WGS84, proj4j)与距离
package stubserver;

import com.google.gson.JsonObject;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

import stubserver.StubServer.J;
import stubserver.StubServer.Req;

final class Geo {
	private static final CRSFactory CRS = new CRSFactory();
	private static final CoordinateTransformFactory CTF = new CoordinateTransformFactory();
	private static final CoordinateReferenceSystem WGS84 = CRS.createFromParameters("WGS84", "+proj=longlat +datum=WGS84 +no_defs");

	/** 3 度带高斯投影; "54" = 克拉索夫斯基椭球(北京54, 七参数取常用的三参数平移), "2000" = GRS80(CGCS2000) */
	private static CoordinateReferenceSystem gk(String sys, double cm) {
		String ell = "54".equals(sys) ? "+ellps=krass +towgs84=15.8,-154.4,-82.3,0,0,0,0" : "+ellps=GRS80 +towgs84=0,0,0,0,0,0,0";
		return CRS.createFromParameters(sys + "_" + cm, "+proj=tmerc +lat_0=0 +lon_0=" + cm + " +k=1 +x_0=500000 +y_0=0 " + ell + " +units=m +no_defs");
	}

	/** WGS84 经纬度 -> 平面 {北向 x, 东向 y}(应用的约定: X 为 7 位北坐标, Y 为 6 位东坐标, 不带带号) */
	static double[] toPlane(String sys, double cm, double lon, double lat) {
		ProjCoordinate out = new ProjCoordinate();
		CTF.createTransform(WGS84, gk(sys, cm)).transform(new ProjCoordinate(lon, lat), out);
		return new double[] { out.y, out.x };
	}

	/** 平面 {x 北, y 东} -> WGS84 {lon, lat} */
	static double[] toWgs(String sys, double cm, double x, double y) {
		ProjCoordinate out = new ProjCoordinate();
		CTF.createTransform(gk(sys, cm), WGS84).transform(new ProjCoordinate(y, x), out);
		return new double[] { out.x, out.y };
	}

	/** 平面坐标在两套坐标系间换算(经 WGS84) */
	static double[] plane(String from, String to, double cm, double x, double y) {
		double[] ll = toWgs(from, cm, x, y);
		return toPlane(to, cm, ll[0], ll[1]);
	}

	/** 中央经线: 应用送的是"带号*3"; 也接受带号本身 */
	static double meridian(String s) {
		try {
			double v = Double.parseDouble(s);
			return v < 60 ? v * 3 : v;
		} catch (Exception e) {
			return 117;
		}
	}

	/** 按经度取 3 度带中央经线 */
	static double meridianOf(double lon) {
		return Math.round(lon / 3) * 3;
	}

	/** 两点距离(米) */
	static double dist(double lon1, double lat1, double lon2, double lat2) {
		double r = 6371008.8, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	static String m(double v) {
		return String.format("%.3f", v);
	}

	static String deg(double v) {
		return String.format("%.8f", v);
	}

	/** {x,y} 对象以 JSON 字符串形式放在 result 里(应用用 getString("result") 再解析) */
	private static JsonObject result(JsonObject o) {
		return J.o("result", o.toString());
	}

	private static boolean ok(double... v) {
		for (double d : v)
			if (Double.isNaN(d)) return false;
		return true;
	}

	static void register(StubServer s) {
		// WGS84 -> 北京54: 顶层 {x,y} (MapActivity 读) 与 result {x,y} (CustomLocationDialog 读) 都给
		s.api("w84Change54Url", (Req r) -> {
			double lon = r.d("lon"), lat = r.d("lat");
			if (!ok(lon, lat)) return J.o("x", "", "y", "", "result", J.o("x", "", "y", "").toString());
			double[] p = toPlane("54", meridian(r.s("centralMeridian")), lon, lat);
			JsonObject xy = J.o("x", m(p[0]), "y", m(p[1]));
			return J.o("x", m(p[0]), "y", m(p[1]), "result", xy.toString());
		});
		s.api("w54Change84Url", (Req r) -> {
			double x = r.d("x"), y = r.d("y");
			if (!ok(x, y)) return J.o("lon", "0", "lat", "0");
			double[] ll = toWgs("54", meridian(r.s("centralMeridian")), x, y);
			return J.o("lon", deg(ll[0]), "lat", deg(ll[1]));
		});
		s.api("w84Change2000Url", (Req r) -> {
			double lon = r.d("dmslon"), lat = r.d("dmslat");
			if (!ok(lon, lat)) return result(J.o("x", "", "y", ""));
			double[] p = toPlane("2000", meridian(r.s("fdd")), lon, lat);
			return result(J.o("x", m(p[0]), "y", m(p[1])));
		});
		s.api("w2000Change84Url", (Req r) -> {
			double x = r.d("positionx"), y = r.d("positiony");
			if (!ok(x, y)) return result(J.o("jd", "0", "wd", "0"));
			double[] ll = toWgs("2000", meridian(r.s("fdd")), x, y);
			return result(J.o("jd", deg(ll[0]), "wd", deg(ll[1])));
		});
		// destTypeStr "1": 输入 54, 求 2000; "0": 输入 2000, 求 54
		s.api("p2000Change54Url", (Req r) -> {
			double x = r.d("positionx"), y = r.d("positiony");
			if (!ok(x, y)) return result(J.o("x", "", "y", ""));
			boolean to2000 = "1".equals(r.s("destTypeStr"));
			double[] p = plane(to2000 ? "54" : "2000", to2000 ? "2000" : "54", meridian(r.s("fdd")), x, y);
			return result(J.o("x", m(p[0]), "y", m(p[1])));
		});
	}
}
