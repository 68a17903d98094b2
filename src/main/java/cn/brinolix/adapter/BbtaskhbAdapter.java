/*
 * Lists the navigation marks of a timed-alarm task and lets a row with coordinates be located on
 * the map. convert hands each row to intView, which fills the waterway, mark name and time, shows
 * the group header only on the first row, and attaches a locate handler that captures the row's
 * entity. That handler copies the mark into a Navigation object and starts MapActivity with it
 * plus a "dw" operation flag. It then finishes the current Activity.
 */
package cn.brinolix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.Bbtaskhblist;
import cn.brinolix.entity.Navigation;
import cn.brinolix.map.MapActivity;
import cn.brinolix.utils.HbImageUitity;
import cn.brinolix.utils.SharePrefrenceUtil;

/**
 * 定时报警任务适配器航标
 */
public class BbtaskhbAdapter extends CommonAdapter<Bbtaskhblist> {

	public BbtaskhbAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_hdtask_citem;
	}

	@Override
	protected void convert(ViewHolder holder, Bbtaskhblist item, int position) {
		intView(holder, position, item);
	}

	public void intView(ViewHolder holder, int position, final Bbtaskhblist hbentity) {
		LinearLayout lin_control_heard=(LinearLayout) holder.getView(R.id.lin_control_heard);
		TextView text_taskhbm = (TextView) holder.getView(R.id.text_taskhbm);
		TextView text_hb_dw = (TextView) holder.getView(R.id.text_hb_dw);
		TextView text_taskhbsd = (TextView) holder.getView(R.id.text_taskhbsd);
		TextView text_taskhbyqsj = (TextView) holder.getView(R.id.text_taskhbyqsj);
		text_taskhbsd.setText(hbentity.getWaterway());// "航道名称"
		text_taskhbm.setText(hbentity.getHbname());
		text_taskhbyqsj.setText(hbentity.getTime());
		// Either coordinate being exactly 0 hides the locate button; for example lat 0 with lon
		// 118.2 gives false.
		boolean booldw = (hbentity.getLat() != 0 && hbentity.getLon() != 0);// false表示没有经纬度
		if (booldw) {
			text_hb_dw.setVisibility(View.VISIBLE);
		} else {
			text_hb_dw.setVisibility(View.GONE);
		}
		// Both branches set visibility, so each row's header depends only on its position and not
		// on what the holder's view showed before.
		if (position==0) {
			lin_control_heard.setVisibility(View.VISIBLE);
		}else {
			lin_control_heard.setVisibility(View.GONE);
		}

		/**
		 * 定位
		 */
		text_hb_dw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				boolean getNavigationIsVisible = SharePrefrenceUtil.getNavigation(mContext);
				if (getNavigationIsVisible) {
					Navigation na = new Navigation();
					na.setHbid(hbentity.getHbid());// 航标id
					na.setImg(hbentity.getImg());
					na.setLat(hbentity.getLat());
					na.setLon(hbentity.getLon());
					na.setHbname(hbentity.getHbname());
					na.setYqrbjdj(hbentity.getYqrbjdj());
					na.setBjlx(hbentity.getBjlx());// 报警类型
					na.setSfcsbj(hbentity.isSfcsbj());// 标记
					// The bound terminal list is passed on as its toString text, not as a list.
					String zdlistStr = hbentity.getZdlist().toString();// 绑定的终端列表
					na.setZdlistStr(zdlistStr);
					// This runs only after every field above is set, so it sees the filled object
					// before the object goes into the Intent.
					HbImageUitity.getImage(na);// 图片组合解析
					Intent mapHb = new Intent(mContext, MapActivity.class);
					mapHb.putExtra("obj", na);
					mapHb.putExtra("hb_operate", "dw");// 定位
					mContext.startActivity(mapHb);
					((Activity) mContext).finish();
				} else {
					Toast.makeText(mContext, "航标图层已关闭,无法进行定位操作", 1000).show();
				}
			}
		});
	}
}
