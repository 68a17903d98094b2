/*
 * Adapter for UnboundZdEntity items on CommonAdapter, which supplies mContext and the per-row
 * ViewHolder that convert receives.
 */
package cn.brinolix.adapter;

import android.content.Context;

import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.UnboundZdEntity;

public class TerminalAdapter extends CommonAdapter<UnboundZdEntity>{

	public TerminalAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return 0;
	}

	@Override
	protected void convert(ViewHolder holder, UnboundZdEntity t, int position) {
	}

}
