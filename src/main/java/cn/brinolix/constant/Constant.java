/*
 * Central table of server endpoints and fixed choice lists. SERVER is read once, when the class is
 * first loaded, from one of two system properties chosen by BaseApplication.mode, with a local
 * fallback. Every endpoint constant is SERVER followed by a fixed path, so all of them switch
 * together. The string arrays are lookup lists, and wkid names the map's spatial reference.
 */
package cn.brinolix.constant;

import cn.brinolix.BaseApplication;

/**
 * 常量: 服务地址与各接口地址, 字典
 * 服务地址是一个设置: 系统属性 szhd.server (内网) 与 szhd.server.outer (外网), 默认为本机的替代服务 (stubs/server)
 */
public class Constant {

	// 服务地址: 内网 szhd.server, 外网 szhd.server.outer; 按登录页保存的内外网 (启动时读取, 下次启动生效)
	public static final String SERVER = System.getProperty("外网".equals(BaseApplication.mode) ? "szhd.server.outer" : "szhd.server", "http://127.0.0.1:8090/szhd/");

	// 地图坐标系 (WGS84 经纬度)
	public static final int wkid = 4326;
	// 底图切片服务
	public static final String TILEURL = SERVER + "arcgis/rest/services/basemap/MapServer";

	/**
	 * wkid is a final constant of 4326, so this returns true unless that value is changed.
	 */
	public static boolean isWGS() {
		return wkid == 4326;
	}

	/**
	 * Message text refusing an action while mark-position guidance is running.
	 */
	public static final String zyHint = "您正在使用标位指引功能，不能进行此操作！";

