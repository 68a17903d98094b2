/*
 * Represents one ship record that can be built from JSON with org.json, either as a bare position
 * or with full details. getList turns an array of coordinate pairs under "data" into position-only
 * records, getListDetail turns an array of objects under "data" into full records, and
 * getAISDetail maps a single object the same way. The string getters return an empty string in
 * place of null, so callers never get null from them. The coordinates are plain doubles with no
 * such substitution.
 */
package cn.brinolix.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIS_1 implements Serializable{

	private static final long serialVersionUID = -6110775933611362445L;
	
	private String callsign ; //呼号
	private String cargotype ; //货物类型
	private String classtype ; //船舶类型 1CLASS A 2 CLASS B 99中文
	private String course ; //航向角
	private String dest ; //目的地
	private String draft ;//吃水
	private String eta ;//预计到达时间
	private String imo ;
	private double lat ;//纬度
	private double lon ;//经度
	private String length ;//船长
	private String mmsi ;
	private String pos_fix ;//定位方式
	private String shipname ;//船名
	private String speed ;//航速
	private String status ;//航行状态
	private String trueheading ;//船舶真是航向
	private String vdesc ;//目标描述
	private String width ;//船宽
	private String utc;
	public int graphicId;
	
	/**
	 * Only getListDetail fills this from JSON; getAISDetail and getList leave it at false.
	 */
	private boolean iswork;
	public boolean isIswork() {
		return iswork;
	}

	public void setIswork(boolean iswork) {
		this.iswork = iswork;
	}

	/**
	 * Starts at 0, and none of the parsers here touch it, so it changes only through setCsjl.
	 */
	private int csjl=0;
	/**
	 * Both detail parsers set this to "0". getList leaves it null, and its getter, unlike the
	 * others, does not substitute an empty string.
	 */
	private String updata;

	public String getUpdata() {
		return updata;
	}

	public void setUpdata(String updata) {
		this.updata = updata;
	}

	public int getCsjl() {
		return csjl;
	}

	public void setCsjl(int csjl) {
		this.csjl = csjl;
	}

	public String getCourse() {
		// This null-to-empty pattern is repeated by every String getter except getUpdata.
		return course==null?"":course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getSpeed() {
		return speed==null?"":speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getStatus() {
		return status==null?"":status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTrueheading() {
		return trueheading==null?"":trueheading;
	}

	public void setTrueheading(String trueheading) {
		this.trueheading = trueheading;
	}

	public String getVdesc() {
		return vdesc==null?"":vdesc;
	}

	public void setVdesc(String vdesc) {
		this.vdesc = vdesc;
	}
	
	  

	public String getMmsi() {
		return mmsi==null?"":mmsi;
	}

	public void setMmsi(String mmsi) {
		this.mmsi = mmsi;
	}

	public String getImo() {
		return imo==null?"":imo;
	}

	public void setImo(String imo) {
		this.imo = imo;
	}

	public String getCallsign() {
		return callsign==null?"":callsign;
	}

	public void setCallsign(String callsign) {
		this.callsign = callsign;
	}

	public String getShipname() {
		
		return shipname==null?"":shipname;
	}

	public void setShipname(String shipname) {
		this.shipname = shipname;
	}

	public String getCargotype() {
		return cargotype==null?"":cargotype;
	}

	public void setCargotype(String cargotype) {
		this.cargotype = cargotype;
	}

	public String getLength() {
		return length==null?"":length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getWidth() {
		return width==null?"":width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getPos_fix() {
		return pos_fix==null?"":pos_fix;
	}

	public void setPos_fix(String pos_fix) {
		this.pos_fix = pos_fix;
	}

	public String getEta() {
		return eta==null?"":eta;
	}

	public void setEta(String eta) {
		this.eta = eta;
	}

	public String getDraft() {
		return draft==null?"":draft;
	}

	public void setDraft(String draft) {
		this.draft = draft;
	}

	public String getDest() {
		return dest==null?"":dest;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public String getClasstype() {
		return classtype==null?"":classtype;
	}

	public void setClasstype(String classtype) {
		this.classtype = classtype;
	}

	public String getUtc() {
		return utc==null?"":utc;
	}

	public void setUtc(String utc) {
		this.utc = utc;
	}

	
	// "data" holds [longitude, latitude] pairs, e.g.
	// [[116.84484,40.091099999],[118.945699999,38.4123]]
	public static List<AIS_1> getList(String json) {
        // Stays null when the JSON cannot be parsed, or when "data" is missing, not an array, or
        // empty; otherwise a list is returned even if every entry is skipped.
        List<AIS_1> list = null;

        try {
            JSONArray ja = new JSONObject(json).optJSONArray("data");
            if (ja != null && ja.length() > 0) {
                list = new ArrayList<>();

                for (int i = 0; i < ja.length(); i++) {
                    JSONArray ja_entity = ja.optJSONArray(i);
                    // Entries that are not arrays or have fewer than two elements are skipped. For
                    // example, {"data":[[116.8,40.1],[118.9]]} yields one record.
                    if (ja_entity != null && ja_entity.length() > 1) {
                    		// Index 0 is longitude and index 1 is latitude. optDouble gives NaN
                    		// when an element is not numeric, and that NaN is stored as is.
                    		double longtitude = ja_entity.optDouble(0);
	                    double latitude = ja_entity.optDouble(1);

	                    AIS_1 ais = new AIS_1();
	                    ais.setLat(latitude);
	                    ais.setLon(longtitude);

	                    list.add(ais);
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse failure the stack trace is printed and the method still returns, with
            // list left null.
            e.printStackTrace();
        }

        return list;
    }
	
	// "data" holds one JSON object per ship
	public static List<AIS_1> getListDetail(String json){
		List<AIS_1> list = null;
		// A null input returns null without parsing. Unlike getList, an empty "data" array here
		// yields an empty list rather than null.
		if(json != null){
		try {
			JSONArray ja = new JSONObject(json).optJSONArray("data");
			if (ja != null) {
				list = new ArrayList<AIS_1>();
				for (int i = 0; i < ja.length(); i++) {
					AIS_1 ais = new AIS_1();
					JSONObject jo_entity = ja.optJSONObject(i);
					// optString returns "" for a missing key, so string fields filled here are
					// never null. A missing "lat" or "lon" becomes NaN through optDouble.
					ais.callsign = jo_entity.optString("callsign");
					ais.cargotype = jo_entity.optString("cargotype");
					ais.classtype = jo_entity.optString("classtype");
					ais.course = jo_entity.optString("course");
					ais.dest = jo_entity.optString("dest");
					ais.draft = jo_entity.optString("draft");
					ais.eta = jo_entity.optString("eta");
					ais.imo = jo_entity.optString("imo");
					ais.lat = jo_entity.optDouble("lat");
					ais.length = jo_entity.optString("length");
					ais.lon = jo_entity.optDouble("lon");
					ais.mmsi = jo_entity.optString("mmsi");
					ais.pos_fix = jo_entity.optString("pos_fix");
					ais.shipname = jo_entity.optString("shipname");
					ais.speed = jo_entity.optString("speed");
					ais.status = jo_entity.optString("status");
					ais.trueheading = jo_entity.optString("trueheading");
					ais.utc = jo_entity.optString("utc");
					ais.vdesc = jo_entity.optString("vdesc");
					ais.width = jo_entity.optString("width");
					// optBoolean gives false when the key is missing or not a boolean.
					ais.iswork = jo_entity.optBoolean("iswork");
					ais.updata = "0";
					list.add(ais);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return list;
	}
	/**
	 * Uses the same field mapping as getListDetail but never reads "iswork", so that flag stays
	 * false. The caller must pass a non-null object.
	 */
	public static AIS_1 getAISDetail(JSONObject jo) throws JSONException{
		AIS_1 ais = new AIS_1();
		JSONObject jo_entity = jo;
		ais.callsign = jo_entity.optString("callsign");
		ais.cargotype = jo_entity.optString("cargotype");
		ais.classtype = jo_entity.optString("classtype");
		ais.course = jo_entity.optString("course");
		ais.dest = jo_entity.optString("dest");
		ais.draft = jo_entity.optString("draft");
		ais.eta = jo_entity.optString("eta");
		ais.imo = jo_entity.optString("imo");
		ais.lat = jo_entity.optDouble("lat");
		ais.length = jo_entity.optString("length");
		ais.lon = jo_entity.optDouble("lon");
		ais.mmsi = jo_entity.optString("mmsi");
		ais.pos_fix = jo_entity.optString("pos_fix");
		ais.shipname = jo_entity.optString("shipname");
		ais.speed = jo_entity.optString("speed");
		ais.status = jo_entity.optString("status");
		ais.trueheading = jo_entity.optString("trueheading");
		ais.utc = jo_entity.optString("utc");
		ais.vdesc = jo_entity.optString("vdesc");
		ais.width = jo_entity.optString("width");
		ais.updata = "0";
		return ais;
	}

}
