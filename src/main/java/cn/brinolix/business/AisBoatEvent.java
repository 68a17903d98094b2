/*
 * Fetches vessel data for the area around the device and stores it locally. getaisboatdata first
 * calls getnearlocationjw, which copies a longitude/latitude bounding box from the
 * "nearlocationInfo" preferences into the static MAXJD, MINJD, MAXWD and MINWD fields. It then
 * sends that box with the user id as a JSON "param" to Constant.GetCb and saves the parsed list
 * through Downlistdb. The static fields are shared by every caller and overwritten on each call.
 */
package cn.brinolix.business;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.db.Downlistdb;
import cn.brinolix.entity.AIS_1;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AisBoatEvent {

	public static SharedPreferences spf;
	public static SharedPreferences sharedPre;
	public static String MAXJD;// 最大经度
	public static String MAXWD;// 最大纬度
	public static String MINJD;// 最小经度
	public static String MINWD;// 最小纬度
	

	public static void getaisboatdata(final Context context) {
		 spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		 getnearlocationjw(context);
		 AsyncHttpClient client = new AsyncHttpClient();
		 RequestParams params= new RequestParams();
			JSONObject jo = new JSONObject();
			try {
				// Only MAXJD is checked. If it was never stored, no request is sent; the other
				// three bounds are sent as read, even when empty.
				if (!MAXJD.equals("")) {
					jo.put("maxx", MAXJD);
					jo.put("minx", MINJD);
					jo.put("maxy", MAXWD);
					jo.put("miny", MINWD);
					jo.put("userid", spf.getString("userid",""));
					params.put("param", jo.toString());
					client.get(Constant.GetCb, params, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
									String str = new String(responseBody);
									List<AIS_1> aisboatlist = AIS_1.getListDetail(str);
									// A null list from getListDetail skips the save, and a failed
									// request does nothing at all.
									if (aisboatlist!=null) {
										Downlistdb.getInstance(context).saveAisboat(aisboatlist);
									}
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
									
							}
					});
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}

	}
	public static void getnearlocationjw(final Context context) {// 获取SharedPreferences中存储的附近经纬度范围
		sharedPre = context.getSharedPreferences("nearlocationInfo", Context.MODE_PRIVATE);
		MAXJD = sharedPre.getString("MAXJD", "");
		MINJD = sharedPre.getString("MINJD", "");
		MAXWD = sharedPre.getString("MAXWD", "");
		MINWD = sharedPre.getString("MINWD", "");
	}
	
}
