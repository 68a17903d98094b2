/*
 * Map pop-up for a terminal (HbzdEntity) that shows its status fields. Tapping the history link
 * opens ZdsbHistoryInfoActivity for the terminal's serial number. Tapping the serial number shows
 * a progress dialog and asks ZdBindingHbEvent for the terminal's bound list. The reply comes back
 * on zdBindHbhandler, which parses the JSON into list_hb and hands it to the activity's
 * ZdBindingHb_Dialog. getBottomView sets context, activity and pd, so it must run before any click
 * or handler message.
 */
package cn.brinolix.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.brinolix.CommonProgressDialog;
import cn.brinolix.R;
import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.bdhb.ZdsbHistoryInfoActivity;
import cn.brinolix.business.ZdBindingHbEvent;
import cn.brinolix.entity.HbzdEntity;
import cn.brinolix.entity.Pier;
import cn.brinolix.entity.ZdBindHbEntity;
import cn.brinolix.map.MapActivity;

import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZdBottomView implements BottomView {
	Context context;
	MapActivity activity;
	/**
	 * Created in getBottomView; null until then, which is why finishProgress checks it.
	 */
	public CommonProgressDialog pd = null;
	/**
	 * The same client is passed both to the progress dialog and to the bound-list request.
	 */
	public AsyncHttpClient client = new AsyncHttpClient();
	private String zdBindStr;
	
	/**
	 * One list is reused across requests. It is cleared before each refill, and that same instance
	 * is passed to the dialog every time.
	 */
	private List<ZdBindHbEntity> list_hb = new ArrayList<ZdBindHbEntity>();

	@Override
	public View getBottomView(Context context, Object object, MapActivity activity) {
		this.context = context;
		this.activity = activity;
		View view = View.inflate(context, R.layout.map_zd_pop, null);
		// Each getBottomView call replaces pd with a new dialog for the new context.
		pd = new CommonProgressDialog(context,client);
		initView(view, object, context);
		return view;
	}

	private void initView(View view, Object object, final Context context) {
		if (object != null && object instanceof HbzdEntity) {
			final HbzdEntity zd = (HbzdEntity)object;
			TextView text_zdhistoryInfo=(TextView) view.findViewById(R.id.text_zdhistoryInfo);//终端历史信息
			TextView text_zdxlh = (TextView)view.findViewById(R.id.text_zdxlh);	//终端编号
			TextView text_gzzt = (TextView)view.findViewById(R.id.text_gzzt);	//工作状态
			TextView text_gzdl = (TextView)view.findViewById(R.id.text_gzdl);	//工作电流
			TextView text_dcdy = (TextView)view.findViewById(R.id.text_dcdy);	//电池电压
			TextView text_dqwz = (TextView)view.findViewById(R.id.text_dqwz);	//当前位置
			TextView text_wymx = (TextView)view.findViewById(R.id.text_wymx);	//信号强度
			TextView text_lasttime = (TextView)view.findViewById(R.id.text_lasttime);		//最新时间
			
			text_zdxlh.setText(zd.getZdxlh());				
			text_gzzt.setText(zd.getGzzt());				
			text_gzdl.setText(zd.getGzdl());				
			text_dcdy.setText(zd.getDcdy());			
			// Position is shown as "lon,lat" with no formatting. For example, 120.1 and 30.2
			// display as "120.1,30.2".
			text_dqwz.setText(zd.getLon() + "," + zd.getLat());			
			text_wymx.setText(zd.getWymx());
			text_lasttime.setText(zd.getLasttime());
			text_zdhistoryInfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent zdsbHistoryInfoIntent=new Intent(context, ZdsbHistoryInfoActivity.class);
					zdsbHistoryInfoIntent.putExtra("zdxlh", zd.getZdxlh());
					context.startActivity(zdsbHistoryInfoIntent);
				}
			});
			//加载终端绑定列表
			text_zdxlh.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The progress dialog is shown before the request starts, and every branch of
					// zdBindHbhandler dismisses it.
					showProgress("正在加载数据...");
					ZdBindingHbEvent.getZdBindHblist(client, context, zdBindHbhandler);
					
				}
			});
		}
	}
	
	public Handler zdBindHbhandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Code 1 carries the reply text in obj. Code 0, and any other code, only dismiss the
			// progress dialog.
			switch(msg.what){
			case 0:
				finishProgress();
				break;
			case 1:
				finishProgress();
				String result = (String)msg.obj;
				// A null reply dismisses the progress dialog and shows nothing else.
				if(result!=null){
					JSONObject json;
					try {
						json = new JSONObject(result);
						zdBindStr = json.getString("");
						// A value of "[]" means no bindings. In that case list_hb is left as it
						// was and no dialog opens.
						if(!zdBindStr.equals("[]")){
							JSONArray arr = new JSONArray(zdBindStr);
							// Clearing keeps earlier results from piling up when the serial number
							// is tapped more than once.
							list_hb.clear();
							for(int i =0;i<arr.length();i++){
								JSONObject jsonObject = (JSONObject) arr.get(i);
								ZdBindHbEntity zdbind = new ZdBindHbEntity();
								// If reading one item's name fails, the error is printed and the
								// item is still added without a name.
								try {
									zdbind.setHbname(jsonObject.getString(""));
								} catch (Exception e) {
									e.printStackTrace();
								}
								list_hb.add(zdbind);
							}
							//调用弹出窗口方法
							activity.ZdBindingHb_Dialog(list_hb);
						}
					} catch (JSONException e) {
						// On a parse error, no dialog opens. The progress dialog was already
						// dismissed at the top of this case.
						e.printStackTrace();
					}
				}
				break;
			default:
				finishProgress();
				break;
			}
			};
			
			
	};



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//什么都不做
	}

	@Override
	public int getId() {
		return R.id.zdWindow;
	}

	@Override
	public Point getPoint(Object object, MapView mapView) {
		Point wgspoint = null;
		if(object != null){
			HbzdEntity zd = (HbzdEntity)object;
			// Casts without a type check, so the caller must pass an HbzdEntity. A null object
			// gives a null point.
			wgspoint = (Point)GeometryEngine.project(zd.getLon(), zd.getLat(), mapView.getSpatialReference());
		}
		return wgspoint;
	}

	protected void showProgress(String text) {
		// The tip text is set after show, on the already visible dialog.
		pd.show();
		pd.setTip(text);
	}

	protected void finishProgress() {
		if (pd != null)
			pd.dismiss();
	}
}
