/*
 * Holds one vessel's details as a mutable, serializable bean with two groups of fields. The
 * danymic-prefixed fields hold changing values such as GPS time, angle, speed, destination, radar
 * X/Y and an in-use flag. The Static-prefixed fields hold the vessel's fixed particulars such as
 * build year, engine power, crew, navigation area, photo and owner. Each private field has a plain
 * setter and getter that store and return the value with no checks, conversion or defaulting. Most
 * values, including numeric ones such as speed, draught and power, are Strings, so parsing and
 * units are left to callers. Several facts appear in both groups and are stored independently.
 */
package cn.brinolix.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-arg constructor leaves every String null, both
 * radar ints at 0 and iswork false; instances are filled through the setters.
 */
public class CbdetailsEvent implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1676355677136431058L;
	/**
	 * Kept as a String exactly as set; no date parsing or format check happens in this class, so
	 * any comparison on it is textual.
	 */
	private String danymicgpstime;// gps时间
	/**
	 * Independent of Staticchishui: setting one draught value never updates the other, so callers
	 * choose which group to read.
	 */
	private String danymicchishui;// 吃水
	private String danymiclength;// 船舶长度
	private String danymicdestination;// 目的地
	private String danymicreta;// 预到达
	private String danymictype;// 船舶类型
	private String danymiccall;// 呼号
	private String danymicwidth;// 船舶宽度
	/**
	 * Stored separately from StaticMMSI; nothing here keeps the two in step.
	 */
	private String danymicmmsi;
	private String danymicAngle;// 船舶角度
	/**
	 * A distinct String from danymicAngle; the two angle fields are set and read through separate
	 * accessors and neither is derived from the other.
	 */
	private String danymicrheadAngle;
	private String danymicspeed;// 速度
	/**
	 * Separate from Staticzc, which also carries a load value; the two are not synchronized.
	 */
	private String danymiczzjg;// 载重
	private String danymicimo;
	/**
	 * Separate from Staticcbmc, the static-group name, so one instance may carry different names
	 * in each.
	 */
	private String danymiccname;// 船舶名称
	/**
	 * Unlike the other danymic values this is a primitive int, so an instance never given a radar
	 * position reports 0 rather than null, and callers cannot tell 0 from unset.
	 */
	private int danymicchangex;// 雷达X
	private int danymicchangey;// 雷达Y
	/**
	 * Primitive boolean that stays false until setIswork(true) is called; it is read through
	 * getIswork, not an is-prefixed getter.
	 */
	private boolean iswork;// 是否正在使用
	// 静态数据
	private String Staticccnd;// 船舶年代
	private String Staticchishui;// 吃水
	private String Staticfujigonglv;// 辅机功率
	private String Staticdingyuan;// 定员
	private String Statichangqu;// 船舶航区
	private String Statichs;// 船舶航速
	private String Staticjd;
	private String StaticMMSI;// 船舶MMSI
	/**
	 * Holds whatever String the caller supplies; this class neither loads nor checks an image.
	 */
	private String Staticphoto;// 船舶照片
	private String Staticsjdw;// 设籍地
	private String Staticsydw;// 所有单位
	private String Staticxs;// 船舶箱数

	private String Staticzc;// 船舶载重
	private String Staticzd;
	private String Statickd;

	private String Staticzhujigonglv;// 主机功率
	private String Staticcx;// 船舶船型
	private String Staticcbjzc;// 船舶军标尺寸
	private String Staticcbmc;// 船舶名称
	private String Staticcblb;// 船舶类别


	/**
	 * Returns the stored reference as is, which is null until the setter has been called.
	 */
	public String getDanymicrheadAngle() {
		return danymicrheadAngle;
	}

	public void setDanymicrheadAngle(String danymicrheadAngle) {
		this.danymicrheadAngle = danymicrheadAngle;
	}

	public void setStaticchishui(String Staticchishui) {
		this.Staticchishui = Staticchishui;
	}

	public String getStaticchishui() {
		return this.Staticchishui;
	}

	public void setStaticfujigonglv(String Staticfujigonglv) {
		this.Staticfujigonglv = Staticfujigonglv;
	}

	public String getStaticfujigonglv() {
		return this.Staticfujigonglv;
	}

	public void setStaticdingyuan(String Staticdingyuan) {
		this.Staticdingyuan = Staticdingyuan;
	}

	public String getStaticdingyuan() {
		return this.Staticdingyuan;
	}

	public void setStatichangqu(String Statichangqu) {
		this.Statichangqu = Statichangqu;
	}

	public String getStatichangqu() {
		return this.Statichangqu;
	}

	public void setDanymiclength(String danymiclength) {
		this.danymiclength = danymiclength;
	}

	public String getDanymiclength() {
		return this.danymiclength;
	}

	public void setStaticjd(String Staticjd) {
		this.Staticjd = Staticjd;
	}

	public String getStaticjd() {
		return this.Staticjd;
	}

	public void setDanymicspeed(String danymicspeed) {
		this.danymicspeed = danymicspeed;
	}

	public String getDanymicspeed() {
		return this.danymicspeed;
	}

	public void setStaticMMSI(String StaticMMSI) {
		this.StaticMMSI = StaticMMSI;
	}

	public String getStaticMMSI() {
		return this.StaticMMSI;
	}

	public void setStaticsjdw(String Staticsjdw) {
		this.Staticsjdw = Staticsjdw;
	}

	public String getStaticsjdw() {
		return this.Staticsjdw;
	}

	public void setStaticphoto(String Staticphoto) {
		this.Staticphoto = Staticphoto;
	}

	public String getStaticphoto() {
		return this.Staticphoto;
	}

	public void setStaticzc(String Staticzc) {
		this.Staticzc = Staticzc;
	}

	public String getStaticzc() {
		return this.Staticzc;
	}

	public void setDanymicimo(String danymicimo) {
		this.danymicimo = danymicimo;
	}

	public String getDanymicimo() {
		return this.danymicimo;
	}

	public void setStaticccnd(String Staticccnd) {
		this.Staticccnd = Staticccnd;
	}

	public String getStaticccnd() {
		return this.Staticccnd;
	}

	public void setStatichs(String Statichs) {
		this.Statichs = Statichs;
	}

	public String getStatichs() {
		return this.Statichs;
	}

	public void setStaticcblb(String Staticcblb) {
		this.Staticcblb = Staticcblb;
	}

	public String getStaticcblb() {
		return this.Staticcblb;
	}

	public void setDanymiccall(String danymiccall) {
		this.danymiccall = danymiccall;
	}

	public String getDanymiccall() {
		return this.danymiccall;
	}

	public void setDanymicwidth(String danymicwidth) {
		this.danymicwidth = danymicwidth;
	}

	public String getDanymicwidth() {
		return this.danymicwidth;
	}

	public void setStaticzhujigonglv(String Staticzhujigonglv) {
		this.Staticzhujigonglv = Staticzhujigonglv;
	}

	public String getStaticzhujigonglv() {
		return this.Staticzhujigonglv;
	}

	public void setDanymicmmsi(String danymicmmsi) {
		this.danymicmmsi = danymicmmsi;
	}

	public String getDanymicmmsi() {
		return this.danymicmmsi;
	}

	public void setDanymiczzjg(String danymiczzjg) {
		this.danymiczzjg = danymiczzjg;
	}

	public String getDanymiczzjg() {
		return this.danymiczzjg;
	}

	public void setStaticsydw(String Staticsydw) {
		this.Staticsydw = Staticsydw;
	}

	public String getStaticsydw() {
		return this.Staticsydw;
	}

	public void setStaticzd(String Staticzd) {
		this.Staticzd = Staticzd;
	}

	public String getStaticzd() {
		return this.Staticzd;
	}

	public void setStatickd(String Statickd) {
		this.Statickd = Statickd;
	}

	public String getStatickd() {
		return this.Statickd;
	}

	public void setDanymictype(String danymictype) {
		this.danymictype = danymictype;
	}

	public String getDanymictype() {
		return this.danymictype;
	}

	/**
	 * Takes an int, so a radar Y value that arrives as text must be parsed by the caller before
	 * this call.
	 */
	public void setDanymicchangey(int danymicchangey) {
		this.danymicchangey = danymicchangey;
	}

	public int getDanymicchangey() {
		return this.danymicchangey;
	}

	public void setDanymicchishui(String danymicchishui) {
		this.danymicchishui = danymicchishui;
	}

	public String getDanymicchishui() {
		return this.danymicchishui;
	}

	public void setDanymicchangex(int danymicchangex) {
		this.danymicchangex = danymicchangex;
	}

	public int getDanymicchangex() {
		return this.danymicchangex;
	}

	public void setDanymiccname(String danymiccname) {
		this.danymiccname = danymiccname;
	}

	public String getDanymiccname() {
		return this.danymiccname;
	}

	public void setDanymicAngle(String danymicAngle) {
		this.danymicAngle = danymicAngle;
	}

	public String getDanymicAngle() {
		return this.danymicAngle;
	}

	public void setDanymicgpstime(String danymicgpstime) {
		this.danymicgpstime = danymicgpstime;
	}

	public String getDanymicgpstime() {
		return this.danymicgpstime;
	}

	public void setStaticxs(String Staticxs) {
		this.Staticxs = Staticxs;
	}

	public String getStaticxs() {
		return this.Staticxs;
	}

	public void setDanymicdestination(String danymicdestination) {
		this.danymicdestination = danymicdestination;
	}

	public String getDanymicdestination() {
		return this.danymicdestination;
	}

	public void setStaticcx(String Staticcx) {
		this.Staticcx = Staticcx;
	}

	public String getStaticcx() {
		return this.Staticcx;
	}

	public void setStaticcbjzc(String Staticcbjzc) {
		this.Staticcbjzc = Staticcbjzc;
	}

	public String getStaticcbjzc() {
		return this.Staticcbjzc;
	}

	public void setDanymicreta(String danymicreta) {
		this.danymicreta = danymicreta;
	}

	public String getDanymicreta() {
		return this.danymicreta;
	}

	public void setStaticcbmc(String Staticcbmc) {
		this.Staticcbmc = Staticcbmc;
	}

	public String getStaticcbmc() {
		return this.Staticcbmc;
	}

	public void setIswork(boolean iswork) {
		this.iswork = iswork;
	}

	public boolean getIswork() {
		return this.iswork;
	}
}
