/*
 * List adapter for locally saved water-depth measurement records, with an upload action and a
 * delete action on each row. Both actions are allowed only when the stored "userid" matches the
 * record's user id. Each action opens a confirmation dialog. An upload turns the record's stored
 * depth points into a JSON array and sends it through UpdataLocalCsEvent with updataCsHandler as
 * the reply target. On a successful reply the handler deletes the local copy and the row at
 * selectedPosition. A delete removes the database rows and the list entry at once.
 */
package cn.brinolix.adapter.sccs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.CommonProgressDialog;
import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.business.UpdataLocalCsEvent;
import cn.brinolix.db.MeasureWaterDBManager;
import cn.brinolix.db.MeasureWaterDepthDBManager;
import cn.brinolix.entity.MeasureWaterDepth;
import cn.brinolix.entity.MeasureWaterListBean;
import cn.brinolix.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataCsDataAdapter extends CommonAdapter<MeasureWaterListBean> {
	/**
	 * A single progress dialog, built with the shared HTTP client and reused for every upload.
	 */
	public CommonProgressDialog pd = null;
	public AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Holds the depth points most recently loaded for an upload and is replaced on each
	 * confirmation.
	 */
	List<MeasureWaterDepth> list_csDepth = new ArrayList<MeasureWaterDepth>();
	/**
	 * The list position of the upload now in progress. It is written when an upload is confirmed
	 * and read by updataCsHandler. Only one position is held at a time.
	 */
	public int selectedPosition;

	public UpdataCsDataAdapter(Context context) {
		super(context);
		pd = new CommonProgressDialog(context, client);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_updatacs_item;
	}

	@Override
	protected void convert(ViewHolder viewHolder,
			final MeasureWaterListBean item, final int position) {
		TextView text_rwmc = viewHolder.getView(R.id.text_rwmc);
		TextView text_cssj = viewHolder.getView(R.id.text_cssj);
		TextView text_updata = viewHolder.getView(R.id.text_updata);
		TextView text_delete = viewHolder.getView(R.id.text_delete);
		text_rwmc.setText(item.getTaskname());
		text_cssj.setText(item.getTime());
		text_updata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (spf.getString("userid", "").equals(item.getUserId())) {
					// An upload is offered only when the database holds at least one depth point
					// for this record id.
					if (MeasureWaterDepthDBManager.getMeasureWaterCount(item
							.getId() + "") > 0) {
						updataCsDataDialog(item, position);
					} else {
						Toast.makeText(mContext, "暂无轨迹点数据", 1000).show();
					}
				} else {
					Toast.makeText(mContext, "暂无权限上传测水数据", 1000)
							.show();
				}
			}
		});
		text_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (spf.getString("userid", "").equals(item.getUserId())) {
					deletelCsDataDialog(item, position);
				} else {
					Toast.makeText(mContext, "暂无权限删除测水数据", 1000)
							.show();
				}
			}
		});
	}

	/**
	 * 上传测水数据
	 * 
	 * @param item
	 *            测水记录
	 * @param position
	 *            列表位置
	 */
	private void updataCsDataDialog(final MeasureWaterListBean item,
			final int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setMessage("是否上传本条数据?");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showProgress("正在上传测水数据...");
				// Saved before the request is sent, so the reply handler knows which row to
				// remove.
				selectedPosition = position;
				JSONArray arrayCs = new JSONArray();
				try {
					String startCstiem;
					String overCstiem;
					list_csDepth = MeasureWaterDepthDBManager
							.getMeasureWaterTrajectory(item.getId() + "");
					// Start and end times come from the first and last points, so the code relies
					// on the order the database returns them in.
					if (list_csDepth.size() > 0) {
						startCstiem = list_csDepth.get(0).getDepthTime();
						overCstiem = list_csDepth.get(list_csDepth.size() - 1)
								.getDepthTime();
						for (int i = 0; i < list_csDepth.size(); i++) {
							JSONObject objCs = new JSONObject();
							// Each point is sent as zbx = longitude, zby = latitude, cssj =
							// timestamp from the point's time string, and dept = depth.
							objCs.put("zbx",
									list_csDepth.get(i).getLongitude() + "");
							objCs.put("zby",
									list_csDepth.get(i).getLatitude() + "");
							objCs.put(
									"cssj",
									DateUtil.dateToStamp(list_csDepth.get(i)
											.getDepthTime()));
							objCs.put("dept", list_csDepth.get(i).getDepth());
							arrayCs.put(objCs);
						}
					} else {
						// With no points, an empty array is sent and the record's own time is used
						// as both start and end.
						startCstiem = item.getTime();
						overCstiem = item.getTime();
					}
					// Type 2 records send the task name with an empty task id. Type 1 records send
					// the task id with an empty name. Any other type sends no request.
					if (item.getType() == 2) {
						UpdataLocalCsEvent.updataLocalCsData(client, mContext,
								arrayCs, DateUtil.dateToStamp(startCstiem),
								DateUtil.dateToStamp(overCstiem), "",
								item.getTaskname(), 2, updataCsHandler);
					} else if (item.getType() == 1) {
						UpdataLocalCsEvent.updataLocalCsData(client, mContext,
								arrayCs, DateUtil.dateToStamp(startCstiem),
								DateUtil.dateToStamp(overCstiem),
								item.getTaskId(), "", 1, updataCsHandler);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 删除测水数据
	 * 
	 * @param item
	 *            测水记录
	 * @param position
	 *            列表位置
	 */
	private void deletelCsDataDialog(final MeasureWaterListBean item,
			final int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setMessage("是否删除本条数据?");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The record and its depth points are both keyed by the record id. Removing mDatas
				// at position then keeps the list in step with the database.
				MeasureWaterDBManager.delete(item.getId());
				MeasureWaterDepthDBManager.delete(item.getId());
				Toast.makeText(mContext, "删除成功", 1000).show();
				mDatas.remove(position);
				notifyDataSetChanged();
			}
		});

		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 上传测水结果响应
	private Handler updataCsHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finishProgress();
				Toast.makeText(mContext, "上传测水数据失败", 1000).show();
				break;
			case 1:
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject objcsdata = new JSONObject(result);
						boolean success = objcsdata.getBoolean("success");
						// Only a reply of success true removes the local data. Any other reply
						// keeps the record so it can be uploaded again.
						if (success) {
							Toast.makeText(mContext, "上传测水成功",
									1000).show();
							MeasureWaterDBManager.delete(mDatas
									.get(selectedPosition).getId());
							MeasureWaterDepthDBManager.delete(mDatas
									.get(selectedPosition).getId());
							mDatas.remove(selectedPosition);
							notifyDataSetChanged();
						} else {
							Toast.makeText(mContext, "上传测水数据失败", 1000)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well. By default that
			// method does nothing.
			return false;
		}
	});

	protected void showProgress(String text) {
		pd.show();
		pd.setTip(text);
		// The dialog can't be closed with the back key, so it stays open until finishProgress is
		// called.
		pd.setCancelable(false);
	}

	protected void finishProgress() {
		if (pd != null) {
			pd.dismiss();
		}
	}
}
