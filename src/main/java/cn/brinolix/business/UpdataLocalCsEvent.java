/*
 * Uploads a batch of measurement records with its time window to the server and reports the
 * outcome through the caller's Handler. A JSON object is built from the stored user id and the
 * arguments. Its text is sent as the single form field "param" in a POST. The reply becomes a
 * Message: what=1 with the body string in obj when the body is non-empty, and what=0 when the body
 * is empty or the request fails.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataLocalCsEvent extends Event {

	/**
	 * 函数介绍：上传测试数据
	 */

	public static void updataLocalCsData(AsyncHttpClient client,final Context mContext,
			JSONArray array,String startTime,String endTime,String taskCsId,String taskCsName,int taskCsType,
			final Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("startTime", startTime);
			jo.put("endTime", endTime);
			// taskCsType chooses the task key: 2 sends the name under "rwmc", 1 sends the id under
			// "rwid", and any other value sends neither.
			if (taskCsType==2) {
				jo.put("rwmc", taskCsName);
			}else if (taskCsType==1) {
				jo.put("rwid", taskCsId);
			}
			
			// The records array is embedded as a nested JSON array, not as a string.
			jo.put("measureWaterData", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		params.put("param", jo.toString());
		client.post(Constant.UpdataCsData,params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// Bytes are decoded with the platform default charset before the emptiness
					// check.
					String str = new String(responseBody);
					Message msg=handler.obtainMessage();
					if(str.equals("")) {
						msg.what = 0;
						handler.sendMessage(msg);
					}else {
						msg.what = 1;
						msg.obj=str;
						handler.sendMessage(msg);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				

				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Message msg=handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});

	}

}
