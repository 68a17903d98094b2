/*
 * Models a water-level station and builds lists of stations from two sources. One is a JSON object
 * whose "data" array yields one station per element; the other is an XML stream of RECORDS and
 * RECORD elements read with a pull parser. The JSON path fills name, longitude, latitude, time,
 * level, station id, terminal id and type, while the XML path fills only name, JM, longitude and
 * latitude. Eight of the string getters turn null, empty or the literal text "null" into "" and
 * store that back. Both parsers return null when their input is null or fails to parse.
 */
package cn.brinolix.entity;

import android.content.Context;
import android.util.Xml;

import cn.brinolix.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WaterStation implements Serializable {
    private static final long serialVersionUID = 5791706705907439580L;
    private String SWZID;// 水位站ID
    /**
     * JD holds longitude and WD latitude; the JSON parser maps "lon" to JD and "lat" to WD, and
     * optDouble gives NaN for a missing or non-numeric key.
     */
    private double JD;// 经度
    private double WD;// 纬度
    private String SWZMC;// 水位站名称
    private String SWSJ;// 测量水位
    private String QRBJ;
    private String DYTSWSJ;
    private String DETSWSJ;
    private String ZRCJ;
    private String FBSJ;
    private String KSYCSJ;
    private String zdid;// 终端Id
    /**
     * Public and initialised to "", so it is not null unless assigned null; in this class only
     * parsexml writes it.
     */
    public String JM = "";// 水位站简码
    /**
     * Filled from the JSON "type" key; the XML path leaves it null.
     */
    private String type;
    /**
     * Starts false; in this class it is touched only by its own accessors.
     */
    private boolean focus;

    /**
     * Returns the raw value with no normalisation, so a missing JSON key arrives as "" from
     * optString and a field that was never set as null.
     */
    public String getSWZID() {
        return SWZID;
    }

    public void setSWZID(String sWZID) {
        SWZID = sWZID;
    }

    public double getWD() {
        return WD;
    }

    public void setWD(double wD) {
        WD = wD;
    }

    public double getJD() {
        return JD;
    }

    public void setJD(double jD) {
        JD = jD;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getSWZMC() {
        // Turns null, "" and the literal "null" into "" and writes it back, so the getter itself
        // changes the field. The literal check covers a JSON null read through optString, which
        // yields the text "null".
        if (SWZMC == null || SWZMC.equals("null") || SWZMC.equals("")) {
            SWZMC = "";
        }
        return SWZMC;
    }

    public void setSWZMC(String sWZMC) {
        SWZMC = sWZMC;
    }

    public String getSWSJ() {
        // The JSON parser fills this from the "scsw" key; the same write-back normalisation as the
        // name getter applies.
        if (SWSJ == null || SWSJ.equals("null") || SWSJ.equals("")) {
            SWSJ = "";
        }
        return SWSJ;
    }

    public void setSWSJ(String sWSJ) {
        SWSJ = sWSJ;
    }

    public String getQRBJ() {
        // Same normalisation: null, "" or "null" becomes "" and is stored in the field.
        if (QRBJ == null || QRBJ.equals("null") || QRBJ.equals("")) {
            QRBJ = "";
        }
        return QRBJ;
    }

    public void setQRBJ(String qRBJ) {
        QRBJ = qRBJ;
    }

    public String getDYTSWSJ() {
        if (DYTSWSJ == null || DYTSWSJ.equals("null") || DYTSWSJ.equals("")) {
            DYTSWSJ = "";
        }
        return DYTSWSJ;
    }

    public void setDYTSWSJ(String dYTSWSJ) {
        DYTSWSJ = dYTSWSJ;
    }

    public String getDETSWSJ() {
        if (DETSWSJ == null || DETSWSJ.equals("null") || DETSWSJ.equals("")) {
            DETSWSJ = "";
        }
        return DETSWSJ;
    }

    public void setDETSWSJ(String dETSWSJ) {
        DETSWSJ = dETSWSJ;
    }

    public String getZRCJ() {
        if (ZRCJ == null || ZRCJ.equals("null") || ZRCJ.equals("")) {
            ZRCJ = "";
        }
        return ZRCJ;
    }

    public void setZRCJ(String zRCJ) {
        ZRCJ = zRCJ;
    }

    public String getFBSJ() {
        // The JSON parser fills this from the "time" key, and it is normalised like the other text
        // getters.
        if (FBSJ == null || FBSJ.equals("null") || FBSJ.equals("")) {
            FBSJ = "";
        }
        return FBSJ;
    }

    public void setFBSJ(String fBSJ) {
        FBSJ = fBSJ;
    }

    public String getKSYCSJ() {
        if (KSYCSJ == null || KSYCSJ.equals("null") || KSYCSJ.equals("")) {
            KSYCSJ = "";
        }
        return KSYCSJ;
    }

    public void setKSYCSJ(String kSYCSJ) {
        KSYCSJ = kSYCSJ;
    }

    public String getZdid() {
        return zdid;
    }

    public void setZdid(String zdid) {
        this.zdid = zdid;
    }

    /**
     * Parses a JSON object and turns each element of its "data" array into a station. It returns
     * null when json is null or is not valid JSON, showing a toast first if isToast is true. It
     * returns an empty list when the object has no "data" array or that array is empty. Values are
     * read with optString and optDouble, so absent keys give "" and NaN rather than errors.
     * context must not be null, because it is dereferenced before json is checked.
     */
    public static List<WaterStation> getListWaterStation(String json,
                                                         final Context context, boolean isToast) {

        List<WaterStation> swlist = null;
        context.getSharedPreferences("szhd",
                Context.MODE_PRIVATE);
        WaterStation waterStation;
        if (json != null) {
            JSONObject jo;
            try {
                jo = new JSONObject(json);
                if (jo != null) {
                    // The list is created before "data" is checked, so a valid object without that
                    // array yields an empty list rather than null.
                    swlist = new ArrayList<WaterStation>();
                    JSONArray ja = jo.optJSONArray("data");
                    if (ja != null) {
                        if (ja.length() > 0) {
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo_entity = ja.optJSONObject(i);
                                waterStation = new WaterStation();
                                waterStation.setSWZMC(jo_entity.optString("swzname"));
                                waterStation.setJD(jo_entity.optDouble("lon"));
                                waterStation.setWD(jo_entity.optDouble("lat"));
                                waterStation.setFBSJ(jo_entity.optString("time"));
                                waterStation.setSWSJ(jo_entity.optString("scsw"));
                                waterStation.setSWZID(jo_entity.optString("swzid"));

                                waterStation.setSWZID(jo_entity.optString("swzid"));

                                waterStation.setZdid(jo_entity.optString("zdid"));

                                waterStation.setType(jo_entity.optString("type"));
                                swlist.add(waterStation);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, so the list does not exist yet
                // and callers get null, never a partial list.
                swlist = null;
                e.printStackTrace();
                if (isToast) {
                        BaseActivity.showToast(context, "未知错误,获取数据失败");
                }
            }

        }

        return swlist;
    }

    /**
     * Reads a UTF-8 XML stream event by event. A RECORDS start tag creates the list, and a RECORD
     * start tag creates a station that its SWZMC, JM, JD and WD children fill. The closing RECORD
     * tag appends that station to the list. It returns null for a null stream, for parse or I/O
     * errors, or when no RECORDS tag was seen.
     */
    public static List<WaterStation> parsexml(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        // 获得解析器
        XmlPullParser parser = Xml.newPullParser();
        try {
            // 把xml文件 设置给解析器
            parser.setInput(inputStream, "UTF-8");
            // 获得当前的事件类型
            int type = parser.getEventType();
            List<WaterStation> waterLists = null;
            WaterStation ws = null;
            // 调用next方法向下移动指针
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT: // 文档开始
                        break;
                    case XmlPullParser.START_TAG: // 开始标签 <RECORDS> <RECORD>
                        // 获取标签名
                        String tagName = parser.getName();
                        // A second RECORDS tag replaces the list, which drops the stations
                        // gathered so far.
                        if (tagName.equals("RECORDS")) { // 如果标签名字为RECORDS
                            // 创建水位站集合
                            waterLists = new ArrayList<WaterStation>();
                        } else if (tagName.equals("RECORD")) {
                            // 创建水位站对象
                            ws = new WaterStation();
                        } else {
                            // Child tags before the first RECORD are ignored. ws is not cleared at
                            // a closing RECORD, so child tags that appear between records update
                            // the station just added.
                            if (ws != null) {
                                if (tagName.equals("SWZMC")) {
                                    // 获取标签中的文本
                                    String SWZMC = parser.nextText();
                                    ws.setSWZMC(SWZMC);
                                } else if (tagName.equals("JM")) {
                                    String JM = parser.nextText();
                                    ws.JM = JM;
                                } else if (tagName.equals("JD")) {
                                    // 经度
                                    String JD = parser.nextText();
                                    // A value that is not a number, for example an empty JD
                                    // element, throws NumberFormatException, which is logged and
                                    // skipped, leaving JD at 0.0.
                                    try {
                                        double d_jd = Double.parseDouble(JD);
                                        ws.setJD(d_jd);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (tagName.equals("WD")) {
                                    // 纬度
                                    String WD = parser.nextText();
                                    // Same handling as longitude: an unparsable value leaves WD at
                                    // 0.0 and the station is still kept.
                                    try {
                                        double d_wd = Double.parseDouble(WD);
                                        ws.setWD(d_wd);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG: // 结束标签 </RECORD>
                        // Appending at the end tag adds each station only after all its children
                        // are read; if no RECORDS list exists yet, the station is dropped.
                        if ("RECORD".equals(parser.getName())) {
                            if (waterLists != null) {
                                // 把水位站对象 添加到集合中
                                waterLists.add(ws);
                            }
                        }
                        break;
                }
                // 必须 调用next 指针向下移动
                type = parser.next();
            }

            // 返回水位站集合
            return waterLists;

        } catch (XmlPullParserException e) {
            // Errors are only logged, and control falls through to return null, discarding any
            // stations already read.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
