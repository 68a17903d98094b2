/*
 * Reads and writes navigation-mark and AIS vessel rows in the DBHelper database through one lazily
 * created instance. Each query opens its own connection with getConnection, which builds a fresh
 * DBHelper and returns null if opening fails. The list queries filter rows by an Envelope and map
 * cursor columns by position, so they rely on the column order set in DBHelper.onCreate.
 * saveAisboat upserts rows by mmsi, reusing its one connection for the existence checks.
 */
package cn.brinolix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.Navigation;

import com.esri.core.geometry.Envelope;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载的列表的数据库管理类
 * 
 */
public class Downlistdb {
	private Context context;
	/**
	 * Shared instance; the Context from the first getInstance call is kept for all later calls.
	 */
	private static Downlistdb downdb = null;
	private Downlistdb(Context context){
		this.context = context;
	}
	public static Downlistdb getInstance(Context context){
		// Later calls return the existing instance and ignore their context argument.
		if(downdb == null){
			downdb = new Downlistdb(context);
		}
		return downdb;
	}
	public SQLiteDatabase getConnection(){
		// Each call builds a new DBHelper, so every connection is a separate SQLiteDatabase that
		// the caller must close; the result is null when opening fails.
		SQLiteDatabase db = null;
		try {
			DBHelper dbhelper = new DBHelper(context);
			db = dbhelper.getWritableDatabase();
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return db;
	}
	public SQLiteDatabase getConnectionRead(){
		// Same as getConnection, but through the readable getter.
		SQLiteDatabase db = null;
		try {
			DBHelper dbhelper = new DBHelper(context);
			db = dbhelper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		
		}
		return db;
	}
/*------------------航标查询----------------------------------*/
	/**
	 * 得到航标列表
	 * @return
	 */
	public List<Navigation> getNavigationList(Envelope env) {
		List<Navigation> list = new ArrayList<Navigation>();
		SQLiteDatabase db = getConnection();
		double left = env.getXMin();
		double bottom = env.getYMin();
		// The box grows to the right and upward by one full width and height, while left and
		// bottom stay at the minimum. For XMin 10, XMax 12, YMin 30, YMax 31, the query keeps lon
		// between 10 and 14 and lat between 30 and 32.
		double right = env.getXMax()+(env.getXMax()-env.getXMin());
        double top = env.getYMax()+(env.getYMax()-env.getYMin());
        
		// All four comparisons are strict, so a point lying exactly on an edge is left out.
		String sql = "select * from navigation where lon < ? and lon > ? and lat > ? and lat < ?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { right +"", left +"", bottom+"",top +"" });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Gson gson = new Gson();
				Navigation hb = new Navigation();
				// Indexes follow the navigation column order in DBHelper, where index 0 is _id.
				String hbid = cursor.getString(1);//标识
				double lon = cursor.getDouble(2);//经度
				String hbname = cursor.getString(3);//航标名称
				double lat =cursor.getDouble(4); //纬度
				String img = cursor.getString(5); //点城图片id号
				String hbdg = cursor.getString(6);//航标底高
				String time = cursor.getString(7);//最新测量时间
				String x = cursor.getString(8); //x坐标（秒）
				String y = cursor.getString(9);//y坐标（秒）
				String zdlist = cursor.getString(10);//字段列表
				String bjlx = cursor.getString(11);//标记类型
				String yqrbjdj = cursor.getString(12);//与前日(最近一次（月度）)偏差等级  0,1,-1
				// Only a stored value of exactly 1 gives true; any other value, including 0, gives
				// false.
				boolean sfcsbj= cursor.getInt(13)==1?true:false;//是否超水位
				
				hb.setHbid(hbid);
				hb.setLon(lon);
				hb.setHbname(hbname);
				hb.setLat(lat);
				hb.setImg(img);
				hb.setX(x);
				hb.setY(y);
				hb.setBjlx(bjlx);
				hb.setYqrbjdj(yqrbjdj);
				hb.setSfcsbj(sfcsbj);
				list.add(hb);
			
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	
	/**
	 * 根据hbid判断是否存在对应航标信息
	 * @param hbid
	 * @param db1 传递过来的数据库连接
	 * @return
	 */
	public synchronized boolean isHasNavigation(String hbid,SQLiteDatabase db1) {
		// Starting at -1 means a failed query returns false, the same result as no match.
		int count = -1;
		// Uses the caller's open connection and does not close it, so it can run inside the
		// caller's loop.
		SQLiteDatabase db = db1;
		try{
		String sql = "select * from navigation where hbid=?";
		Cursor cursor = db.rawQuery(sql,new String[]{hbid});
		count = cursor.getCount();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return count > 0;
	}
	
/*------------------------ais查询与保存----------------------*/
	/**
	 * 通过mmsi判断记录是否存在
	 * @param mmsi
	 * @return true:存在  false:不存在
	 */
	public synchronized boolean isHasAisboat(String mmsi,SQLiteDatabase db1) {
		// Starting at -1 means any query failure reports the mmsi as absent.
		int count = -1;
		SQLiteDatabase db = db1;
		Cursor cursor  = null;
		try{
			String sql = "select * from aisboat_info where mmsi=?";
			cursor= db.rawQuery(sql, new String[]{mmsi});
			count = cursor.getCount();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			 // Only the cursor is closed; the connection belongs to the caller.
			 if (cursor != null) {
				 cursor.close();
           }
		}
		return count > 0;
	}
	/**
	 * Returns the number of rows in aisboat_info, or -1 if the query throws.
	 */
	public synchronized int isAisboat() {
		int count = -1;
		SQLiteDatabase db = getConnection();
		Cursor cursor  = null;
		try{
			String sql = "select * from aisboat_info";
			cursor= db.rawQuery(sql, new String[]{});
			count = cursor.getCount();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			 if (cursor != null) {
				 cursor.close();
            }
		}
		return count;
	}
	/**
	 * 保存ais数据信息
	 * @param aislist
	 */
	public synchronized void saveAisboat(List<AIS_1> aislist) {
		SQLiteDatabase db = null;
		try{
			// One connection serves the whole list and is closed once, in the finally block. With
			// no transaction, each execSQL commits on its own, so an exception partway through
			// stops the loop but keeps the rows already written.
			db = getConnection();
			for(AIS_1 a:aislist){
			String sql = null;
			Object[] bindArgs = null;
			String mmsi = a.getMmsi();
			// Upsert keyed on mmsi. If the same mmsi appears twice in the list, the second pass
			// finds the row inserted by the first and updates it.
			if(isHasAisboat(mmsi,db)){
				 sql = "update aisboat_info set mmsi=?,imo=?,callsign=?," +
			"shipname=?,cargotype=?,length=?,width=?,pos_fix=?,eta=?,draft=?,dest=?,classtype=?," +
			"utc=?,course=?,lat=?,lon=?,speed=?,status=?,trueheading=?,vdesc=?,iswork=?,updata=? where mmsi=? ";
		  bindArgs = new Object[]{a.getMmsi(),a.getImo(),a.getCallsign(),a.getShipname(),a.getCargotype(),
				 a.getLength(),a.getWidth(),a.getPos_fix(),a.getEta(),a.getDraft(),a.getDest(),a.getClasstype(),
				 a.getUtc(),a.getCourse(),a.getLat(),a.getLon(),a.getSpeed(),a.getStatus(),a.getTrueheading(),a.getVdesc(),a.isIswork(),"1",mmsi};
				db.execSQL(sql, bindArgs);
			}else{
		  sql = "insert into aisboat_info(mmsi,imo,callsign," +
				"shipname,cargotype,length,width,pos_fix,eta,draft,dest,classtype," +
				"utc,course,lat,lon,speed,status,trueheading,vdesc,iswork,updata) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		  bindArgs = new Object[]{a.getMmsi(),a.getImo(),a.getCallsign(),a.getShipname(),a.getCargotype(),
				 a.getLength(),a.getWidth(),a.getPos_fix(),a.getEta(),a.getDraft(),a.getDest(),a.getClasstype(),
				 a.getUtc(),a.getCourse(),a.getLat(),a.getLon(),a.getSpeed(),a.getStatus(),a.getTrueheading(),a.getVdesc(),a.isIswork(),"0"};	
			db.execSQL(sql, bindArgs);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * 得到AIS列表
	 * @return
	 */
	public List<AIS_1> getAisboatList(Envelope env) {
		List<AIS_1> list = new ArrayList<AIS_1>();
		SQLiteDatabase db = getConnection();
		double left = env.getXMin();
		double bottom = env.getYMin();
		// Unlike getNavigationList, the envelope bounds are used as they are, without enlarging
		// the box.
		double right = env.getXMax();
        double top = env.getYMax();
        
		String sql = "select * from aisboat_info where lon < ? and lon > ? and lat > ? and lat < ?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { right +"", left +"", bottom+"",top +"" });
		if (cursor != null) {
			// The finally block closes both the cursor and the connection, but only inside this
			// non-null cursor branch.
			try {
				while (cursor.moveToNext()) {
					AIS_1 a_1 = new AIS_1();
					// Indexes 1 to 20 follow the aisboat_info column order in DBHelper, where
					// index 0 is _id.
					String mmsi = cursor.getString(1);//设备网络标示
					String imo = cursor.getString(2);//船舶编号
					String callsign = cursor.getString(3);//AIS呼号
					String shipname = cursor.getString(4);//船名
					String cargotype = cursor.getString(5);//货物类型
					String length = cursor.getString(6);//长度
					String width = cursor.getString(7);//宽度
					String pos_fix = cursor.getString(8);//定位装置类型
					String eta = cursor.getString(9);//预计到达
					String draft = cursor.getString(10);//最大静态吃水
					String dest = cursor.getString(11);//目的地
					String classtype = cursor.getString(12);//AIS
					String utc = cursor.getString(13);//世界协调时
					String course = cursor.getString(14);//航向
					double lat = cursor.getDouble(15);//纬度
					double lon = cursor.getDouble(16);//经度
					String speed = cursor.getString(17);//对地航速
					String status = cursor.getString(18);//航海状态
					String trueheading = cursor.getString(19);//真航向
					String vdesc = cursor.getString(20);//船注释
					String updata = cursor.getString(21);//更新标记 0:新增 1:已更新
					
					a_1.setMmsi(mmsi);
					a_1.setImo(imo);
					a_1.setCallsign(callsign);
					a_1.setShipname(shipname);
					a_1.setCargotype(cargotype);
					a_1.setLength(length);
					a_1.setWidth(width);
					a_1.setPos_fix(pos_fix);
					a_1.setEta(eta);
					a_1.setDraft(draft);
					a_1.setDest(dest);
					a_1.setClasstype(classtype);
					a_1.setUtc(utc);
					a_1.setCourse(course);
					a_1.setLat(lat);
					a_1.setLon(lon);
					a_1.setSpeed(speed);
					a_1.setStatus(status);
					a_1.setTrueheading(trueheading);
					a_1.setVdesc(vdesc);
					a_1.setUpdata(updata);
					list.add(a_1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}
		}
		return list;
	}

	/**
	 * Box bounds; the constructor takes them in the order left, right, bottom, top.
	 */
	class Rectangle
	{    //p1     top
	         //------
             // |    |
	        //------  
	        //   p2  bottom
	     double left, right, top, bottom;
    
	     Rectangle(double left, double right, double bottom, double top)
	     {
	         // If left >= right or top >= bottom, the constructor only prints a message and leaves
	         // all four fields at 0.0. A box is accepted only when top is numerically below
	         // bottom: left 0, right 5, top 1, bottom 3 passes.
	         if (left >= right || top >= bottom){
	             System.out.println("矩形坐标初始化错误！");}
	         else{
	             this.left = left;
	             this.right = right;
	             this.top = top;
	             this.bottom = bottom;
	         }
	     }
	}
}
