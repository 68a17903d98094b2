/*
 * Stores app settings and cached data in Android SharedPreferences through static getter and
 * setter pairs. Each method opens a preference file by name from the given Context and reads or
 * writes one key, or a few keys in one edit. Most flags and values share the NAME file, while
 * device position, upload info, position and count values have their own files. Hbqcevent lists
 * are kept in the HBQC file as Gson JSON strings. Setters finish with Editor.commit(), so the
 * value is on disk before they return and a later getter elsewhere in the app sees it. Getters
 * return a fixed default for keys never written.
 */
package cn.brinolix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brinolix.entity.hbqc.Hbqcevent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharePreferences封装
 */
public class SharePrefrenceUtil {

	/**
	 * Public name of the shared preference file used by most methods here. Methods open it either
	 * with Context.MODE_PRIVATE or with the literal 0, and since MODE_PRIVATE is 0 both forms open
	 * the same file.
	 */
	public final static String NAME = "szhd";
	private final static String PMCL = "pmclz";
	private final static String YYTS = "yyts";
	private final static String PMQH = "pmqh";

	/**
	 * Names of the separate preference files. HBQC and HBQC_NAME differ only in letter case and
	 * are different names: the Hbqcevent list methods use HBQC, and only the saveHbwzqcInfo and
	 * getHbwzqcInfo pair uses HBQC_NAME.
	 */
	private static final String GPS_NAME = "gps_device";
	private static final String HBQC_NAME = "hbqc";
	private static final String UPDATAHBINFO_NAME = "hbinfo";
	private static final String HBQC = "HbQc";
	private static final String ZLDW_NAME = "zldw";
	private final static String PMLD_NAME = "pmcd";
	/**
	 * The Boolean parameter is unboxed when passed to putBoolean, so a null argument throws
	 * NullPointerException instead of storing anything. The same holds for setVoice and
	 * setScreenswitch.
	 */
	public static void setPower(Context context, Boolean pmcl) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(PMCL, pmcl);
		editor.commit();
	}

	public static boolean getPower(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);

		// Defaults to true, so the flag counts as on until setPower(context, false) has been
		// committed.
		return spf.getBoolean(PMCL, true);
	}

	public static void setVoice(Context context, Boolean yyts) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(YYTS, yyts);
		editor.commit();
	}

	public static boolean getVoice(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);

		// Like getPower, this defaults to true until a false value is written.
		return spf.getBoolean(YYTS, true);
	}

	public static void setScreenswitch(Context context, Boolean pmqh) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(PMQH, pmqh);
		editor.commit();
	}

	public static boolean getScreenswitch(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);

		// Unlike the two flags above, this one defaults to false.
		return spf.getBoolean(PMQH, false);
	}

	/**
	 * Key names paired with the defaults the matching getters return when the key has never been
	 * written. SW, NAVIGATION, AIS and PIER start true and PORT starts false.
	 */
	private static final String SW = "sw";
	private static final String AIS = "ais";
	private static final String PIER = "pier";
	private static final boolean DEFAULT_SW = true;
	private static final String PORT = "port";
	private static final boolean DEFAULT_PORT = false;
	private static final String NAVIGATION = "navigation";
	private static final boolean DEFAULT_NAVIGATION = true;
	private static final boolean DEFAULT_AIS = true;
	private static final boolean DEFAULT_PIER = true;
	private static final String MAP_HISTORY = "map_history";

	public static void setRealDeep(Context context, boolean real_deep) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		// The key is a literal rather than a constant, so setRealDeep and getRealDeep must keep
		// the same spelling or reads fall back to false.
		editor.putBoolean("SCSWZ", real_deep);
		editor.commit();
	}

	public static boolean getRealDeep(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getBoolean("SCSWZ", false);
	}

	public static void setPort(Context context, boolean isPort) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(PORT, isPort);
		editor.commit();
	}

	public static boolean getPort(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getBoolean(PORT, DEFAULT_PORT);
	}

	public static void setNavigation(Context context, boolean navigation) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(NAVIGATION, navigation);
		editor.commit();
	}

	public static boolean getNavigation(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getBoolean(NAVIGATION, DEFAULT_NAVIGATION);
	}

	public static void setSw(Context context, boolean sw) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(SW, sw);
		editor.commit();
	}

	public static boolean getSw(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getBoolean(SW, DEFAULT_SW);
	}

	public static void setMAPAIS(Context context, boolean ais) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(AIS, ais);
		editor.commit();
	}

	/**
	 * The final modifier has no effect on a static method beyond forbidding hiding in a subclass.
	 * The getter reads AIS and returns DEFAULT_AIS, which is true, when the key is unset.
	 */
	public static final boolean getMAPAIS(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getBoolean(AIS, DEFAULT_AIS);
	}

	public static void setMAPPIER(Context context, boolean pier) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(PIER, pier);
		editor.commit();
	}

	public static final boolean getMAPPIER(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getBoolean(PIER, DEFAULT_PIER);
	}

	public static void setMapHistory(Context context, String mapHistory) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(MAP_HISTORY, mapHistory);
		editor.commit();
	}

	public static String getMapHistory(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		// An empty string is the value returned when no history has been saved.
		String mapHistory = "";
		return spf.getString(MAP_HISTORY, mapHistory);
	}

	/**
	 * 判断是不是首次启动应用 true isFirst
	 */
	public static boolean isFirstIn(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		// Returns false until setFirstIn(context, true) is committed. Because the stored key is
		// the literal "isFirstIn4", a value kept under any other key name is ignored.
		return spf.getBoolean("isFirstIn4", false);
	}

	public static void setFirstIn(Context context, boolean isFirst) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("isFirstIn4", isFirst);
		editor.commit();
	}

	public static boolean moveCenter(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		// Reads the "moveCenter" key with true as the default, so this returns true on a fresh
		// store.
		boolean isFirst = spf.getBoolean("moveCenter", true);
		return isFirst;
	}

	public static void setMoveCenter(Context context, boolean isCenter) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("moveCenter", false);
		editor.commit();
	}

	public static boolean isPush(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		// The push flag defaults to true, and the valid flag below defaults to false.
		return spf.getBoolean("push", true);
	}

	public static void setPush(Context context, boolean push) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("push", push);
		editor.commit();
	}

	public static void setValid(Context context, boolean isValid) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("valid", isValid);
		editor.commit();
	}

	public static boolean isValid(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getBoolean("valid", false);
	}

	public static void setGpsTip(Context context, boolean isShow) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("openGps", isShow);
		editor.commit();
	}

	public static boolean getGpsTip(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		// openGps and firstInTip both default to true, so each tip counts as shown or enabled
		// until its setter stores false.
		return spf.getBoolean("openGps", true);
	}

	public static void setFirstInTip(Context context, boolean isShow) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("firstInTip", isShow);
		editor.commit();
	}

	public static boolean getFirstInTip(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getBoolean("firstInTip", true);
	}

	public static boolean agreenTip(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		boolean agreen = false;
		// Returns false until setAgreen has run. setAgreen takes no value and only ever writes
		// true, so no method in this class sets the key back to false.
		return spf.getBoolean("agreen", agreen);
	}

	public static void setAgreen(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("agreen", true);
		editor.commit();
	}

	public static void setLaunchTimes(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		// Read-increment-write on the same file: with "launch" stored as 2, this writes 3. When
		// the key is unset it starts from 0, so the first call stores 1.
		editor.putInt("launch", spf.getInt("launch", 0) + 1);
		editor.commit();
	}

	public static int getLaunchTimes(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getInt("launch", 0);
	}

	public static void clearLaunchTimes(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		// Writes 0 rather than removing the key. getLaunchTimes returns 0 in both cases, so
		// callers cannot tell a cleared counter from one never set.
		editor.putInt("launch", 0);
		editor.commit();
	}

	public static String getLabel(Context context, String className) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		// The caller's className is used as the key itself inside the shared NAME file. A class
		// name equal to another key here, such as "push", would read or overwrite that entry. An
		// unset label is returned as "".
		return spf.getString(className, "");
	}

	public static void setLabel(Context context, String className, String label) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(className, label);
		editor.commit();
	}

	public static boolean show(Context context, int code) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		// Compares the stored "code" int with the argument, using -1 when the key is unset. On a
		// fresh store show(context, -1) returns true and any other code returns false.
		int c = spf.getInt("code", -1);
		return c == code;
	}

	public static String getHblongitude(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		// The coordinate is kept as the caller's string without parsing, so any text round-trips
		// and an unset value comes back as "".
		return spf.getString("Hblongitude",
				"");
	}

	public static void setHblongitude(Context context, String longitude) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("Hblongitude", longitude);
		editor.commit();
	}

	public static String getHblatitude(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getString("Hblatitude",
				"");
	}

	public static void setHblatitude(Context context, String latitude) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("Hblatitude", latitude);
		editor.commit();
	}

	/**
	 * 定位泡泡
	 */
	public static Integer getLocationPaoBao(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		// Returns a boxed Integer through autoboxing of getInt, defaulting to 0. The search
		// counterpart below behaves the same way.
		return spf.getInt("locationPb", 0);
	}

	public static void setLocationPaoBao(Context context, int temp) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt("locationPb", temp);
		editor.commit();
	}

	/**
	 * 搜索泡泡
	 */
	public static Integer getSearchPaoBao(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getInt("searchPb", 0);
	}

	public static void setSearchPaoBao(Context context, int temp) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt("searchPb", temp);
		editor.commit();
	}

	public static double getSucesslocationLon(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Parses the stored text back to a double, and an unset key parses the default "0" to 0.0.
		// A stored string that is not a number would make Double.parseDouble throw
		// NumberFormatException.
		return Double.parseDouble(spf.getString("dw_longitude", "0"));
	}

	public static double getSucesslocationLat(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		return Double.parseDouble(spf.getString("dw_latitude", "0"));
	}

	public static void setSucesslocation(Context context, double longitude,
			double latitude) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		// "" + longitude uses Double.toString, so 120.5 is stored as "120.5" and 0.0001 as
		// "1.0E-4". Double.parseDouble reads both forms back to the same value. Both coordinates
		// go into one commit, so they are written together.
		editor.putString("dw_longitude", "" + longitude);
		editor.putString("dw_latitude", "" + latitude);
		editor.commit();
	}

	/**
	 * 断面地图上传数据缓存
	 */
	public static void saveHbqcFj(Context context, List<Hbqcevent> datalist) {
		// The Hbqcevent lists use the separate HBQC file, each list under its own key.
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		// A null or empty list is not written, so an earlier saved list stays in place. Saving an
		// empty list therefore cannot clear the cache.
		if (datalist != null && datalist.size() > 0) {
			Gson gson = new Gson();
			// The whole list is serialized to one JSON array string and overwrites any earlier
			// value under the key.
			String strJson = gson.toJson(datalist);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("Hbqcfj", strJson);
			editor.commit();
		}
	}

	public static List<Hbqcevent> getHbqcFj(Context context) {
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		List<Hbqcevent> datalist = new ArrayList<Hbqcevent>();
		// null is the marker for a key never written, and in that case a new empty ArrayList is
		// returned rather than null.
		String strJson = spf.getString("Hbqcfj", null);
		if (strJson == null) {
			return datalist;
		}
		Gson gson = new Gson();
		// The anonymous TypeToken subclass carries the full generic type List<Hbqcevent> to Gson,
		// which would otherwise lose the element type to erasure.
		datalist = gson.fromJson(strJson, new TypeToken<List<Hbqcevent>>() {
		}.getType());
		return datalist;
	}

	public static String getOneHbqcFjia(Context context) {
		// Unlike the list methods, this single string lives in the NAME file, not in HBQC.
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		return spf.getString("oneqcjia", "");
	}

	public static void saveOneHbqcFjia(Context context, String qcjia) {
		SharedPreferences spf = context.getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("oneqcjia", qcjia);
		editor.commit();
	}

	public static void saveGpsdeviceLocation(Context context, double longitude,
			double latitude) {
		SharedPreferences spf = context.getSharedPreferences(GPS_NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		// Coordinates are saved as text in the GPS_NAME file. Their getters treat an empty or
		// missing value as 0.
		editor.putString("gps_longitude", longitude + "");
		editor.putString("gps_latitude", latitude + "");
		editor.commit();
	}

	public static double getGpsdeviceLongitude(Context context) {
		SharedPreferences spf = context.getSharedPreferences(GPS_NAME,
				Context.MODE_PRIVATE);
		double longitude = 0;
		// The emptiness check runs before parsing, so an unset key yields 0 instead of
		// Double.parseDouble("") throwing. The key is read twice, once for the check and once for
		// the value.
		if (!spf.getString("gps_longitude", "").equals("")) {
			longitude = Double
					.parseDouble(spf.getString("gps_longitude", ""));
		}
		return longitude;
	}

	public static double getGpsdeviceLatitude(Context context) {
		SharedPreferences spf = context.getSharedPreferences(GPS_NAME,
				Context.MODE_PRIVATE);
		double latitude = 0;
		if (!spf.getString("gps_latitude", "").equals("")) {
			latitude = Double.parseDouble(spf.getString("gps_latitude", ""));
		}
		return latitude;
	}

	/**
	 * 获取航道监测上传中的航道监测添加的图片
	 */
	public static List<Hbqcevent> getHbqcSWm(Context context) {
		// Same read pattern as getHbqcFj: HBQC file, key "Hbqcswm", an empty list when absent, and
		// Gson with a TypeToken otherwise.
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		List<Hbqcevent> datalist = new ArrayList<Hbqcevent>();
		String strJson = spf.getString("Hbqcswm", null);
		if (strJson == null) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<List<Hbqcevent>>() {
		}.getType());
		return datalist;
	}

	public static void saveHbqcSWm(Context context, List<Hbqcevent> hbqcswmList) {
		// Same write rule as saveHbqcFj: only a non-null, non-empty list replaces the value under
		// "Hbqcswm".
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		if (hbqcswmList != null && hbqcswmList.size() > 0) {
			Gson gson = new Gson();
			String strJson = gson.toJson(hbqcswmList);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("Hbqcswm", strJson);
			editor.commit();
		}
	}

	/**
	 * 碍航部分图片
	 */
	public static List<Hbqcevent> getHbqcSWmSj(Context context) {
		// Pairs with saveHbqcSWmSj under key "Hbqcswmsj". The read and write rules match the other
		// Hbqcevent list pairs.
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		List<Hbqcevent> datalist = new ArrayList<Hbqcevent>();
		String strJson = spf.getString("Hbqcswmsj", null);
		if (strJson == null) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<List<Hbqcevent>>() {
		}.getType());
		return datalist;
	}

	public static void saveHbqcSWmSj(Context context,
			List<Hbqcevent> hbqcswmList) {
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		if (hbqcswmList != null && hbqcswmList.size() > 0) {
			Gson gson = new Gson();
			String strJson = gson.toJson(hbqcswmList);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("Hbqcswmsj", strJson);
			editor.commit();
		}
	}

	/**
	 * 添加碍航图片
	 */
	public static List<Hbqcevent> getHbqcFjia(Context context) {
		// Pairs with saveHbqcFjia under key "Hbqcfjia", which differs from getHbqcFj's "Hbqcfj" by
		// two letters. Mixing the two keys reads a different list.
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		List<Hbqcevent> datalist = new ArrayList<Hbqcevent>();
		String strJson = spf.getString("Hbqcfjia", null);
		if (strJson == null) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<List<Hbqcevent>>() {
		}.getType());
		return datalist;
	}

	public static void saveHbqcFjia(Context context,
			List<Hbqcevent> Hbqcfjialist) {
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		if (Hbqcfjialist != null && Hbqcfjialist.size() > 0) {
			Gson gson = new Gson();
			String strJson = gson.toJson(Hbqcfjialist);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("Hbqcfjia", strJson);
			editor.commit();
		}
	}

	/**
	 * 到岸上传图片
	 */
	public static List<Hbqcevent> getHbqcDc(Context context) {
		// Each remaining list pair (Dc, Hbd, Dpx, Ttcz) follows the same pattern, differing only
		// in its key.
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		List<Hbqcevent> datalist = new ArrayList<Hbqcevent>();
		String strJson = spf.getString("Hbqcdc", null);
		if (strJson == null) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<List<Hbqcevent>>() {
		}.getType());
		return datalist;
	}

	public static void saveHbqcDc(Context context, List<Hbqcevent> Hbqcfjia) {
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		if (Hbqcfjia != null && Hbqcfjia.size() > 0) {
			Gson gson = new Gson();
			String strJson = gson.toJson(Hbqcfjia);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("Hbqcdc", strJson);
			editor.commit();
		}
	}

	/**
	 * 航标队图片
	 */
	public static List<Hbqcevent> getHbqcHbd(Context context) {
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		List<Hbqcevent> datalist = new ArrayList<Hbqcevent>();
		String strJson = spf.getString("Hbqchbd", null);
		if (strJson == null) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<List<Hbqcevent>>() {
		}.getType());
		return datalist;
	}

	public static void saveHbqcHbd(Context context, List<Hbqcevent> Hbqcfjia) {
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		if (Hbqcfjia != null && Hbqcfjia.size() > 0) {
			Gson gson = new Gson();
			String strJson = gson.toJson(Hbqcfjia);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("Hbqchbd", strJson);
			editor.commit();
		}
	}

	/**
	 * 点缆上传图片
	 */
	public static List<Hbqcevent> getHbqcDpx(Context context) {
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		List<Hbqcevent> datalist = new ArrayList<Hbqcevent>();
		String strJson = spf.getString("Hbqcdpx", null);
		if (strJson == null) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<List<Hbqcevent>>() {
		}.getType());
		return datalist;
	}

	public static void saveHbqcDpx(Context context, List<Hbqcevent> Hbqcfjia) {
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		if (Hbqcfjia != null && Hbqcfjia.size() > 0) {
			Gson gson = new Gson();
			String strJson = gson.toJson(Hbqcfjia);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("Hbqcdpx", strJson);
			editor.commit();

		}
	}

	/**
	 * 通讯船上传图片
	 */
	public static List<Hbqcevent> getHbqcTtcz(Context context) {
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		List<Hbqcevent> datalist = new ArrayList<Hbqcevent>();
		String strJson = spf.getString("Hbqcttcz", null);
		if (strJson == null) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<List<Hbqcevent>>() {
		}.getType());
		return datalist;
	}

	public static void saveHbqcTtcz(Context context, List<Hbqcevent> Hbqcfjia) {
		SharedPreferences spf = context.getSharedPreferences(HBQC, 0);
		if (Hbqcfjia != null && Hbqcfjia.size() > 0) {
			Gson gson = new Gson();
			String strJson = gson.toJson(Hbqcfjia);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("Hbqcttcz", strJson);
			editor.commit();
		}
	}

	public static void saveUpdataImageHbinfo(Context context, String hbid,
			String hbname, String navigationStr, String zdidStr) {
		// All four values are put into one editor and committed together, so the getters below
		// read a consistent set. By SharedPreferences rules, putString with a null value removes
		// that key, and its getter then returns "".
		SharedPreferences spf = context.getSharedPreferences(UPDATAHBINFO_NAME,
				0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("image_hbid", hbid);
		editor.putString("image_hbname", hbname);
		editor.putString("image_navigation", navigationStr);
		editor.putString("image_zdidStr", zdidStr);
		editor.commit();
	}

	/**
	 * 获取航道id
	 */
	public static String getUpdataImageHbid(Context context) {
		SharedPreferences spf = context.getSharedPreferences(UPDATAHBINFO_NAME,
				0);
		return spf.getString("image_hbid",
				"");
	}

	/**
	 * 获取航道名称
	 */
	public static String getUpdataImageHbname(Context context) {
		SharedPreferences spf = context.getSharedPreferences(UPDATAHBINFO_NAME,
				0);
		return spf.getString("image_hbname",
				"");
	}

	/**
	 * 获取断面
	 */
	public static String getUpdataImageHbZdlistStr(Context context) {
		SharedPreferences spf = context.getSharedPreferences(UPDATAHBINFO_NAME,
				0);
		return spf.getString("image_zdidStr",
				"");
	}

	/**
	 * 获取航道是属于上行还是下行
	 */
	public static String getUpdataImageHbset(Context context) {
		SharedPreferences spf = context.getSharedPreferences(UPDATAHBINFO_NAME,
				0);
		return spf.getString("image_navigation",
				"");
	}

	public static void saveHbwzqcInfo(Context context, String hbqcStr) {
		// Uses HBQC_NAME, not HBQC, so this string does not share a file with the Hbqcevent lists.
		// An unset value is read back as "".
		SharedPreferences spf = context.getSharedPreferences(HBQC_NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("wzqc_HbqcmoreEvent", hbqcStr);
		editor.commit();
	}

	public static String getHbwzqcInfo(Context context) {
		SharedPreferences spf = context.getSharedPreferences(HBQC_NAME, 0);
		return spf.getString("wzqc_HbqcmoreEvent",
				"");
	}

	public static double getZldwLongitude(Context context) {
		SharedPreferences spf = context.getSharedPreferences(ZLDW_NAME,
				Context.MODE_PRIVATE);
		// As with getSucesslocationLon, the default "0" yields 0.0 when nothing was saved, and a
		// non-numeric stored string would throw NumberFormatException.
		return Double
				.parseDouble(spf.getString("zldw_longitude",
						"0"));
	}

	public static double getZldwLatitude(Context context) {
		SharedPreferences spf = context.getSharedPreferences(ZLDW_NAME,
				Context.MODE_PRIVATE);
		return Double.parseDouble(spf.getString("zldw_latitude",
				"0"));
	}

	public static void saveZldwLocationInfo(Context context, double longitude,
			double latitude) {
		// Both coordinates are written with longitude + "", which is Double.toString, and
		// committed together in the ZLDW_NAME file.
		SharedPreferences spf = context
				.getSharedPreferences(ZLDW_NAME, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("zldw_longitude", longitude + "");
		editor.putString("zldw_latitude", latitude + "");
		editor.commit();
	}
	public static int getSystem_pmcd(Context context) {
		// Reads an int count from the PMLD_NAME file, defaulting to 0 when never set.
		SharedPreferences spf = context.getSharedPreferences(PMLD_NAME,
				Context.MODE_PRIVATE);
		int count = spf.getInt("system_pmcd",0);
		return count;
	}

	public static void setSystem_pmcd(Context context,int pmcd) {
		SharedPreferences spf = context.getSharedPreferences(PMLD_NAME,
				0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt("system_pmcd", pmcd);
		editor.commit();
	}
	/**
	 * Shares the PMLD_NAME file with the system_pmcd methods, under its own key "system_zyhg". It
	 * also defaults to 0.
	 */
	public static int getSystem_zyhg(Context context) {
		SharedPreferences spf = context.getSharedPreferences(PMLD_NAME,
				Context.MODE_PRIVATE);
		int count = spf.getInt("system_zyhg",0);
		return count;
	}

	public static void setSystem_zyhg(Context context,int pmcd) {
		SharedPreferences spf = context.getSharedPreferences(PMLD_NAME,
				0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt("system_zyhg", pmcd);
		editor.commit();
	}
}
