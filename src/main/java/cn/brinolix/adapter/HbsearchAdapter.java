/*
 * Binds search-result rows for navigation marks. Each row shows the mark name and its lamp
 * addresses, and the row whose position equals clickitem expands to show a control bar. The bar's
 * buttons turn the entity into a Navigation by a Gson round trip and open MapActivity to throw or
 * locate the mark. Other buttons open HbdetailsActivity for details or HbHistoryInstructeActivity
 * for the command history of its terminals. The terminal list arrives from getZdList as a JSON
 * array string, and the detail and command paths flatten it into a comma-separated id string for
 * the next screen.
 */
package cn.brinolix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.SearchlisthbEntity;
import cn.brinolix.instruction.HbHistoryInstructeActivity;
import cn.brinolix.map.MapActivity;
import cn.brinolix.search.SearchActivity;
import cn.brinolix.utils.HbImageUitity;
import cn.brinolix.utils.SharePrefrenceUtil;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HbsearchAdapter extends CommonAdapter<SearchlisthbEntity> {
	SearchActivity activity;
	private BaseApplication application;

	public HbsearchAdapter(Context context) {
		super(context);

	}

	@Override
	public int layoutId() {
		return R.layout.layout_hbsearch_item;
	}

	@Override
	protected void convert(ViewHolder holder, SearchlisthbEntity t, int position) {
		intView(holder, t, position);

	}

	/**
	 *   
	 * intView(holder,t,position) 设置条目中的信息 
	 * @param holder
	 * @param hbentity
	 * @param position
	 */
	public void intView(ViewHolder holder, final SearchlisthbEntity hbentity,
			final int position) {
		View lin_control_line = holder.getView(R.id.lin_control_line);
		TextView hbsearch_name = holder.getView(R.id.hbsearch_name);// 航标名称
		TextView hbsearch_dz = holder.getView(R.id.hbsearch_dz);// 灯地址
		TextView hbsearch_pb = holder.getView(R.id.hbsearch_pb);// 抛标
		TextView hbsearch_dw = holder.getView(R.id.hbsearch_dw);// 定位
		TextView hbsearch_xq = holder.getView(R.id.hbsearch_xq);// 详情
		TextView hbsearch_zl = holder.getView(R.id.hbsearch_zl);// 指令
		// A position counts as known only when both coordinates are nonzero. For example, lat 30.5
		// with lon 0 gives false and keeps the locate button hidden.
		boolean booldw;
		// 定位
		if(hbentity.getLat()!=0&&hbentity.getLon()!=0){
			booldw=true;
		}else{
			booldw=false;
		}
		LinearLayout lin_control_button = (LinearLayout) holder
				.getView(R.id.lin_control_button);
		// Only the row at clickitem is expanded. Every other bound row collapses, which also
		// resets recycled views that were expanded before.
		if (clickitem == position) {
			lin_control_line.setVisibility(View.VISIBLE);
			lin_control_button.setVisibility(View.VISIBLE);
			// Inside the expanded bar, the locate button depends on booldw, while the throw button
			// is set GONE either way.
			if (booldw) {
				hbsearch_pb.setVisibility(View.GONE);
				hbsearch_dw.setVisibility(View.VISIBLE);
			} else {
				hbsearch_pb.setVisibility(View.GONE);
				hbsearch_dw.setVisibility(View.GONE);
			}
		} else {
			lin_control_line.setVisibility(View.GONE);
			lin_control_button.setVisibility(View.GONE);

		}

		hbsearch_name.setText(hbentity.getHbname());

		// 上面TEXTview中的信息
		String hbdz = "";
		// getZdList must not be null. The "[]" check skips parsing when no terminal is bound.
		if (!hbentity.getZdList().equals("[]")) {
			try {
				JSONArray array = new JSONArray(hbentity.getZdList());
				JSONObject temp;
				for (int z = 0; z < array.length(); z++) {
					temp = (JSONObject) array.get(z);
					// Each element's hbdg is appended with a trailing comma, so
					// [{"hbdg":"A"},{"hbdg":"B"}] builds "A,B,". On a parse error, the entries
					// read so far are kept.
					hbdz += temp.getString("hbdg") + ",";
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			hbdz = "";
		}
		// Drops the final comma, so "A,B," shows as "A,B". An empty string is shown as it is,
		// because substring would fail on a length of zero.
		if (!hbdz.equals("")) {
			hbsearch_dz.setText(hbdz.substring(0, hbdz.length() - 1));
		} else {
			hbsearch_dz.setText(hbdz);
		}

		hbsearch_pb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 抛标按钮
				if (SharePrefrenceUtil.getLocationPaoBao(mContext) == 1) {
					Toast.makeText(mContext, "您已在使用地理位置抛标",
							Toast.LENGTH_SHORT).show();
				} else {
					SharePrefrenceUtil.setSearchPaoBao(mContext, 1);
					Navigation na;
					Gson gson = new Gson();
					// Serialising the entity and parsing the result as Navigation copies each
					// field whose JSON name exists in both classes.
					String json = gson.toJson(hbentity);
					na = gson.fromJson(json, Navigation.class);
					HbImageUitity.getImage(na);
					Intent intent = new Intent(mContext, MapActivity.class);
					intent.putExtra("obj", na);
					intent.putExtra("hb_operate", "pb");
					mContext.startActivity(intent);
					((Activity) mContext).finish();
				}
			}
		});

		// 定位按钮
		hbsearch_dw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// getNavigation gates the locate action; when it returns false, only a toast is
				// shown.
				if(SharePrefrenceUtil.getNavigation(mContext)){
					Navigation na;
					Gson gson = new Gson();
					String json = gson.toJson(hbentity);
					na = gson.fromJson(json, Navigation.class);
					HbImageUitity.getImage(na);
					// The terminal list, confirmed alarm level, alarm type and timeout flag are
					// set on the Navigation directly after the Gson copy, so MapActivity receives
					// them whatever the copy carried.
					na.setZdlistStr(hbentity.getZdList());
					na.setYqrbjdj(hbentity.getYqrbjdj());
					na.setBjlx(hbentity.getBjlx());
					na.setSfcsbj(hbentity.isSfcsbj());
					Intent intent = new Intent(mContext, MapActivity.class);
					intent.putExtra("obj", na);
					intent.putExtra("hb_operate", "dw");
					mContext.startActivity(intent);
					((Activity) mContext).finish();
				}else{
					Toast.makeText(mContext, "航标图层已关闭,无法进行定位操作", 1000).show();
				}
			}
		});

		// 详情页页面跳转
		hbsearch_xq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Navigation na;
				Gson gson = new Gson();
				String json = gson.toJson(hbentity);
				na = gson.fromJson(json, Navigation.class);
				HbImageUitity.getImage(na);
				na.setZdlistStr(hbentity.getZdList());
				Intent intent = new Intent(mContext, HbdetailsActivity.class);
				intent.putExtra("navigaid", hbentity.getHbid());
				intent.putExtra("hbname", hbentity.getHbname());
				intent.putExtra("objhb", na);
				// Collects each terminal's zdid and keeps the trailing comma, so two terminals
				// give "t1,t2,". No terminals give an empty string.
				String zdzllistStr = "";
				if (!hbentity.getZdList().equals("[]")) {
					JSONArray array;
					try {
						array = new JSONArray(hbentity.getZdList());
						JSONObject temp;
						for (int z = 0; z < array.length(); z++) {
							temp = (JSONObject) array.get(z);
							zdzllistStr += temp.getString("zdid") + ",";
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					zdzllistStr = "";
				}
				intent.putExtra("zdzllist", zdzllistStr);
				intent.putExtra("pagestate", 1);
				intent.putExtra("pagetype", 0);
				// Unlike throw and locate, opening details leaves the search screen running
				// beneath the new screen.
				mContext.startActivity(intent);
			}
		});
		// 指令
		hbsearch_zl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Command history opens only when at least one terminal is bound; otherwise a
				// toast says so.
				if (!hbentity.getZdList().equals("[]")) {
					Intent intent = new Intent(mContext,
							HbHistoryInstructeActivity.class);
					intent.putExtra("navigaid", hbentity.getHbid());
					String zdzllistStr = "";
					if (!hbentity.getZdList().equals("[]")) {
						JSONArray array;
						try {
							array = new JSONArray(hbentity.getZdList());
							JSONObject temp;
							for (int z = 0; z < array.length(); z++) {
								temp = (JSONObject) array.get(z);
								zdzllistStr += temp.getString("zdid") + ",";
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						zdzllistStr = "";
					}
					intent.putExtra("zdzllist", zdzllistStr);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "该航标暂无绑定终端！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}
	/**
	 * Looks up BaseApplication from mContext on the first call and caches it, then asks it to drop
	 * the activity field.
	 */
	public void removeActivity(){
		if (application == null) {
			application = (BaseApplication) mContext.getApplicationContext();
		}
		application.removeActivity_(activity);
		
	}

}
