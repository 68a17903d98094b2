/*
 * Shows channel-task navigation marks with the same row layout and binding as BbtaskhbAdapter by
 * delegating to an internal instance. Each item is turned into a Bbtaskhblist by serializing it to
 * JSON and reading it back with Gson, so only fields whose JSON names match carry over.
 */
package cn.brinolix.adapter;

import android.content.Context;

import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.Bbtaskhblist;
import cn.brinolix.entity.Hdtaskhblist;

import com.google.gson.Gson;

/**
 * 航道任务航标适配器: 与标标见面的航标行相同, 交给 BbtaskhbAdapter 显示
 */
public class HdtaskhbAdapter extends CommonAdapter<Hdtaskhblist> {
	private BbtaskhbAdapter bbtaskhbAdapter;
	private Gson gson = new Gson();

	public HdtaskhbAdapter(Context context) {
		super(context);
		bbtaskhbAdapter = new BbtaskhbAdapter(context);
	}

	@Override
	public int layoutId() {
		return bbtaskhbAdapter.layoutId();
	}

	@Override
	protected void convert(ViewHolder holder, Hdtaskhblist item, int position) {
		// The JSON round trip runs on every bind, so each getView creates a fresh Bbtaskhblist.
		bbtaskhbAdapter.intView(holder, position, gson.fromJson(gson.toJson(item), Bbtaskhblist.class));
	}
}
