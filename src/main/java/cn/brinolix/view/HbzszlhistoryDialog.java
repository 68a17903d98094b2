/*
 * Shows one terminal command record from a ZdzlEvent in a styled dialog: boat-mark name, SIM
 * number, command type, status, receipt time, sender and command content. The constructor stores
 * the context and event, then builds and fills the view at once, so the dialog is ready when the
 * constructor returns. Tapping the SIM line opens the phone dialer with that number. The public
 * setContentView overrides are empty, so the content set while building is the only layout the
 * dialog ever has.
 */
package cn.brinolix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.entity.ZdzlEvent;

public class HbzszlhistoryDialog extends Dialog{
	
	private TextView text_hbm;
	private TextView text_sim;
	private TextView text_type;
	private TextView text_staus;
	private TextView text_fbsj;
	private TextView text_fsr;
	private TextView text_fbnr;
	private TextView tv_exit;
	
	Context context;
	ZdzlEvent zdzlEvent;

	public HbzszlhistoryDialog(Context context,ZdzlEvent zdzlEvent) {
		super(context, R.style.MyDialog);
		
		this.context=context;
		this.zdzlEvent=zdzlEvent;
		
		// setCustomDialog reads zdzlEvent and uses context in the click listener, so both fields
		// must be assigned before this call.
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.hbzdzlxq_dialog, null);
		text_hbm=(TextView) mView.findViewById(R.id.text_hbm);
		text_sim=(TextView) mView.findViewById(R.id.text_sim);
		text_type=(TextView) mView.findViewById(R.id.text_type);
		text_staus=(TextView) mView.findViewById(R.id.text_staus);
		text_fbsj=(TextView) mView.findViewById(R.id.text_fbsj);
		text_fsr=(TextView) mView.findViewById(R.id.text_fsr);
		text_fbnr=(TextView) mView.findViewById(R.id.text_fbnr);
		tv_exit=(TextView) mView.findViewById(R.id.tv_exit);
		
		text_hbm.setText("航标名称:"+zdzlEvent.getName());
		text_sim.setText("sim卡:"+zdzlEvent.getSim());
		text_type.setText("指令类型:"+zdzlEvent.getZlType());
		text_staus.setText(zdzlEvent.getStatus());
		text_fbsj.setText("回执时间:"+zdzlEvent.getFssj());
		text_fsr.setText("发送人:"+zdzlEvent.getFsr());
		text_fbnr.setText(zdzlEvent.getZlnr());		
		// Copied into a final local so the anonymous click listener can read it. An empty SIM
		// makes the click do nothing.
		final String simStr=zdzlEvent.getSim();
		
		text_sim.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!simStr.equals("")){
					// ACTION_DIAL only pre-fills the dialer with the number; the user still places
					// the call.
					Uri uri=Uri.parse("tel:"+simStr);
					Intent it=new Intent(Intent.ACTION_DIAL, uri);
					context.startActivity(it);
				}
				
			}
		});
		// Goes through super because this class's own setContentView overrides discard their
		// argument; calling them would leave the dialog empty.
		super.setContentView(mView);
	}
	
	/**
	 * All three overloads are left empty so no caller can replace the layout built in
	 * setCustomDialog.
	 */
	@Override
    public void setContentView(int layoutResID) {
    }
 
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {}
 
    @Override
    public void setContentView(View view) {}
    
	/**
	 * tv_exit is already found when the constructor returns, so this can be called right after
	 * construction. The dialog does not close itself on this tap; the given listener decides what
	 * happens.
	 */
	public void setOnNegativeListener(View.OnClickListener click) {
		tv_exit.setOnClickListener(click);
	}

}
