/*
 * Lists alarm boats as check rows and keeps two selection records in step: the choose flag on each
 * AlarmlistEntity, and the choseboat id list handed in by the caller, which the adapter edits in
 * place.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.AlarmlistEntity;

import java.util.List;

public class HbalarmzpAdapter extends CommonAdapter<AlarmlistEntity> {
	Context context;
	int clickitem=-1;
	List<String> choseboat;
	public HbalarmzpAdapter(Context context,List<String> choseboat,List<AlarmlistEntity> alarmdata) {
		super(context);
		this.context=context;
		setData(alarmdata);
		this.choseboat=choseboat;
	}

	@Override
	public int layoutId() {
		return R.layout.layout_hbalarmqr_item;
	}
	@Override
	protected void convert(ViewHolder holder, AlarmlistEntity t, int position) {
		intView(holder,t,position);
	
	}
	public void intView(ViewHolder holder,final AlarmlistEntity alarmentity,final int position){
		TextView hbalarm_cbname = holder.getView(R.id.hbalarm_cbname);
		final CheckBox hbalarm_check = holder.getView(R.id.hbalarm_check);
		hbalarm_cbname.setText(alarmentity.getBoatname());
		// The tick is restored from the entity because the row view may be recycled from another
		// position.
		hbalarm_check.setChecked(alarmentity.isChoose());
		hbalarm_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(hbalarm_check.isChecked()==true){
					choseboat.add(alarmentity.getBoatid());
				}else{
					choseboat.remove(alarmentity.getBoatid());
				}
				// Writes the new state back to the item so a later rebind shows it. Each toggle
				// adds the boat id once or removes one occurrence of it.
				mDatas.get(position).setChoose(hbalarm_check.isChecked());
			}
		});
		
	}
	
}