	// 登录
	public static final String Login = SERVER + "Login";
	// 地图图层
	public static final String GetHb = SERVER + "GetHb";
	/**
	 * These are computed from SERVER, not literals, so they are not compile-time constants; each
	 * is resolved once at class load and every caller sees the same base.
	 */
	public static final String GetCb = SERVER + "GetCb";
	public static final String GetPier = SERVER + "GetPier";
	public static final String SDList = SERVER + "SDList";
	// 详情
	public static final String GetHbxq = SERVER + "GetHbxq";
	/**
	 * Each detail endpoint is a plain path appended to SERVER, so the path text must match the
	 * server's route exactly.
	 */
	public static final String GetHbjtxxxq = SERVER + "GetHbjtxxxq";
	public static final String GetHbdtxxxq = SERVER + "GetHbdtxxxq";
	public static final String GetMoredet = SERVER + "GetMoredet";
	public static final String GetMoreqc = SERVER + "GetMoreqc";
	public static final String GetMorezd = SERVER + "GetMorezd";
	public static final String GetCbxq = SERVER + "GetCbxq";
	public static final String GetSwxq = SERVER + "GetSwxq";
	public static final String GetWaterhistory = SERVER + "GetWaterhistory";
	// 器材
	public static final String Modify_hbequipment = SERVER + "Modify_hbequipment";
	/**
	 * Equipment replacement, abnormal-recovery and daily-maintenance submissions share the same
	 * base.
	 */
	public static final String Replace_hbabnormalrecovery = SERVER + "Replace_hbabnormalrecovery";
	public static final String Replace_hbdailymaintenance = SERVER + "Replace_hbdailymaintenance";
	// 终端指令
	public static final String GetHbzdreportUrl = SERVER + "GetHbzdreportUrl";
	/**
	 * Report and command-record endpoints come in pairs, one for mark terminals and one for
	 * station terminals.
	 */
	public static final String GetSwzdreportUrl = SERVER + "GetSwzdreportUrl";
	public static final String GetHbzdzlrecordeUrl = SERVER + "GetHbzdzlrecordeUrl";
	public static final String GetSwzdzlrecordeUrl = SERVER + "GetSwzdzlrecordeUrl";
	// 报警
	public static final String GetSwalarmlist = SERVER + "GetSwalarmlist";
	/**
	 * Alarm counters, alarm types, assignable people and the save call for alarm handling sit
	 * alongside the two paged alarm lists used by HbalarmEvent.
	 */
	public static final String GetAlarmNumber = SERVER + "GetAlarmNumber";
	public static final String getProbesNumber = SERVER + "getProbesNumber";
	public static final String GetHbalarmtype = SERVER + "GetHbalarmtype";
	public static final String GetTaskassignPerson = SERVER + "GetTaskassignPerson";
	public static final String SaveHbalarmDeal = SERVER + "SaveHbalarmDeal";
	public static final String GetHbalarmlist = SERVER + "GetHbalarmlist";
	public static final String GetXnhbalarmlist = SERVER + "GetXnhbalarmlist";
	// 任务
	public static final String GetBbtask = SERVER + "GetBbtask";
	/**
	 * Task endpoints cover several task kinds; each is a separate path with no shared parameters
	 * here.
	 */
	public static final String GetBbtasklist = SERVER + "GetBbtasklist";
	public static final String GetHdtasklist = SERVER + "GetHdtasklist";
	public static final String GetHdtaskHblist = SERVER + "GetHdtaskHblist";
	public static final String GetHbtasklist = SERVER + "GetHbtasklist";
	public static final String GetCstasklist = SERVER + "GetCstasklist";
	public static final String GetCstaskpersionlist = SERVER + "GetCstaskpersionlist";
	public static final String GetCspointlist = SERVER + "GetCspointlist";
	/**
	 * Only the path spelling distinguishes this from GetCstasklist; both are built the same way
	 * from SERVER.
	 */
	public static final String CSRWLIST = SERVER + "CSRWLIST";
	public static final String GetOwnshipCsBoatlist = SERVER + "GetOwnshipCsBoatlist";
	public static final String GetOwnshipCsPersionlist = SERVER + "GetOwnshipCsPersionlist";
	public static final String UpdataCsData = SERVER + "UpdataCsData";
	// 上传照片
	public static final String PostUpload = SERVER + "PostUpload";
	// 坐标转换
	public static final String w84Change54Url = SERVER + "w84Change54Url";
	/**
	 * Coordinate conversion endpoints, one for each direction, as each name spells out.
	 */
	public static final String w54Change84Url = SERVER + "w54Change84Url";
	public static final String w84Change2000Url = SERVER + "w84Change2000Url";
	public static final String w2000Change84Url = SERVER + "w2000Change84Url";
	public static final String p2000Change54Url = SERVER + "p2000Change54Url";
	// 图表页面
	public static final String getHbtrak_chart = SERVER + "getHbtrak_chart";
	/**
	 * Chart endpoints for track and battery-voltage views.
	 */
	public static final String getZdbattery_voltage_chart = SERVER + "getZdbattery_voltage_chart";
	// 搜索
	public static final String SearchHb = SERVER + "SearchHb";
	/**
	 * Used by SearchListEvent; the Get lists are sent without a keyword and the Search ones with
	 * one.
	 */
	public static final String GetSwzlist = SERVER + "GetSwzlist";
	public static final String SearchSwz = SERVER + "SearchSwz";
	public static final String GetMtlist = SERVER + "GetMtlist";
	public static final String SearchMt = SERVER + "SearchMt";
	public static final String SearchCb = SERVER + "SearchCb";
	// 终端上报历史
	public static final String GetHbzdsblist = SERVER + "GetHbzdsblist";
	/**
	 * Used by HbzdsbHistoryEvent for the paged list and for one record by id.
	 */
	public static final String GetHbzdsblistDetails = SERVER + "GetHbzdsblistDetails";
	// 终端绑定
	public static final String GetUnBindZdlist = SERVER + "GetUnBindZdlist";
	/**
	 * Used by UnBindingZdEvent and ZdBindingHbEvent.
	 */
	public static final String SearchUnBindZd = SERVER + "SearchUnBindZd";
	public static final String GetZdBindHblist = SERVER + "GetZdBindHblist";
	public static final String GetZdBindHbpagelist = SERVER + "GetZdBindHbpagelist";
	public static final String SearchZdBindHb = SERVER + "SearchZdBindHb";
	// 图档信息
	public static final String GetFigureinfolist = SERVER + "GetFigureinfolist";
	// 版本检测
	public static final String GetVersion = SERVER + "GetVersion";

	// 字典
	public static final String[] Degreesinseconds = { "度", "度分", "度分秒" };
	/**
	 * Values are stored as strings, so any numeric use needs parsing.
	 */
	public static final String[] degreeBelt = { "39", "40" };
	/**
	 * Entries are looked up by position in an array, so their order defines each index.
	 */
	public static final String[] TaskType = { "航标异动", "失常恢复", "其它作业" };
	public static final String[] assigntype = { "人员", "工作船舶" };
	public static final String[] discoversource = { "自己发现", "监控发现", "外单位报" };
	public static final String[] signabnormal = { "标位失常", "标体失常", "灯器失常", "电源失常", "线路失常" };
	public static final String[] lightabnormal = { "船体碰撞", "自然原因", "人为破坏" };
}
