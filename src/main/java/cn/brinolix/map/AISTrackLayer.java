/*
 * Draws a vessel's AIS track on an ArcGIS graphics layer. drawTrack zooms the map to the line
 * between the first and last fix, then hands the points to draw on the layer's service executor.
 * draw adds red segments between consecutive fixes plus one marker per fix. When the first fix
 * carries a positive csjl value, two offset lines computed by AISTrackLayerThreeLine are drawn as
 * well. Coordinates are projected from longitude/latitude into Constant.wkid before use, and the
 * remaining methods are geometry and label helpers: headings, pixel-to-map lengths, distance-based
 * thinning and a boat-name bitmap.
 */
package cn.brinolix.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import cn.brinolix.R;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.utils.DisplayUtil;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Line;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleLineSymbol;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*****
 * 
 * AIS轨迹图层
 */
public class AISTrackLayer extends GraphicsLayer{

	int AISzt;
	MapView mapview;

	MapActivity context;
	// 图层是否正在绘制轨迹
	boolean stop = true;
	public AISTrackLayer(MapView mv, MapActivity context) {
		this.context=context;
		this.mapview=  mv;
		// Registering here is what lets onEvent receive ZoomEvent posts from the default EventBus.
		EventBus.getDefault().register(this);
	}

	public void onEvent(ZoomEvent event){
		if(event.zoom){
			boolean track = MapActivity.track;
		}
	}
	/**
	 * 功能描述: 当查看全部轨迹和拖动时间轴对应 的时间在地图上绘制轨迹
	 */
	public void drawTrack(final List<AIS_1> listArack) {
		
		// Only tracks with at least two fixes move the map; the extent becomes the envelope of the
		// straight line from first to last fix, so intermediate fixes lying outside that box can
		// be off screen.
		if(listArack!=null && listArack.size()>1){
			//轨迹有多个点时 按首尾两点拉伸范围
			AIS_1 start=listArack.get(0);
			
			AIS_1 end=listArack.get(listArack.size()-1);
			// 转换地图坐标
			Point pointStart = (Point) GeometryEngine.project(
					start.getLon(), start.getLat(),
					SpatialReference.create(Constant.wkid));
			Point pointEnd = (Point) GeometryEngine.project(
					end.getLon(), end.getLat(),
					SpatialReference.create(Constant.wkid));
			Polyline line=null;
			if(pointStart!=null && pointEnd!=null ){
				try{
				 line = new Polyline();
				line.startPath(pointStart);
				line.lineTo(pointEnd);
				}catch(Exception e){
					
				}
				if(mapview!=null && line!=null ){
					mapview.setExtent(line);
				}
			}
		}else{
			stop=false;
		}
		// Drawing runs on the layer's executor, so drawTrack returns before any graphics appear,
		// while the extent change above has already happened on the caller's thread.
		getServiceExecutor().submit(new Runnable() {

			@Override
			public void run() {
				if(listArack!=null && listArack.size()>0){
					
					draw(listArack, false);
					// The first fix's csjl alone decides whether the offset lines are drawn, and
					// it is also their offset distance in metres.
					int cs=listArack.get(0).getCsjl();
					if(cs>0){
					drawThreeLine(listArack,listArack.get(0).getCsjl());
					}
					stop=true;
				}else{
					// An empty list reaches this branch; reversing it gives another empty list, so
					// draw adds no graphics.
					draw(getFxxPoint(listArack), false);
					stop=true;
				}
			}
			
		});
	}
	/**
	 * Draws two lines offset csjl metres either side of the track, each built after dropping fixes
	 * within 100 m of their predecessor; the list must really be an ArrayList because it is cast.
	 * The offset points get the same red segments and markers as the main track.
	 */
	public void drawThreeLine (List<AIS_1> listArack,int csjl){
		List<AIS_1> list1=AISTrackLayerThreeLine.getDownParallelPoints((ArrayList<AIS_1>) listArack, 100.0, csjl);
		List<AIS_1> list2=AISTrackLayerThreeLine.getUpParallelPoints((ArrayList<AIS_1>) listArack, 100.0, csjl);
		draw(list1, false);
		draw(list2, false);
	}

