/*
 * Binds CstaskEntity items to task rows showing name, period, mode, state and detail. An action
 * strip is shown only for the row at clickitem, a position held by the base adapter. The route
 * action parses the entity's cx string into AIS_1 points and opens MapActivity with them. The data
 * action opens CstaskCsActivity for the task, or shows a toast when the task id is empty.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.CstaskEntity;
import cn.brinolix.map.MapActivity;
import cn.brinolix.task.CstaskCsActivity;

import java.util.ArrayList;
import java.util.List;

public class CstaskAdapter extends CommonAdapter<CstaskEntity> {
	List<AIS_1> boatais;

	public CstaskAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_cstask_item;
	}

	@Override
	protected void convert(ViewHolder holder, CstaskEntity csentity, int position) {
		intView(holder, csentity, position);
	}

	public void intView(ViewHolder holder, final CstaskEntity csentity, final int position) {
		TextView text_cs_cx = holder.getView(R.id.text_cs_cx);
		TextView text_cs_cs = holder.getView(R.id.text_cs_cs);
		TextView cstask_name = holder.getView(R.id.cstask_name);
		TextView cstask_zq = holder.getView(R.id.cstask_zq);
		TextView cstask_ms = holder.getView(R.id.cstask_ms);
		TextView cstask_zxzt = holder.getView(R.id.cstask_zxzt);
		TextView cstask_xq = holder.getView(R.id.cstask_xq);
		View lin_control_line = holder.getView(R.id.lin_control_line);
		LinearLayout lin_control_button = holder.getView(R.id.lin_control_button);
		// True only when cx is non-null and non-empty; both click handlers use it to decide
		// whether route data exists.
		final boolean booldw;
		if (csentity.getCx() != null && !csentity.getCx().equals("")) {
			booldw = true;
		} else {
			booldw = false;
		}
		// Only the row whose position equals clickitem shows the divider and the buttons; every
		// other row hides them.
		if (clickitem == position) {
			lin_control_line.setVisibility(View.VISIBLE);
			lin_control_button.setVisibility(View.VISIBLE);
			if (booldw)
				text_cs_cx.setVisibility(View.GONE);
			else
				text_cs_cx.setVisibility(View.GONE);// 没有航线不显示
		} else {
			lin_control_line.setVisibility(View.GONE);
			lin_control_button.setVisibility(View.GONE);
		}

		cstask_name.setText(csentity.getCsname());
		cstask_zq.setText(csentity.getCszq() + "");
		cstask_ms.setText(csentity.getCsmode());
		cstask_zxzt.setText(csentity.getState());
		cstask_xq.setText(csentity.getDetail());

		text_cs_cx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (booldw) {
					// cx holds points separated by '#', each written as 'lon,lat'. For example,
					// "120.1,30.2#120.3,30.4" yields two points, the first with lon 120.1 and lat
					// 30.2.
					String[] result = csentity.getCx().split("#");
					ArrayList<AIS_1> list = new ArrayList<AIS_1>();
					for (int i = 0; i < result.length; i++) {
						AIS_1 ais = new AIS_1();
						String[] zb = result[i].split(",");
						ais.setLon(Double.parseDouble(zb[0]));
						ais.setLat(Double.parseDouble(zb[1]));
						list.add(ais);
					}
					// The csjl value travels only on the first point, and only when it is
					// positive.
					if (csentity.getCsjl() > 0)
						list.get(0).setCsjl(csentity.getCsjl());
					// 地图资源调用
					Intent intent = new Intent(mContext, MapActivity.class);
					// The whole point list goes to the map screen under the key "obj".
					intent.putExtra("obj", list);
					mContext.startActivity(intent);

				}
			}
		});

		text_cs_cs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!csentity.getId().equals("")) {
					Intent intent_cs = new Intent(mContext, CstaskCsActivity.class);
					intent_cs.putExtra("taskid", csentity.getId());
					intent_cs.putExtra("taskName", csentity.getCsname());
					// The route string is passed only when present; otherwise an empty string is
					// passed.
					intent_cs.putExtra("rwcscxData", booldw ? csentity.getCx() : "");
					mContext.startActivity(intent_cs);
				} else
					Toast.makeText(mContext, "尚未测水,没有测水数据", 0).show();
			}
		});
	}
}
