/*
 * Builds a dialog that converts between latitude/longitude and plane X/Y coordinates, in either
 * direction. Each conversion is an asynchronous LoncationConversionEvent call that is handed one
 * of the Handler fields. That handler parses the JSON reply and writes the result into the
 * EditTexts. The 2000/54 reply handler also chains a second request that turns the new X/Y into
 * latitude/longitude. The static dfmTemp holds the angle notation (0 degrees-minutes-seconds, 1
 * degrees, 2 degrees-minutes); it is shared by every instance and decides which rows are visible
 * and how values are split or parsed. planeCoordinatesCount picks 2000 requests (1) or 54 requests
 * (0).
 */
package cn.brinolix.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.business.LoncationConversionEvent;
import cn.brinolix.constant.Constant;
import cn.brinolix.utils.ConvertLatlng;
import cn.brinolix.utils.DateUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomLocationDialog extends Dialog implements
		android.view.View.OnClickListener {

	// 0: 度分秒, 1: 度, 2: 度分
	public static int dfmTemp = 0;

	private TextView tv_cancel, tv_ok;
	private TextView text_dialog_84dfm;// 84度分秒
	private EditText edit_jd_d, edit_jd_f, edit_jd_m;
	private EditText edit_wd_d, edit_wd_f, edit_wd_m;
	private TextView text_dialog_54dd;// 54度带
	private EditText edit_x54, edit_y54;// XY 54坐标
	private EditText edit_radius;// 查询半径
	
	/**
	 * Toggling this box switches between 2000 and 54 plane coordinates and immediately reconverts
	 * the X/Y fields through A2000Conversion54.
	 */
	CheckBox ck_2000To54;
	private TextView flat_coordinate_name;// 平面坐标名

	// 54坐标转84经纬度
	private TextView text_wto54, text_wto84;
	private RelativeLayout linlay_jd_d, linlay_jd_f, linlay_jd_m;
	private RelativeLayout linlay_wd_d, linlay_wd_f, linlay_wd_m;
	// 84经纬度转54坐标
	private double jd_d, jd_f, jd_m;// 经度度、分、秒
	private double wd_d, wd_f, wd_m;// 纬度度、分、秒
	/**
	 * Last X/Y strings returned by change54Handler or change2000Handler; both write these same two
	 * fields.
	 */
	private String X54, Y54;// 54XY坐标
	
	/**
	 * Last X/Y returned by p2000Change54Handler; they are also sent on in the chained request to
	 * latitude/longitude.
	 */
	private String p2000Change54X, p2000Change54Y;// 2000坐标转换54

	
	/**
	 * Receives replies for requests made with planeCoordinatesCount 0 from the text_wto84 branch.
	 * Created with Handler(Callback), so it is bound to the Looper of the thread that constructs
	 * the dialog, and the setText calls run there.
	 */
	public Handler change54Handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Only what == 1 carries a reply; any other code is ignored.
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				if (result != null) {
					try {
						// The reply is nested: the outer object's "result" is itself a JSON
						// string, which is parsed again to reach x and y.
						String a = new JSONObject(result).getString("result");
						JSONObject json1 = new JSONObject(a);
						X54 = json1.getString("x");
						Y54 = json1.getString("y");
						// An empty x or y leaves the fields as they were, though X54/Y54 still
						// keep the empty strings.
						if (!X54.equals("") && !Y54.equals("")) {
							edit_x54.setText(X54);
							edit_y54.setText(Y54);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}

			// Returning false lets Handler's own handleMessage run as well, and these anonymous
			// handlers don't override it.
			return false;
		}
	});
	/**
	 * Same parsing as change54Handler, but it receives replies for requests made with
	 * planeCoordinatesCount 1.
	 */
	public Handler change2000Handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				if (result != null) {
					try {
						String a = new JSONObject(result).getString("result");
						JSONObject json1 = new JSONObject(a);
						X54 = json1.getString("x");
						Y54 = json1.getString("y");
						if (!X54.equals("") && !Y54.equals("")) {
							edit_x54.setText(X54);
							edit_y54.setText(Y54);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			
			return false;
		}
	});

	/**
	 * Last decimal latitude/longitude strings from a reply. show84Dfm_dialog redraws them when the
	 * notation changes, and an empty string there means nothing has been converted yet.
	 */
	private String longitude = "";
	private String latitude = "";
	/**
	 * Receives the 54-to-latitude/longitude reply chained from p2000Change54Handler. Unlike the
	 * other handlers, lon and lat sit directly on the top-level object, with no "result" wrapper.
	 */
	public Handler change84Handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						longitude = json.getString("lon");
						latitude = json.getString("lat");
						// A value of "0" is stored in longitude but leaves the fields untouched.
						// Otherwise the rows shown follow dfmTemp; for example, 116.5125 in mode 2
						// fills 116 and 30.75.
						if (!longitude.equals("0")) {

							if (dfmTemp == 0) {
								linlay_jd_d.setVisibility(View.VISIBLE);
								linlay_jd_f.setVisibility(View.VISIBLE);
								linlay_jd_m.setVisibility(View.VISIBLE);
								convertToSexagesimal(Double.valueOf(longitude),
										edit_jd_d, edit_jd_f, edit_jd_m);
							} else if (dfmTemp == 1) {
								linlay_jd_d.setVisibility(View.VISIBLE);
								linlay_jd_f.setVisibility(View.GONE);
								linlay_jd_m.setVisibility(View.GONE);
								edit_jd_d.setText(longitude);
							} else if (dfmTemp == 2) {
								linlay_jd_d.setVisibility(View.VISIBLE);
								linlay_jd_f.setVisibility(View.VISIBLE);
								linlay_jd_m.setVisibility(View.GONE);
								convertDuToDufen(Double.valueOf(longitude),
										edit_jd_d, edit_jd_f);
							}
						}

						if (!latitude.equals("0")) {
							if (dfmTemp == 0) {
								linlay_wd_d.setVisibility(View.VISIBLE);
								linlay_wd_f.setVisibility(View.VISIBLE);
								linlay_wd_m.setVisibility(View.VISIBLE);
								convertToSexagesimal(Double.valueOf(latitude),
										edit_wd_d, edit_wd_f, edit_wd_m);
							} else if (dfmTemp == 1) {
								linlay_wd_d.setVisibility(View.VISIBLE);
								linlay_wd_f.setVisibility(View.GONE);
								linlay_wd_m.setVisibility(View.GONE);
								edit_wd_d.setText(latitude);
							} else if (dfmTemp == 2) {
								linlay_wd_d.setVisibility(View.VISIBLE);
								linlay_wd_f.setVisibility(View.VISIBLE);
								linlay_wd_m.setVisibility(View.GONE);
								convertDuToDufen(Double.valueOf(latitude),
										edit_wd_d, edit_wd_f);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}

			return false;
		}
	});

	/**
	 * Same field-filling as change84Handler, but the reply is wrapped in "result" and the keys are
	 * jd and wd; it receives the chained 2000 request.
	 */
	public Handler p2000Changep84Handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				if (result != null) {
					try {
						String a = new JSONObject(result).getString("result");
						JSONObject json1 = new JSONObject(a);
						longitude = json1.getString("jd");
						latitude = json1.getString("wd");
						if (!longitude.equals("0")) {
							
							if (dfmTemp == 0) {
								linlay_jd_d.setVisibility(View.VISIBLE);
								linlay_jd_f.setVisibility(View.VISIBLE);
								linlay_jd_m.setVisibility(View.VISIBLE);
								convertToSexagesimal(Double.valueOf(longitude),
										edit_jd_d, edit_jd_f, edit_jd_m);
							} else if (dfmTemp == 1) {
								linlay_jd_d.setVisibility(View.VISIBLE);
								linlay_jd_f.setVisibility(View.GONE);
								linlay_jd_m.setVisibility(View.GONE);
								edit_jd_d.setText(longitude);
							} else if (dfmTemp == 2) {
								linlay_jd_d.setVisibility(View.VISIBLE);
								linlay_jd_f.setVisibility(View.VISIBLE);
								linlay_jd_m.setVisibility(View.GONE);
								convertDuToDufen(Double.valueOf(longitude),
										edit_jd_d, edit_jd_f);
							}
						}
						
						if (!latitude.equals("0")) {
							if (dfmTemp == 0) {
								linlay_wd_d.setVisibility(View.VISIBLE);
								linlay_wd_f.setVisibility(View.VISIBLE);
								linlay_wd_m.setVisibility(View.VISIBLE);
								convertToSexagesimal(Double.valueOf(latitude),
										edit_wd_d, edit_wd_f, edit_wd_m);
							} else if (dfmTemp == 1) {
								linlay_wd_d.setVisibility(View.VISIBLE);
								linlay_wd_f.setVisibility(View.GONE);
								linlay_wd_m.setVisibility(View.GONE);
								edit_wd_d.setText(latitude);
							} else if (dfmTemp == 2) {
								linlay_wd_d.setVisibility(View.VISIBLE);
								linlay_wd_f.setVisibility(View.VISIBLE);
								linlay_wd_m.setVisibility(View.GONE);
								convertDuToDufen(Double.valueOf(latitude),
										edit_wd_d, edit_wd_f);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}

			return false;
		}
	});
	
	/**
	 * Receives the reply of A2000Conversion54, fills X/Y, then starts a second request that turns
	 * that X/Y into latitude/longitude. The belt text shown in text_dialog_54dd is passed along
	 * with it.
	 */
	public Handler p2000Change54Handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				if (result != null) {
					try {
						String results = new JSONObject(result).getString("result");
						JSONObject json1 = new JSONObject(results);
						p2000Change54X = json1.getString("x");
						p2000Change54Y = json1.getString("y");
						if (!p2000Change54X.equals("") && !p2000Change54Y.equals("")) {
							edit_x54.setText(p2000Change54X);
							edit_y54.setText(p2000Change54Y);
							
							// Branches on planeCoordinatesCount as it is now, so the reply goes to
							// p2000Changep84Handler for 1 or to change84Handler for 0.
							if (planeCoordinatesCount == 1) {
								// 2000 Change 84
								LoncationConversionEvent.w2000Change84(mContext, 
										p2000Change54X, 
										p2000Change54Y, 
										text_dialog_54dd.getText().toString(), 
										p2000Changep84Handler);
							}else if(planeCoordinatesCount == 0) {
								// 54 Change 84
								LoncationConversionEvent.w54Change84(mContext, 
										p2000Change54X, 
										p2000Change54Y,
										text_dialog_54dd.getText().toString(),
										change84Handler);
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			
			return false;
		}
	});

	/**
	 * Starts at 1, the same value a checked box sets; only the checkbox listener changes it.
	 */
	int planeCoordinatesCount = 1;
	Context mContext;

	/**
	 * The layout is inflated and every listener is wired inside the constructor, so the view
	 * fields are non-null once it returns.
	 */
	public CustomLocationDialog(Context context) {
		super(context, R.style.MyDialog);
		this.mContext = context;
		setCustomDialog();
	}

	/**
	 * The getters and setters below only swap the field. A view set here is not placed in the
	 * layout, but the handlers and onClick read and write it from then on.
	 */
	public TextView getText_dialog_84dfm() {
		return text_dialog_84dfm;
	}

	/**
	 * Despite the dfb spelling, this assigns text_dialog_84dfm.
	 */
	public void setText_dialog_84dfb(TextView text_dialog_84dfb) {
		this.text_dialog_84dfm = text_dialog_84dfb;
	}

	public TextView getText_dialog_54dd() {
		return text_dialog_54dd;
	}

	public void setText_dialog_54dd(TextView text_dialog_54dd) {
		this.text_dialog_54dd = text_dialog_54dd;
	}

	public EditText getEdit_jd_d() {
		return edit_jd_d;
	}

	public void setEdit_jd_d(EditText edit_jd_d) {
		this.edit_jd_d = edit_jd_d;
	}

	public EditText getEdit_jd_f() {
		return edit_jd_f;
	}

	public void setEdit_jd_f(EditText edit_jd_f) {
		this.edit_jd_f = edit_jd_f;
	}

	public EditText getEdit_jd_m() {
		return edit_jd_m;
	}

	public void setEdit_jd_m(EditText edit_jd_m) {
		this.edit_jd_m = edit_jd_m;
	}

	public EditText getEdit_wd_d() {
		return edit_wd_d;
	}

	public void setEdit_wd_d(EditText edit_wd_d) {
		this.edit_wd_d = edit_wd_d;
	}

	public EditText getEdit_wd_f() {
		return edit_wd_f;
	}

	public void setEdit_wd_f(EditText edit_wd_f) {
		this.edit_wd_f = edit_wd_f;
	}

	public EditText getEdit_wd_m() {
		return edit_wd_m;
	}

	public void setEdit_wd_m(EditText edit_wd_m) {
		this.edit_wd_m = edit_wd_m;
	}

	public EditText getEdit_x54() {
		return edit_x54;
	}

	public void setEdit_x54(EditText edit_x54) {
		this.edit_x54 = edit_x54;
	}

	public EditText getEdit_y54() {
		return edit_y54;
	}

	public void setEdit_y54(EditText edit_y54) {
		this.edit_y54 = edit_y54;
	}

	public EditText getEdit_radius() {
		return edit_radius;
	}

	public void setEdit_radius(EditText edit_radius) {
		this.edit_radius = edit_radius;
	}

	public TextView getTv_cancel() {
		return tv_cancel;
	}

	public void setTv_cancel(TextView tv_cancel) {
		this.tv_cancel = tv_cancel;
	}

	public TextView getTv_ok() {
		return tv_ok;
	}

	public void setTv_ok(TextView tv_ok) {
		this.tv_ok = tv_ok;
	}

	
	
	
	/**
	 * Inflates the layout and looks up every view. It registers this dialog as the click listener
	 * for the notation, belt, cancel, ok and conversion views, then installs the layout through
	 * super.setContentView.
	 */
	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.locationpb_dialog, null);

		text_dialog_84dfm = (TextView) mView
				.findViewById(R.id.text_dialog_84dfm);
	    text_dialog_84dfm.setOnClickListener(this);

		linlay_jd_d = (RelativeLayout) mView.findViewById(R.id.linlay_jd_d);
		linlay_jd_f = (RelativeLayout) mView.findViewById(R.id.linlay_jd_f);
		linlay_jd_m = (RelativeLayout) mView.findViewById(R.id.linlay_jd_m);
		linlay_wd_d = (RelativeLayout) mView.findViewById(R.id.linlay_wd_d);
		linlay_wd_f = (RelativeLayout) mView.findViewById(R.id.linlay_wd_f);
		linlay_wd_m = (RelativeLayout) mView.findViewById(R.id.linlay_wd_m);
		edit_jd_d = (EditText) mView.findViewById(R.id.edit_jd_d);
		edit_jd_f = (EditText) mView.findViewById(R.id.edit_jd_f);
		edit_jd_m = (EditText) mView.findViewById(R.id.edit_jd_m);
		edit_wd_d = (EditText) mView.findViewById(R.id.edit_wd_d);
		edit_wd_f = (EditText) mView.findViewById(R.id.edit_wd_f);
		edit_wd_m = (EditText) mView.findViewById(R.id.edit_wd_m);

		flat_coordinate_name = (TextView) mView
				.findViewById(R.id.flat_coordinate_name);

		text_dialog_54dd = (TextView) mView
				.findViewById(R.id.text_dialog_54dd);
		text_dialog_54dd.setOnClickListener(this);

		edit_x54 = (EditText) mView.findViewById(R.id.edit_x54);
		edit_y54 = (EditText) mView.findViewById(R.id.edit_y54);

		edit_radius = (EditText) mView.findViewById(R.id.edit_radius);

		tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
		tv_ok = (TextView) mView.findViewById(R.id.tv_ok);

		tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
		text_wto84 = (TextView) mView.findViewById(R.id.text_wto84);
		text_wto54 = (TextView) mView.findViewById(R.id.text_wto54);

		tv_cancel.setOnClickListener(this);
		tv_ok.setOnClickListener(this);

		text_wto84.setOnClickListener(this);
		text_wto54.setOnClickListener(this);
		
		// Reset on each construction, and because the field is static, this also resets the
		// notation for any other open instance.
		dfmTemp = 0;// 新建的对话框显示度分秒
		ck_2000To54 = (CheckBox) mView.findViewById(R.id.ck_2000To54);
		// Mirrors the box's initial state into the application-wide counter with the opposite
		// sense of planeCoordinatesCount: checked gives 0 here and 1 locally.
		BaseApplication.p2000And84change84Count = ck_2000To54.isChecked() ? 0 : 1;
		ck_2000To54.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both counters and the label shown by flat_coordinate_name are updated before the
				// reconversion, so A2000Conversion54 sends the new planeCoordinatesCount.
				if (isChecked) {
					BaseApplication.p2000And84change84Count = 0;
					planeCoordinatesCount = 1;
					flat_coordinate_name.setText("2000坐标");
				}else {
					BaseApplication.p2000And84change84Count = 1;
					planeCoordinatesCount = 0;
					flat_coordinate_name.setText("54坐标");
				}
				
				A2000Conversion54();
			}
		});

		// Goes through super because the setContentView overrides in this class are empty.
		super.setContentView(mView);

	}

	/**
	 * The three empty overrides mean calls from outside cannot replace the content installed in
	 * setCustomDialog.
	 */
	@Override
	public void setContentView(int layoutResID) {
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
	}

	@Override
	public void setContentView(View view) {
	}

	/**
	 * A View holds one click listener, so the caller's listener replaces this dialog as the ok
	 * handler; onClick then no longer sees ok clicks. setOnNegativeListener does the same for
	 * cancel.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		tv_ok.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		tv_cancel.setOnClickListener(listener);
	}

	/**
	 * Routes clicks from the views registered in setCustomDialog; ids without a case fall through
	 * to default and do nothing.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.text_dialog_54dd:// 54度带
			show54Dd_dialog();
			break;
		case R.id.text_dialog_84dfm:// 84度分秒
			show84Dfm_dialog();
			break;
		case R.id.text_wto84:// W坐标转WG84
			// Raw field texts are read once for the emptiness checks. The numeric parse below
			// reads the fields again.
			String edt_jd_dStr = edit_jd_d.getText().toString();
			String edt_jd_fStr = edit_jd_f.getText().toString();
			String edt_jd_mStr = edit_jd_m.getText().toString();

			String edt_wd_dStr = edit_wd_d.getText().toString();
			String edt_wd_fStr = edit_wd_f.getText().toString();
			String edt_wd_mStr = edit_wd_m.getText().toString();
			// Both stay 0 if no dfmTemp branch matches, and the > 0 check below then sends no
			// request.
			double Jd_lon = 0, wd_lat = 0;
			try {
			// Each notation requires only its visible fields. Mode 0 needs degrees, minutes and
			// seconds; mode 1 needs degrees alone; mode 2 needs degrees and minutes. Hidden fields
			// are ignored.
			if (dfmTemp == 0) {
				if (edt_jd_dStr.equals("") || edt_jd_fStr.equals("")
						|| edt_jd_mStr.equals("")) {
					Toast.makeText(mContext, "请输入经度", Toast.LENGTH_SHORT).show();
					return;
				}

				if (edt_wd_dStr.equals("") || edt_wd_fStr.equals("")
						|| edt_wd_mStr.equals("")) {
					Toast.makeText(mContext, "请输入纬度", Toast.LENGTH_SHORT).show();
					return;
				}

				jd_d = Double.valueOf(edit_jd_d.getText().toString());
				jd_f = Double.valueOf(edit_jd_f.getText().toString());
				jd_m = Double.valueOf(edit_jd_m.getText().toString());
				wd_d = Double.valueOf(edit_wd_d.getText().toString());
				wd_f = Double.valueOf(edit_wd_f.getText().toString());
				wd_m = Double.valueOf(edit_wd_m.getText().toString());
				Jd_lon = ConvertLatlng.convertToDecimal(jd_d, jd_f, jd_m);
				wd_lat = ConvertLatlng.convertToDecimal(wd_d, wd_f, wd_m);
			} else if (dfmTemp == 1) {
				if (edt_jd_dStr.equals("")) {
					showtoast("请输入经度");
					return;
				}

				if (edt_wd_dStr.equals("")) {
					showtoast("请输入纬度");
					return;
				}
				jd_d = Double.valueOf(edit_jd_d.getText().toString());
				wd_d = Double.valueOf(edit_wd_d.getText().toString());
				// In degree mode the value passes through convertToDecimal with zero minutes and
				// seconds.
				Jd_lon = ConvertLatlng.convertToDecimal(jd_d, 0, 0);
				wd_lat = ConvertLatlng.convertToDecimal(wd_d, 0, 0);
			} else if (dfmTemp == 2) {
				
				if (edt_jd_dStr.equals("") 
						|| edt_jd_fStr.equals("")) {
					showtoast("请输入经度");
					return;
				}
				
				if (edt_wd_dStr.equals("") 
						|| edt_wd_fStr.equals("")) {
					showtoast("请输入纬度");
					return;
				}

				jd_d = Double.valueOf(edit_jd_d.getText().toString());
				jd_f = Double.valueOf(edit_jd_f.getText().toString());

				wd_d = Double.valueOf(edit_wd_d.getText().toString());
				wd_f = Double.valueOf(edit_wd_f.getText().toString());

				Jd_lon = ConvertLatlng.convertToDecimal(jd_d, jd_f, 0);
				wd_lat = ConvertLatlng.convertToDecimal(wd_d, wd_f, 0);

			}
			} catch (NumberFormatException e) {
				// Any field that Double.valueOf cannot parse, such as "12a", ends here, and no
				// request is made.
				showtoast("请输入正确的经纬度");
				return;
			}

			// Zero or negative values send no request and show no message; for example, a latitude
			// of -30 is dropped silently.
			if (Jd_lon > 0 && wd_lat > 0) {
				// The longitude alone picks the belt label: 119.0 sends "40度带", while 118.5 or
				// less, such as 117.0, sends "39度带". The belt chosen in text_dialog_54dd is not
				// read here.
				if (Jd_lon > 118.5) {
					if (planeCoordinatesCount == 1) {
						LoncationConversionEvent.w84Changep2000(mContext,
								Jd_lon, wd_lat, "40度带",
								change2000Handler);
					}else if (planeCoordinatesCount == 0) {
						LoncationConversionEvent.w84Change54(mContext, Jd_lon,
								wd_lat, "40度带",
								change54Handler);
					}
				} else {
					if (planeCoordinatesCount == 1) {
						LoncationConversionEvent.w84Changep2000(mContext,
								Jd_lon, wd_lat, "39度带",
								change2000Handler);
					}else if (planeCoordinatesCount == 0) {
						LoncationConversionEvent.w84Change54(mContext, Jd_lon,
								wd_lat, "39度带",
								change54Handler);
					}
				}
			}

			break;

		default:
			break;
		}
	}

	// 84 df
	public void show84Dfm_dialog() {
		// Switches the notation by comparing the chosen item's text with "度", "度分" and "度分秒". Any
		// other item only updates the label and leaves dfmTemp and the fields unchanged.
		new AlertDialog.Builder(getContext())
				.setItems(Constant.Degreesinseconds,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int position) {

								dialog.dismiss();
								text_dialog_84dfm
										.setText(Constant.Degreesinseconds[position]);
								if (Constant.Degreesinseconds[position]
										.equals("度")) {
									dfmTemp = 1;

									linlay_jd_d.setVisibility(View.VISIBLE);
									linlay_jd_f.setVisibility(View.GONE);
									linlay_jd_m.setVisibility(View.GONE);

									linlay_wd_d.setVisibility(View.VISIBLE);
									linlay_wd_f.setVisibility(View.GONE);
									linlay_wd_m.setVisibility(View.GONE);

									// With a stored conversion, the fields are redrawn from the
									// decimal strings, so switching notation loses no precision.
									// With nothing stored, all six fields are cleared, including
									// the hidden ones.
									if (!longitude.equals("")
											&& !latitude.equals("")) {
										edit_jd_d.setText(longitude);
										edit_jd_f.setText("");
										edit_jd_m.setText("");

										edit_wd_d.setText(latitude);
										edit_wd_f.setText("");
										edit_wd_m.setText("");
									} else {
										edit_jd_d.setText("");
										edit_jd_f.setText("");
										edit_jd_m.setText("");

										edit_wd_d.setText("");
										edit_wd_f.setText("");
										edit_wd_m.setText("");
									}
								} else if (Constant.Degreesinseconds[position]
										.equals("度分")) {
									dfmTemp = 2;

									linlay_jd_d.setVisibility(View.VISIBLE);
									linlay_jd_f.setVisibility(View.VISIBLE);
									linlay_jd_m.setVisibility(View.GONE);

									linlay_wd_d.setVisibility(View.VISIBLE);
									linlay_wd_f.setVisibility(View.VISIBLE);
									linlay_wd_m.setVisibility(View.GONE);

									if (!longitude.equals("")
											&& !latitude.equals("")) {
										convertDuToDufen(
												Double.valueOf(longitude),
												edit_jd_d, edit_jd_f);

										convertDuToDufen(
												Double.valueOf(latitude),
												edit_wd_d, edit_wd_f);
									} else {
										edit_jd_d.setText("");
										edit_jd_f.setText("");
										edit_jd_m.setText("");

										edit_wd_d.setText("");
										edit_wd_f.setText("");
										edit_wd_m.setText("");
									}
								} else if (Constant.Degreesinseconds[position]
										.equals("度分秒")) {
									dfmTemp = 0;

									linlay_jd_d.setVisibility(View.VISIBLE);
									linlay_jd_f.setVisibility(View.VISIBLE);
									linlay_jd_m.setVisibility(View.VISIBLE);

									linlay_wd_d.setVisibility(View.VISIBLE);
									linlay_wd_f.setVisibility(View.VISIBLE);
									linlay_wd_m.setVisibility(View.VISIBLE);

									if (!longitude.equals("")
											&& !latitude.equals("")) {
										convertToSexagesimal(
												Double.valueOf(longitude),
												edit_jd_d, edit_jd_f, edit_jd_m);

										convertToSexagesimal(
												Double.valueOf(latitude),
												edit_wd_d, edit_wd_f, edit_wd_m);
									} else {
										edit_jd_d.setText("");
										edit_jd_f.setText("");
										edit_jd_m.setText("");

										edit_wd_d.setText("");
										edit_wd_f.setText("");
										edit_wd_m.setText("");
									}

								}
							}
						}).create().show();
	}

	// 54 dd
	public void show54Dd_dialog() {
		// The choice only changes the label text, which becomes degreeBelt[position] followed by
		// "度带". A2000Conversion54 and the chained requests read that text as the belt.
		new AlertDialog.Builder(getContext()).setTitle("请选择度带")
				.setItems(Constant.degreeBelt, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int position) {
						dialog.dismiss();
						text_dialog_54dd
								.setText(Constant.degreeBelt[position]
										+ "度带");
					}
				}).create().show();
	}

	private void showtoast(String toastText) {
		Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT).show();
	}
	
	// 2000Conversion54
	private void A2000Conversion54() {
		
		// Reads the X/Y fields as typed, without parsing, so only string lengths are checked
		// before sending.
		String X = edit_x54.getText().toString();
		String Y = edit_y54.getText().toString();

		if (!X.equals("") && !Y.equals("")) {
			// X is checked first. For example, X "440000" (6 characters) warns about X, even if Y
			// is also short.
			if (X.length() < 7) {
				Toast.makeText(mContext, "X坐标长度少于7位", Toast.LENGTH_SHORT).show();

			} else if (X.length() >= 7 && Y.length() >= 6) {
				// With X "4400000" (7 characters) and Y "500000" (6 characters), the request is
				// sent. planeCoordinatesCount is passed as the string "0" or "1".
				LoncationConversionEvent.p2000Change54(mContext, 
						X, 
						Y, 
						text_dialog_54dd.getText().toString(), 
						planeCoordinatesCount+"", p2000Change54Handler);
			} else {
				Toast.makeText(mContext, "Y坐标长度小于6位", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} else {
			Toast.makeText(mContext, "请输入X,Y坐标", Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * 
	 * @param num
	 *            经纬度
	 * @param edit_du
	 *            经纬度的度
	 * @param edit_fen
	 *            经纬度的 分
	 * @param edit_miao
	 *            经纬度的秒
	 */
	public static void convertToSexagesimal(double num, EditText edit_du,
			EditText edit_fen, EditText edit_miao) {
		// 取整数部分
		int du = (int) Math.floor(Math.abs(num));
		// The sign is dropped by Math.abs, so -116.5125 fills the same 116, 30 and 45 as 116.5125.
		edit_du.setText(du + "");
		// 取小数部分乘以60 结果的整数作为分
		double temp = getdPoint(Math.abs(num)) * 60;
		// The fraction times 60 gives the minutes, and its whole part is the minute value. For
		// 116.5125: 0.5125 × 60 = 30.75, so the minutes are 30.
		int fen = (int) Math.floor(temp);
		edit_fen.setText(fen + "");
		// 取小数部分乘以60 结果作为秒
		double miao = getdPoint(temp) * 60;
		// The remainder times 60 gives the seconds: 0.75 × 60 = 45. The value is shaped by
		// DateUtil.keepPointnumber with 3 before display.
		edit_miao.setText(DateUtil.keepPointnumber(miao, 3) + "");
		return;
	}

	/**
	 * 
	 * @param num
	 *            经纬度
	 * @param edit_du
	 *            经纬度的度
	 * @param edit_fen
	 *            经纬度的 分
	 */
	public static void convertDuToDufen(double num, EditText edit_du,
			EditText edit_fen) {
		// 取整数部分
		int du = (int) Math.floor(Math.abs(num));
		// Whole degrees of the absolute value; the sign is lost here as in convertToSexagesimal.
		edit_du.setText(du + "");
		// 取小数部分乘以60 结果作为分
		double fen = getdPoint(Math.abs(num)) * 60;
		// Minutes keep their fraction: 116.5125 gives 0.5125 × 60 = 30.75. The value goes through
		// keepPointnumber with 5 rather than being split into seconds.
		edit_fen.setText(DateUtil.keepPointnumber(fen, 5) + "");
		return;
	}

	/**
	 * double 取小数部分
	 * 
	 * @param d
	 * @return 小数部分
	 */
	public static double getdPoint(double d) {
		// The cast truncates toward zero, so a negative input keeps its sign in the result: -2.25
		// gives -2 and returns -0.25.
		int f_x = (int) d;

		// The subtraction is done on the decimal text from Double.toString rather than on binary
		// doubles. For example, "116.5125" minus "116" gives exactly 0.5125.
		BigDecimal b1 = new BigDecimal(Double.toString(d));
		BigDecimal b2 = new BigDecimal(Integer.toString(f_x));
		// floatValue narrows the difference to float before it widens back to double, so the
		// result carries float precision, roughly seven significant digits.
		double f_y = b1.subtract(b2).floatValue();
		return f_y;
	}
	
}
