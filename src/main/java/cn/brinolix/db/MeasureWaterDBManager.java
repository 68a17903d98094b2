/*
 * Reads and writes rows of the local water-measurement table in a SQLite file on external storage.
 * Every call opens the database with open(), does one operation and closes it again, so no
 * connection is kept between calls; the three writers are synchronized on the class. query turns
 * rows into MeasureWaterListBean objects, returning all rows oldest first when no limit is given
 * and newest first when one is.
 */
package cn.brinolix.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import cn.brinolix.entity.MeasureWaterListBean;
import cn.brinolix.utils.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地测水记录表 task_measure_water 的增删改查 (表由 DBHelper 创建)
 */
public class MeasureWaterDBManager {

	/** 打开 sd 卡上的数据库 /szhd/szhd.db */
	static SQLiteDatabase open() {
		// The directory is created first because opening a database file fails when its parent
		// directory is missing.
		File dir = new File(Environment.getExternalStorageDirectory() + "/szhd/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return SQLiteDatabase.openOrCreateDatabase(new File(dir, DBHelper.DATABASE_NAME), null);
	}

	private static ContentValues values(MeasureWaterListBean bean) {
		// ID is never put, so the table assigns it on insert and update keeps the existing one.
		ContentValues cv = new ContentValues();
		// 未设置时间时记为当前时间
		cv.put(DBHelper.TIME, bean.getTime() != null ? bean.getTime()
				: DateUtil.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		cv.put(DBHelper.TASKNAME, bean.getTaskname());
		cv.put(DBHelper.USERID, bean.getUserId());
		cv.put(DBHelper.TASKID, bean.getTaskId());
		cv.put(DBHelper.TYPE, bean.getType());
		return cv;
	}

	public static synchronized void insert(MeasureWaterListBean bean) {
		SQLiteDatabase db = open();
		try {
			db.insert(DBHelper.TASKMEASUREWATER, null, values(bean));
		} finally {
			db.close();
		}
	}

	public static synchronized void update(MeasureWaterListBean bean) {
		SQLiteDatabase db = open();
		try {
			// Rewrites every column from the bean, including time, which is reset to now when the
			// bean's time is null.
			db.update(DBHelper.TASKMEASUREWATER, values(bean), DBHelper.ID + "=?", new String[] { bean.getId() + "" });
		} finally {
			db.close();
		}
	}

	public static synchronized void delete(int id) {
		SQLiteDatabase db = open();
		try {
			db.delete(DBHelper.TASKMEASUREWATER, DBHelper.ID + "=?", new String[] { id + "" });
		} finally {
			db.close();
		}
	}

	/** 查询记录, 按编号排序 */
	private static List<MeasureWaterListBean> query(String where, String[] args, String limit) {
		List<MeasureWaterListBean> list = new ArrayList<MeasureWaterListBean>();
		SQLiteDatabase db = open();
		Cursor c = null;
		try {
			// Sort direction follows limit: with no limit all rows come back by ascending ID,
			// while any limit sorts descending, so limit 1 yields the newest matching row.
			c = db.query(DBHelper.TASKMEASUREWATER, null, where, args, null, null,
					DBHelper.ID + (limit == null ? " ASC" : " DESC"), limit);
			while (c.moveToNext()) {
				MeasureWaterListBean bean = new MeasureWaterListBean();
				bean.setId(c.getInt(c.getColumnIndex(DBHelper.ID)));
				bean.setTime(c.getString(c.getColumnIndex(DBHelper.TIME)));
				bean.setTaskname(c.getString(c.getColumnIndex(DBHelper.TASKNAME)));
				bean.setUserId(c.getString(c.getColumnIndex(DBHelper.USERID)));
				bean.setTaskId(c.getString(c.getColumnIndex(DBHelper.TASKID)));
				bean.setType(c.getInt(c.getColumnIndex(DBHelper.TYPE)));
				list.add(bean);
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return list;
	}

	public static List<MeasureWaterListBean> getCsAllList() {
		return query(null, null, null);
	}

	public static int getCsAllCount() {
		// Counts by loading every row into beans.
		return getCsAllList().size();
	}

	/** 名称是否已被其他记录使用 (正在命名的记录, 即测量开始时最新添加的一条 (spf measurewaterId), 除外) */
	public static boolean selectName(String taskname) {
		// The subquery excludes the row with the highest ID in the whole table. Example: with IDs
		// 1 to 5 and name A only on ID 5, the result is false; if A is also on ID 3, it is true.
		// Rows of any user count.
		return query(DBHelper.TASKNAME + "=? and " + DBHelper.ID + "<(select max(" + DBHelper.ID + ") from "
				+ DBHelper.TASKMEASUREWATER + ")", new String[] { taskname }, "1").size() > 0;
	}

	/** 该用户此名称最新的一条记录 */
	public static MeasureWaterListBean selectName(String taskname, String userId) {
		List<MeasureWaterListBean> list = query(DBHelper.TASKNAME + "=? and " + DBHelper.USERID + "=?",
				new String[] { taskname, userId }, "1");
		// Returns null when the user has no row with that name.
		return list.size() > 0 ? list.get(0) : null;
	}

	/** 该用户此测线任务最新的一条记录 */
	public static MeasureWaterListBean selectTaskID(String taskId, String userId) {
		List<MeasureWaterListBean> list = query(DBHelper.TASKID + "=? and " + DBHelper.USERID + "=?",
				new String[] { taskId, userId }, "1");
		// Returns null when the user has no row for that task.
		return list.size() > 0 ? list.get(0) : null;
	}
}
