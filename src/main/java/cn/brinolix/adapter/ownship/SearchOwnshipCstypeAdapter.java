/*
 * List adapter that fills each ownship_cstype_item row with one OwnshipCsTask, showing only its
 * ship name in textview_cbname.
 */
package cn.brinolix.adapter.ownship;

import android.content.Context;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.OwnshipCsTask;

public class SearchOwnshipCstypeAdapter extends CommonAdapter<OwnshipCsTask> {

	public SearchOwnshipCstypeAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.ownship_cstype_item;
	}

	@Override
	protected void convert(ViewHolder viewHolder, OwnshipCsTask item,
			int position) {
		// Reads getShipname, while the full-list adapter fills the same view from getBoatname.
		viewHolder.setText(R.id.textview_cbname, item.getShipname());
	}

}
