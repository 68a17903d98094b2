/*
 * Stores Navigationxp records as serialized blobs in hbxp_info. Save and update turn an object
 * into bytes with StreamUtil.objectToBytes. getHbtpInfos turns each blob back into an object and
 * stamps it with its row _id through setSJKID, so that id can later be passed to updateHbtpInfos
 * or deleteHbtp. Each data method opens its own connection, prints any exception it catches, and
 * closes the connection before returning.
 */
package cn.brinolix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brinolix.entity.Navigationxp;
import cn.brinolix.utils.StreamUtil;

import java.util.ArrayList;
import java.util.List;

public class Hbdb {
	private Context context;
	/**
	 * Shared instance; the Context from the first getInstance call is kept.
	 */
	private static Hbdb hbdb = null;
	private Hbdb(Context context) {
		this.context = context;
	}
	public static Hbdb getInstance(Context context){
		if(hbdb == null){
			hbdb = new Hbdb(context);
		}
		return hbdb;
	}
	public SQLiteDatabase getConnection(){
		// Failures are swallowed and null is returned; the calling methods' catch blocks then take
		// the exception thrown when they use the null connection.
		SQLiteDatabase db = null;
		try {
			DBHelper dbhelper = new DBHelper(context);
			db = dbhelper.getWritableDatabase();
		} catch (Exception e) {
		
		}
		return db;
	}
	/**
	 * 保存航标巡盘信息
	 * @param infos 航标巡盘ObjecT
	 */
	public synchronized void saveHbtpInfos(Navigationxp infos) {
		SQLiteDatabase db = null;
		try{
			db = getConnection();
			// Each call adds a new row with no duplicate check, so saving the same object twice
			// gives two rows with different _id values.
			String sql = "insert into hbxp_info(hbinform) values (?)";
			Object[] bindArgs = new Object[]{StreamUtil.objectToBytes(infos)};
			db.execSQL(sql, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null)  
				db.close();
		}
	}
	/**
	 * 修改已存在的航标巡盘信息
	 * @param infos 航标巡盘ObjecT
	 * @param id 数据库的id值
	 */
	public synchronized void updateHbtpInfos(Navigationxp infos,int id) {
		SQLiteDatabase db = null;
		try{
			db = getConnection();
			String sql = "update hbxp_info set hbinform=? where _id=?";
			// id should be an _id read back by getHbtpInfos; an unknown id updates nothing and
			// raises no error.
			Object[] bindArgs = new Object[]{StreamUtil.objectToBytes(infos),id};
			db.execSQL(sql, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) 
				db.close();
		}
	}
	/**
	 * 删除已完成的航标巡盘信息
	 * @param ID SJKID数据库id
	 */
	public synchronized void deleteHbtp(int ID){
		SQLiteDatabase db = null;
		try{
			db = getConnection();
			// An id with no matching row deletes nothing and raises no error.
			db.delete("hbxp_info", "_id=?", new String[]{ID+""});  
		}catch (Exception e) {
				e.printStackTrace();
		}finally {
			if(db != null) 
				db.close();
		}
	}
	/**
	 * 得到保存在数据库的航标巡盘信息列表
	 * @return list
	 */
	public synchronized List<Navigationxp> getHbtpInfos() {
		List<Navigationxp> list = new ArrayList<Navigationxp>();
		SQLiteDatabase db = null;
		Cursor cursor  = null;
		try{
			db = getConnection();
			String sql = "select hbinform,_id from hbxp_info";
	        cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				// Each blob must deserialize to a Navigationxp. Otherwise the cast throws, the
				// catch ends the loop, and only the rows read so far are returned.
				Navigationxp infos = (Navigationxp)StreamUtil.bytesToObject(cursor.getBlob(0));
				// The _id is stored on the object so later update or delete calls can target this
				// row.
				infos.setSJKID(cursor.getInt(1));
				list.add(infos);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(db != null)  db.close();
			if (cursor != null) cursor.close();  
		}
		return list;
	}
	/**
	 * 得到保存的航标巡盘信息数量
	 * @return
	 */
	public synchronized int getTpCounts() {
		int count = 0;
        SQLiteDatabase db = null; 
        Cursor cursor = null;   
		try {
			db = getConnection();
            String sql = "select count(*) from hbxp_info";
            cursor = db.rawQuery(sql, null);
            // count(*) always returns one row; count stays 0 if the query fails.
            if(cursor.moveToNext()){
            	count = cursor.getInt(0);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db != null)  db.close();
			if (cursor != null) cursor.close(); 
		}
		return count;
	} 
}
