/*
 * Binds ZdzlEvent items to rows showing a name, a command type and a status icon chosen by
 * matching text in the event's status. The matches are tried in order: success, then failure, then
 * timeout. An event matching none of them gets a running frame animation instead, and every branch
 * clears the icon's background.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.ZdzlEvent;

import com.nostra13.universalimageloader.core.ImageLoader;

public class HbZdhistoryAdapter extends CommonAdapter<ZdzlEvent> {

	public HbZdhistoryAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_hbinstructe_item;
	}

	@Override
	protected void convert(ViewHolder holder, ZdzlEvent t, int position) {
		intView(t, holder, position);
	}

	public void intView(ZdzlEvent hbentity, ViewHolder holder, int position) {
		TextView hbzl_hbm = holder.getView(R.id.hbzl_hbm);
		TextView hbzl_lx = holder.getView(R.id.hbzl_lx);
		ImageView hbzl_zt = holder.getView(R.id.hbzl_zt);

		hbzl_hbm.setText(hbentity.getName());
		hbzl_lx.setText(hbentity.getZlType());
		// contains is checked in this order, so a status holding more than one of these words
		// takes the first match.
		if (hbentity.getStatus().contains("执行成功")) {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.zdzl_success, hbzl_zt);
			hbzl_zt.setImageResource(R.drawable.zdzl_success);
			clearBackground(hbzl_zt);
		} else if (hbentity.getStatus().contains("失败")) {
			hbzl_zt.setImageResource(R.drawable.zdzl_failue);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.zdzl_failue, hbzl_zt);
			clearBackground(hbzl_zt);
		} else if (hbentity.getStatus().contains("超时")) {
			hbzl_zt.setImageResource(R.drawable.zdzl_wait);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.zdzl_wait, hbzl_zt);
			clearBackground(hbzl_zt);
		}
		else{
			clearBackground(hbzl_zt);
			hbzl_zt.setImageResource(R.anim.zl_progress_anim);
			// The animation resource inflates to an AnimationDrawable, which must be started
			// explicitly before it plays.
			AnimationDrawable animation = (AnimationDrawable) hbzl_zt.getDrawable();
			if (animation != null) {
				animation.start();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void clearBackground(ImageView iv) {
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			iv.setBackgroundDrawable(null);
		} else {
			iv.setBackground(null);
		}
	}
}
