/*
 * Defines and opens the app's SQLite database file, which sits in a "szhd" folder under external
 * storage. On first creation it builds six tables: navigation rows, serialized blobs in hbxp_info,
 * AIS vessel rows, and three water-level tables whose column names come from the shared constants.
 * The overridden getters catch any failure to open and return null instead, so callers must check
 * the result before using it.
 */
package cn.brinolix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * File name only; the constructor prefixes it with the external-storage path and the szhd
	 * folder.
	 */
	public static final String DATABASE_NAME = "szhd.db";
	/**
	 * Passed to SQLiteOpenHelper as the schema version; onUpgrade has no body, so raising this
	 * number runs no migration and leaves existing tables unchanged.
	 */
	public static final int VERSION = 1;
	/**
	 * Autoincrement primary key column name used by the three water-level tables.
	 */
	public static final String ID = "_id";
	private static DBHelper mInstance = null;
	
	public static final String TEMPORARYWATER_TABLE = "temporary_water_table";
	public static final String TASKMEASUREWATER = "task_measure_water";
	public static final String MEASUREWATERDEPTH = "measure_water_depth";
	
	//关联id
		public static final String USERID = "user_id";
		/**
		 * Column-name constants shared by the water-level tables; TIME, TASKNAME and TYPE each
		 * appear in more than one of them.
		 */
		public static final String TASKID = "task_id";
		public static final String MEASUREWATERID = "measurewater_id";
		
		
		public static final String TIME = "time";
		public static final String TASKNAME = "taskname";
		public static final String TYPE = "type";
		public static final String DEPTH = "depth";
		public static final String DEPTHTIME = "depth_time";
		public static final String LONGITUDE = "longitude";
		public static final String LATITUDE = "latitude";

	public DBHelper(Context context) {
		// An absolute path makes SQLiteOpenHelper open the file at that location rather than in
		// the app's private database folder, so the data depends on external storage being
		// available.
		super(context, Environment.getExternalStorageDirectory()+ "/szhd/"+DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the file is first created. Column order matters here because
		// Downlistdb reads navigation rows by position: index 0 is _id, 1 is hbid, and so on.
		String sqlnavigation= "create table navigation"
						+"(_id integer primary key autoincrement,hbid text,lon double,hbname text,lat double,img text,"
						+"hbdg text,time text,x text,y text,zdlist text,bjlx,text,yqrbjdj text,sfcsbj integer)";
		db.execSQL(sqlnavigation);
		
		String hbxpsql = "create table hbxp_info(_id integer primary key autoincrement,hbinform blob)";
		db.execSQL(hbxpsql);
		
		// Downlistdb also reads aisboat_info by column position, starting with mmsi at index 1, so
		// inserting or reordering columns shifts every later read.
		String aisboatsql = "create table aisboat_info(_id integer primary key autoincrement,mmsi text,imo text,callsign text," +
				"shipname text,cargotype text,length text,width text,pos_fix text,eta text,draft text,dest text,classtype text," +
				"utc text,course text,lat double,lon double,speed text,status text,trueheading text,vdesc text,iswork boolean,updata text)";
		db.execSQL(aisboatsql);
		
		//创建临时测水位表
				String temporarywaterDepth ="CREATE TABLE IF NOT EXISTS "+TEMPORARYWATER_TABLE+" ("
						+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
						+TIME+" TEXT, "
						+DEPTH+" TEXT)";
				// The water-level tables use IF NOT EXISTS, unlike the three statements above.
				db.execSQL(temporarywaterDepth);
				//创建测水位任务表
				String taskMeasureWater ="CREATE TABLE IF NOT EXISTS "+TASKMEASUREWATER+" ("
						+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
						+TIME+" TEXT, "
						+TASKNAME+" TEXT, "
						+USERID+" TEXT, "
						+TASKID+" TEXT, "
						+TYPE+" INTEGER)";
				db.execSQL(taskMeasureWater);
				//创建测水位表
				String measurewaterDepth ="CREATE TABLE IF NOT EXISTS "+MEASUREWATERDEPTH+" ("
						+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
						+TIME+" TEXT, "
						+MEASUREWATERID+" INTEGER, "
						+TASKNAME+" TEXT, "
						+DEPTH+" TEXT, "
						+DEPTHTIME+" TEXT, "
						+LONGITUDE+" DOUBLE, "
						+LATITUDE+" DOUBLE, "
						+TYPE+" INTEGER)";
				db.execSQL(measurewaterDepth);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		// Any exception while opening is swallowed and null is returned. synchronized only orders
		// calls on one helper object, and Downlistdb and Hbdb create a new helper for each
		// connection.
		SQLiteDatabase db = null;
		try {
			db = super.getReadableDatabase();
		} catch (Exception e) {
		}
		return db;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		// Same as the readable getter: a failure to open yields null rather than an exception.
		SQLiteDatabase db = null;
		try {
			db = super.getWritableDatabase();
		} catch (Exception e) {
		}
		return db;
	}

}
