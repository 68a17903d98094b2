/*
 * Loads a list of records from the server and shows the details of a tapped record in a dialog.
 * onCreate binds the views and adapter, registers the activity, then getFigureInfoList shows a
 * progress indicator and hands figureInfoHandler to FigureInfoEvent, which reports back through a
 * Message. The handler parses the JSON reply into FigureInfoEntity objects, adds them to
 * list_info, sorts that list and passes it to the adapter. The item click listener looks rows up
 * by position in the same list.
 */
package cn.brinolix.figure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.FigureInfoAdapter;
import cn.brinolix.business.FigureInfoEvent;
import cn.brinolix.entity.FigureInfoEntity;
import cn.brinolix.view.FigureInfoDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FigureInfoActivity extends BaseActivity implements View.OnClickListener 
{
	ImageView iv_back;
	TextView tv_title;
	ListView listview;
	FigureInfoAdapter adapter;
	/**
	 * The item listener indexes this list by row position, so it must stay in the order the
	 * adapter shows. The handler sorts it before every setData call. It is never cleared, so a
	 * second response would be appended to it.
	 */
	List<FigureInfoEntity> list_info = new ArrayList<FigureInfoEntity>();
	FigureInfoDialog dialog;
	
	/*获取图幅信息*/
	private String tfInfoResult;
	private String tfInfoData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_figureinfo);
		try 
		{
			intUIObject();
			addActivity();
			getFigureInfoList();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * 初始化UI对象
	 */
	public void intUIObject() 
	{
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("图幅信息");
		
		listview = (ListView) findViewById(R.id.listview);
		adapter = new FigureInfoAdapter(FigureInfoActivity.this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) 
			{
				// Guard so a tap while nothing is loaded does not index an empty list.
				if(list_info.size()>0)
				{
					showFigureInfoDetails(list_info.get(arg2));
				}
			}
		});
	}
	
	/**
	 * 图幅数据交換
	 * **/
	private Handler figureInfoHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case 0:
				finishProgress();
				showToast("网络错误");
				break;
				
			case 1:
				finishProgress();
				String result = (String)msg.obj;
				if(result!=null)
				{
					try 
					{
						JSONObject obj = new JSONObject(result);
						tfInfoResult = obj.getString("success");
						// success must be exactly the string "True". Any other value, like a "[]"
						// data string, is skipped silently with no message.
						if(tfInfoResult.equals("True"))
						{
							tfInfoData = obj.getString("data");
							if(!tfInfoData.equals("[]"))
							{
								JSONArray arry = new JSONArray(tfInfoData);
								for(int i=0; i<arry.length(); i++)
								{
									JSONObject item = (JSONObject) arry.get(i);
									FigureInfoEntity entity = new FigureInfoEntity();
									// Each field has its own try, so a missing key blanks only
									// that field to "" and the rest of the entity is still filled.
									try 
									{
										entity.setEnc_name(item.getString("name"));
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
										entity.setEnc_name("");
									}
									try 
									{
										entity.setEnc_sd(item.getString("waterName"));
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
										entity.setEnc_sd("");
									}
									try 
									{
										entity.setEnc_bbh(item.getString("bigVersion"));
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
										entity.setEnc_bbh("");
									}
									try 
									{
										entity.setEnc_jhsj(item.getString("changeTime"));
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
										entity.setEnc_jhsj("");
									}
									try 
									{
										entity.setEnc_jxsj(item.getString("upTime"));
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
										entity.setEnc_jxsj("");
									}
									try 
									{
										entity.setEnc_qpsj(item.getString("cutTime"));
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
										entity.setEnc_qpsj("");
									}
									try
									{
										// A non-empty numeric sort string is parsed, so "12"
										// becomes 12. An empty string gives 0, and text such as
										// "abc" throws NumberFormatException and also falls back
										// to 0.
										if(!item.getString("sort").equals(""))
										{
											entity.setSort(Integer.parseInt(item.getString("sort")));
										}else
										{
											entity.setSort(0);
										}
									}catch (Exception e)
									{
										e.printStackTrace();
										entity.setSort(0);
									}
									list_info.add(entity);
									// Sorting and the adapter refresh run once per parsed item
									// inside the loop. For n items the list is sorted n times, but
									// the final order equals a single sort by FigureInfoEntity's
									// natural ordering.
									Collections.sort(list_info);
									adapter.setData(list_info);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}
				break;
				
			default:
				finishProgress();
				break;
			}
		}
	};
	
	/**
	 * 获取图幅信息
	 * **/
	private void getFigureInfoList() 
	{
		showProgress("获取图浮信息...");
		// client and mContext are inherited fields. The result reaches figureInfoHandler, which
		// must close the progress shown here.
		FigureInfoEvent.getFigureinfolist(client, mContext, figureInfoHandler);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.iv_back:
			this.finish();
			removeActivity();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 图幅列表点击事件
	 */
	public void showFigureInfoDetails(FigureInfoEntity entity)
	{
		// A new dialog is built for each tap. The field holds it so the negative-button listener
		// can dismiss that same instance.
		dialog = new FigureInfoDialog(this, entity);
		dialog.setOnNegativeListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Acts only on ACTION_DOWN, yet returns true for the back key regardless, so the
		// superclass never handles back here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			finish();
			removeActivity();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