	/**
	 * 功能描述: 画轨迹
	 * @param first：true：绘制后按轨迹首尾点拉伸范围
	 * 				 false:不拉伸范围
	 */
	private synchronized void draw(List<AIS_1> listArack,Boolean first) {
		// p_start and p_end become the first segment's start and the last segment's end; they stay
		// null for a one-fix list or when those segments threw, which blocks the extent change at
		// the end.
		Point p_start = null;
		Point p_end = null;

		// 拼接所有图形
		List<Graphic> listGr = new ArrayList<Graphic>();

		// 画直线，当前点与下一点的连线

		if (listArack.size() > 1) {
			// A segment that throws during projection or construction is printed and skipped, so
			// one bad fix can drop the two segments it belongs to without stopping the rest.
			for (int i = 0; i < listArack.size()-1; i++) {
				try {
					AIS_1 start=listArack.get(i);
					AIS_1 end=listArack.get(i + 1);
					// 转换地图坐标
					Point pointStart = (Point) GeometryEngine.project(
							start.getLon(), start.getLat(),
							SpatialReference.create(Constant.wkid));
					Point pointEnd = (Point) GeometryEngine.project(
							end.getLon(), end.getLat(),
							SpatialReference.create(Constant.wkid));
					// 给画图线赋值
					Polyline line = new Polyline();
					line.startPath(pointStart);
					line.lineTo(pointEnd);
					// 给画图线颜色赋值
					SimpleLineSymbol symbol = new SimpleLineSymbol(Color.RED,
							3f);
					Graphic gr = new Graphic(line, symbol);
					//绘制线
					listGr.add(gr);
					if (i == 0) {
					p_start = pointStart;
					}
					
					if (i ==listArack.size()-2) {
					p_end = pointEnd;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		for (int i = 0; i < listArack.size(); i++) {
			AIS_1 at=listArack.get(i);
			Point point = (Point) GeometryEngine.project(
					at.getLon(), at.getLat(),
					SpatialReference.create(Constant.wkid));
			Graphic gr;
			// Interior fixes get the direction icon rotated toward the next fix; the first and
			// last fix, and a lone fix as both, get the end icon. Example: a next fix due east
			// gives rotation 90.
			if ((i != 0) && (i != listArack.size() - 1)) {
				// 船图片信息
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.map_data_trace_route);
				BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
				PictureMarkerSymbol symbol = new PictureMarkerSymbol(
						bmpDraw);
				// 设置船的角度
				AIS_1 at1=listArack.get(i + 1);
				Point nextpoint = (Point) GeometryEngine.project(
						at1.getLon(), at1.getLat(),
						SpatialReference.create(Constant.wkid));
				symbol.setAngle(getAngle(point, nextpoint));
				gr = new Graphic(point, symbol);
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.map_data_trace_route_end);
				BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);PictureMarkerSymbol symbol = new PictureMarkerSymbol(
						bmpDraw);
				gr = new Graphic(point, symbol);
				
			}
			listGr.add(gr);
		}

		// Everything goes to the layer in one addGraphics call, segments first and then markers in
		// fix order.
		Graphic[] graphics = new Graphic[listGr.size()];
		for (int i = 0; i < listGr.size(); i++) {
			graphics[i] = listGr.get(i);
		}

		if (graphics.length > 0) {
			addGraphics(graphics);
		}

		// 判断是否应该拉伸范围
		if (first && p_start != null && p_end != null ) {

			Polyline line = new Polyline();
			line.startPath(p_start);
			line.lineTo(p_end);
			if(mapview!=null){
				mapview.setExtent(line);
			}
		}
	}

	/**
	 * 功能描述: 将轨迹点顺序反转
	 */
	public List<AIS_1> getFxxPoint(List<AIS_1> listArack) {
		List<AIS_1> allPoint=new ArrayList<AIS_1>();
		// Builds a new list in reverse order and leaves the input list unchanged.
		for(int i=listArack.size()-1;i>=0;i--){
			allPoint.add(listArack.get(i));
		}	
		return allPoint;
	}

	/**
	 * Appends a new path from centrepoint to point onto the given polygon and returns that same
	 * polygon object.
	 */
	public Polygon setBoatname(Point centrepoint, Point point, Polygon polygon) {
		polygon.startPath(centrepoint);
		polygon.lineTo(point);

		return polygon;
	}
	
	/**
	 * Projects two screen points on the top edge of the view, len pixels apart, so the result is
	 * in map units and changes with zoom.
	 */
	public double getPointlen(float len) {
		// 屏幕上水平方向len像素对应的地图长度
		final Point point0 = mapview.toMapPoint(0, 0);
		final Point point1 = mapview.toMapPoint(len, 0);
		final Line line = new Line();
		line.setStart(point0);
		line.setEnd(point1);
		final double l = line.calculateLength2D();

		return l;
	}
	/**
	 * Returns a heading in whole degrees clockwise from the +y axis: asin(|dx|/distance) gives the
	 * angle from that axis and the signs of dx and dy pick the quadrant. Example: dx=1, dy=-1
	 * gives 45, which the second rule turns into 135. Identical points give 0/0, and rounding the
	 * NaN yields 0.
	 */
	public int getAngle(Point point, Point nextpoint) {
		double fhX = nextpoint.getX() - point.getX();
		double fhY = nextpoint.getY() - point.getY();
		double wfhX = Math.abs(nextpoint.getX() - point.getX());
		double wfhC = Math.sqrt(Math.pow(fhX, 2) + Math.pow(fhY, 2));
		double yjd = Math.asin(wfhX / wfhC);
		// 需要转换成角度 根据PI弧度的角度角度为180度
		int jiaodu = Math.round((float) (yjd / Math.PI * 180));
		// 根据坐标差的正负判断所在象限
		if ((fhX > 0) && (fhY < 0)) {
			jiaodu = 180 - jiaodu;
		} else if ((fhX < 0) && (fhY < 0)) {
			jiaodu = 180 + jiaodu;
		} else if ((fhX < 0) && (fhY > 0)) {
			jiaodu = 360 - jiaodu;
		}
		return jiaodu;
	}
	/**
	 * Thins a track by walking from the last fix back to the first, keeping the last fix and then
	 * each earlier fix whose projected distance from the most recently kept one exceeds blclen, so
	 * the result runs last to first. Example: blclen 100 and fixes 60 units apart keep the last
	 * fix and the one two steps back, then drop the one 60 before it.
	 */
	public  List<AIS_1> getAllPoint(List<AIS_1> listArack,double blclen) {
		List<AIS_1> allPoint=new ArrayList<AIS_1>();
		AIS_1 start=null;
		for(int i=listArack.size()-1;i>0;i--){
			if(i==listArack.size()-1){
				start=listArack.get(i);
			}
			AIS_1 end=listArack.get(i-1);
			
		Point pointStart = (Point) GeometryEngine.project(
				start.getLon(), start.getLat(),
				SpatialReference.create(Constant.wkid));
		Point pointEnd = (Point) GeometryEngine.project(
				end.getLon(), end.getLat(),
				SpatialReference.create(Constant.wkid));
		Line line = new Line();
		line.setStart(pointStart);
		line.setEnd(pointEnd);
		double length = line.calculateLength2D();
		if(i==listArack.size()-1){
			allPoint.add(listArack.get(i));
		}
		if(length>blclen){
			allPoint.add(listArack.get(i-1));
			start=listArack.get(i-1);
		}
		}
		
		return allPoint;
		
}
/**
 * Returns the point boatlen from centrepoint in the direction opposite bearing bjd (clockwise from
 * +y), where bjd is twice jd modulo 360; each branch folds bjd into 0–90 for sin and cos. Example:
 * jd=45 gives bjd=90 and the point (x-boatlen, y). bjd of 0 is special-cased as (x-boatlen,
 * y-boatlen/2).
 */
public  Point getJdPoint(Point centrepoint,double boatlen,int jd) {
	Point point1=null;
	int bjd = jd * 2;
	bjd = bjd % 360;
	if (bjd == 0) {
		point1 = new Point(centrepoint.getX() - boatlen, centrepoint.getY()
				- boatlen / 2);
	} else if (bjd > 0 && bjd <= 90) {
		point1 = new Point(centrepoint.getX()
				- Math.sin(Math.toRadians(bjd)) * boatlen,
				centrepoint.getY() - Math.cos(Math.toRadians(bjd)) * boatlen);
	} else if (bjd > 90 && bjd <= 180) {
		bjd = 180 - bjd;
		point1 = new Point(centrepoint.getX()
				- Math.sin(Math.toRadians(bjd)) * boatlen, centrepoint.getY()
				+ Math.cos(Math.toRadians(bjd)) * boatlen);
	} else if (bjd > 180 && bjd <= 270) {
		bjd = bjd - 180;
		point1 = new Point(centrepoint.getX()
				+ Math.sin(Math.toRadians(bjd)) * boatlen, centrepoint.getY()
				+ Math.cos(Math.toRadians(bjd)) * boatlen);
	} else if (bjd > 270 && bjd < 360) {
		bjd = 360 - bjd;
		point1 = new Point(centrepoint.getX()
				+ Math.sin(Math.toRadians(bjd)) * boatlen,
				centrepoint.getY() - Math.cos(Math.toRadians(bjd)) * boatlen);
	}

	return point1;
}

	
	/**
	 * Renders boatname as a label bitmap: bold red 16sp text on a semi-transparent white
	 * background with a one-pixel red border, with 15dp extra width and 10dp extra height around
	 * the text.
	 */
	public Bitmap getBoatname(String boatname) {
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		textPaint.setTextSize(DisplayUtil.sp2px(context, 16.0F));
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(Color.RED);
		Rect rect = new Rect();
		textPaint.getTextBounds(boatname, 0, boatname.length(), rect);
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		int textWidth = rect.width();
		// Height comes from font metrics rather than the measured bounds, so the box fits the
		// font's full ascent and descent, not just the glyphs in this name.
		int textHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
		int diver = DisplayUtil.dip2px(context, 15);
		int hdiver = DisplayUtil.dip2px(context, 10);
		int width = textWidth + diver;
		int hight = textHeight + hdiver;
		rect.top = 0;
		rect.left = 0;
		rect.right = width;
		rect.bottom = hight;// 生成图片
		Bitmap icon = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);// 创建图片
		Canvas canvas = new Canvas(icon);// 创建画板
		canvas.drawColor(0xB3FFFFFF);// 设置背景颜色

		// 画笔
		Paint photoPaint = new Paint();
		photoPaint.setDither(true); // 获取跟清晰的图像采样
		photoPaint.setFilterBitmap(true);// 过滤一些
		Paint paint = new Paint();
		paint.setColor(Color.RED);// 设置框的颜色
		canvas.drawLine(0, 0, width - 1, 0, paint);// 上
		canvas.drawLine(0, 0, 0, hight - 1, paint);// 左
		canvas.drawLine(width - 1, 0, width - 1, hight - 1, paint);// 右
		canvas.drawLine(0, hight - 1, width - 1, hight - 1, paint);// 下
		// Centres the font's top-to-bottom span in the box; fm.top is negative, so subtracting it
		// moves the baseline down from the top of that span.
		int baseline = rect.top + (rect.bottom - rect.top - fm.bottom + fm.top) / 2 - fm.top;
		// 绘要显示的文字
		canvas.drawText(boatname, diver / 2, baseline, textPaint);// 注意这里的y值指的是baseLine的值哦

		// 保存画布状态
		canvas.save(0x1f);
		canvas.restore();// 恢复画布状态

		return icon;
	}
	
}
