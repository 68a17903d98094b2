/*
 * Stores and reads the depth points of local measuring records in the MEASUREWATERDEPTH table,
 * where each row is tied to a record by MEASUREWATERID. Every public call opens its own database
 * through MeasureWaterDBManager.open() and closes it in a finally block, so no connection is held
 * between calls. Writes build their columns through values(), and reads turn rows back into
 * entities through query(). The write methods are synchronized on the class, so inserts, updates
 * and deletes run one at a time.
 */
package cn.brinolix.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brinolix.entity.MeasureWaterDepth;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地测水点表 measure_water_depth 的增删改查 (表由 DBHelper 创建)
 */
public class MeasureWaterDepthDBManager {

	/**
	 * Matches one point of one record by its record id and its exact depth-time string; update and
	 * the id lookup both use it.
	 */
	private static final String WHERE_TIME = DBHelper.MEASUREWATERID + "=? and " + DBHelper.DEPTHTIME + "=?";

	/**
	 * The ID column is never put, so a new row's id is left to the table and an update never
	 * changes it.
	 */
	private static ContentValues values(MeasureWaterDepth depth) {
		ContentValues cv = new ContentValues();
		cv.put(DBHelper.MEASUREWATERID, depth.getMeasurewaterId());
		cv.put(DBHelper.TASKNAME, depth.getTaskname());
		cv.put(DBHelper.DEPTH, depth.getDepth());
		cv.put(DBHelper.DEPTHTIME, depth.getDepthTime());
		cv.put(DBHelper.LONGITUDE, depth.getLongitude());
		cv.put(DBHelper.LATITUDE, depth.getLatitude());
		cv.put(DBHelper.TYPE, depth.getType());
		return cv;
	}

	public static synchronized void insert(MeasureWaterDepth depth) {
		SQLiteDatabase db = MeasureWaterDBManager.open();
		try {
			db.insert(DBHelper.MEASUREWATERDEPTH, null, values(depth));
		} finally {
			db.close();
		}
	}

	/** 同一测水记录同一秒的点只保留一条: 按记录编号与测水时间更新 */
	public static synchronized void update(MeasureWaterDepth depth) {
		SQLiteDatabase db = MeasureWaterDBManager.open();
		try {
			// Every row with the same record id and time string is rewritten; if none match,
			// nothing is written and no row is inserted.
			db.update(DBHelper.MEASUREWATERDEPTH, values(depth), WHERE_TIME,
					new String[] { depth.getMeasurewaterId() + "", depth.getDepthTime() });
		} finally {
			db.close();
		}
	}

	/** 删除一条测水记录的所有点 */
	public static synchronized void delete(int measurewaterId) {
		SQLiteDatabase db = MeasureWaterDBManager.open();
		try {
			db.delete(DBHelper.MEASUREWATERDEPTH, DBHelper.MEASUREWATERID + "=?", new String[] { measurewaterId + "" });
		} finally {
			db.close();
		}
	}

	/** 该记录在该时间的点的编号, 0 表示没有 */
	public static int getDepthIDAndTimeData(String id, String time) {
		List<MeasureWaterDepth> list = query(WHERE_TIME, new String[] { id, time });
		return list.size() > 0 ? list.get(0).getId() : 0;
	}

	public static int getMeasureWaterCount(String id) {
		// Loads every point of the record only to count them, so the cost grows with the number of
		// points.
		return getMeasureWaterTrajectory(id).size();
	}

	/** 一条测水记录的全部点, 按采集顺序 */
	public static List<MeasureWaterDepth> getMeasureWaterTrajectory(String id) {
		return query(DBHelper.MEASUREWATERID + "=?", new String[] { id });
	}

	private static List<MeasureWaterDepth> query(String where, String[] args) {
		List<MeasureWaterDepth> list = new ArrayList<MeasureWaterDepth>();
		SQLiteDatabase db = MeasureWaterDBManager.open();
		Cursor c = null;
		try {
			// Passing null columns selects all of them, and rows come back sorted by ID ascending.
			c = db.query(DBHelper.MEASUREWATERDEPTH, null, where, args, null, null, DBHelper.ID);
			while (c.moveToNext()) {
				MeasureWaterDepth depth = new MeasureWaterDepth();
				depth.setId(c.getInt(c.getColumnIndex(DBHelper.ID)));
				depth.setMeasurewaterId(c.getInt(c.getColumnIndex(DBHelper.MEASUREWATERID)));
				depth.setTaskname(c.getString(c.getColumnIndex(DBHelper.TASKNAME)));
				depth.setDepth(c.getString(c.getColumnIndex(DBHelper.DEPTH)));
				depth.setDepthTime(c.getString(c.getColumnIndex(DBHelper.DEPTHTIME)));
				depth.setLongitude(c.getDouble(c.getColumnIndex(DBHelper.LONGITUDE)));
				depth.setLatitude(c.getDouble(c.getColumnIndex(DBHelper.LATITUDE)));
				depth.setType(c.getInt(c.getColumnIndex(DBHelper.TYPE)));
				list.add(depth);
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return list;
	}
}
