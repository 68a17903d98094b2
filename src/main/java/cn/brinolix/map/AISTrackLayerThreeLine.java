/*
 * Builds two lines parallel to an AIS track at a fixed distance in metres on either side. Both
 * public methods first thin the fixes and pad them with a mirrored ghost point at each end
 * (initPolyline). They then offset every real point along the bisector of its two neighbouring
 * segments (getParallelPoint), with Up adding the offset and Down subtracting it. Metres and
 * degrees are converted with a spherical approximation whose longitude scale shrinks with the
 * cosine of latitude.
 */
package cn.brinolix.map;

import cn.brinolix.entity.AIS_1;

import com.esri.core.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class AISTrackLayerThreeLine {
	
	//计算地图上两点之间的距离
		private static  Double getDistance(Point startP,Point endP){
			
			Double R =6378137.0; //  地球半径
			Double x=(endP.getX()- startP.getX()) * Math.PI * R *Math.cos( ((startP.getY()+endP.getY())/2) * Math.PI / 180 ) / 180 ;
			Double y=(endP.getY()-startP.getY())* Math.PI * R  / 180 ;
			Double result=Math.sqrt(x * x + y * y); 
		    return result;   //单位m
			
		}
	//算出上边平行点
	public static List<AIS_1> getUpParallelPoints(ArrayList<AIS_1> MVCArray,Double L, int measure ){
			


			List<AIS_1> ParallelA=new ArrayList<AIS_1>();
			
			ArrayList<Point> polyArr=initPolyline(MVCArray ,L); 
			// Indexes 1 to size-2 skip the two ghost points, so each kept fix yields one offset
			// point; fewer than two input fixes give an empty result.
			for (int i = 1; i < polyArr.size()-1; i++) {
				Point p0 = polyArr.get(i-1);
				Point p1 = polyArr.get(i);
				Point p2 = polyArr.get(i+1);
				Point d_latlng=getParallelPoint(p0,p1,p2,measure);//拿到一个点的偏移量
				Double lat1=p1.getY()+d_latlng.getY();
				Double lng1=p1.getX()+d_latlng.getX();
							
				AIS_1 ais1=new AIS_1();
				ais1.setLat(lat1);
				ais1.setLon(lng1);
				ParallelA.add(ais1);//将偏移后的点放入数组中
			}
				return ParallelA;	
		}
	
	
	//算出下边平行点
	public static List<AIS_1> getDownParallelPoints(ArrayList<AIS_1> MVCArray,Double L, int measure ){
			

			List<AIS_1> ParallelA=new ArrayList<AIS_1>();
			ArrayList<Point> polyArr=initPolyline(MVCArray ,L); 
			// Same walk as getUpParallelPoints, but subtracting the offset places each point on
			// the opposite side of the track.
			for (int i = 1; i < polyArr.size()-1; i++) {
				Point p0 = polyArr.get(i-1);
				Point p1 = polyArr.get(i);
				Point p2 = polyArr.get(i+1);
				Point d_latlng=getParallelPoint(p0,p1,p2,measure);
				Double lat2=p1.getY()-d_latlng.getY();
				Double lng2=p1.getX()-d_latlng.getX();
				AIS_1 ais2=new AIS_1();
				ais2.setLat(lat2);
				ais2.setLon(lng2);
				ParallelA.add(ais2);//将偏移后的点放入数组中
			}
		
			return ParallelA;
		
	 }
	
	//筛选整理点串后生成多边形===》polyline 
	    private static ArrayList<Point> initPolyline(ArrayList<AIS_1> oldArr,Double L ){
		
	        int i;
	        
	        ArrayList<Point> newArr=new ArrayList<Point>();
	        ArrayList<Point> oldArr1=new ArrayList<Point>();
	        
	        for(i=0;i<oldArr.size();i++){

	        	Point point=new Point(oldArr.get(i).getLon(),oldArr.get(i).getLat());
	        	oldArr1.add(point);
	        }
	        
	        if (oldArr1.size() >=2) {
	            // The ghost mirrors the second fix through the first (2*p0 - p1), making the first
	            // fix's neighbours collinear so its offset is perpendicular to the first segment.
	            // Example: (120, 30) and (120.001, 30) give a ghost at (119.999, 30).
	            newArr.add(new Point(oldArr1.get(0).getX()*2-oldArr1.get(1).getX(),oldArr1.get(0).getY()*2-oldArr1.get(1).getY()));		        
	            newArr.add(oldArr1.get(0));
	            for(i=1;i<oldArr1.size()-1;i++){
	                // Squared distance in metres to the immediately preceding input fix, not the
	                // last kept one, with longitude scaled at this fix's latitude; interior fixes
	                // within L metres are dropped, while the first and last are always kept.
	                Double dist = Math.pow(latToLen(oldArr1.get(i).getY()-oldArr1.get(i-1).getY()),2)+Math.pow(lngToLen(oldArr1.get(i).getY(),oldArr1.get(i).getX()-oldArr1.get(i-1).getX()),2);
	                if (dist>L*L) {//与前一点的距离大于L时才保留该点
	                    newArr.add(oldArr1.get(i));
	                }
	            }
	            newArr.add(oldArr1.get(oldArr1.size()-1));
	            newArr.add(new Point(oldArr1.get(oldArr1.size()-1).getX()*2-oldArr1.get(oldArr1.size()-2).getX(),oldArr1.get(oldArr1.size()-1).getY()*2-oldArr1.get(oldArr1.size()-2).getY()));		        
	        }		
		        
			return newArr;	
		   
	    }
	//求平行点
	    private static  Point getParallelPoint(Point first,Point cen,Point end,int len){
	    	Point newMapPoint= new Point();
	    	
	    	
	        Double a,b;
	        Double r,k,d1;
	       Double y12 = end.getY() - cen.getY();
	       Double x12 = end.getX() - cen.getX();
	        Double y01 = cen.getY()- first.getY();
	       Double x01 = cen.getX()- first.getX();
	       Double d_lat = 0.0;
	        Double d_lng = 0.0;
	        
	        if(x12==0){
	            a = Math.PI/2;
	            if(y12<0) a = -a;
	        }else{
	            a=Math.atan(y12/x12);
	        }
	        if(x01==0){
	            b = Math.PI/2;
	            if(y01<0) b = -b;
	        }else{
	            b=Math.atan(y01/x01);
	        }
	        // atan only covers -π/2 to π/2, so adding π when dx is negative recovers headings
	        // pointing left.
	        if(end.getX()< cen.getX()){
	            a += Math.PI;
	        }
	        
	        if(cen.getX()< first.getX()){
	            b += Math.PI;
	        }
	        // a and b are the outgoing and incoming headings in degree space; r = a + k is their
	        // bisector, and d1 = len / sin k puts the point len metres from both segments, growing
	        // as the turn sharpens. Example: a straight eastward track gives a = b = 0, k = -π/2
	        // and d1 = -len, a pure +len metre latitude offset, so Up lands north and Down south.
	        k=(b-a-Math.PI)/2;
	        r=a+k;

	        
	        d1=len/Math.sin(k);
	       Double sinr = Math.sin(r);
	       Double cosr = Math.cos(r);
	        d_lat = lenToLat(d1*sinr);
	        d_lng = lenToLng(cen.getY(),d1*cosr);
	        newMapPoint.setY(d_lat);
	        newMapPoint.setX(d_lng);	
			return newMapPoint;   	
	    }
	    
	  //经纬度距离计算
	    private static  Double lenToLat(Double leng){
	    // 10002150 m is taken as the length of 90 degrees of latitude, so 1 m maps to about 9.0e-6
	    // degrees.
	    Double L=10002150.0;
	    Double  angle;
	    angle = 90*leng/L;
	    
		return angle;    	
	    }
	    
	    
	    private static  Double latToLen(Double d_lat){
		    Double L=10002150.0;
		    Double  len;
		    len = L*d_lat/90;		    
			return len;
	    	
	    }

	    private static  Double lngToLen(Double lat, Double d_lng){
 	     // 20037508 m is taken as 180 degrees of longitude at the equator, scaled by
 	     // cos(latitude); the constant below converts degrees to radians.
 	     Double L=20037508.0,latL;
		    Double  len;
		    latL =L*Math.cos(0.017453292519943295*lat);
		    len = latL*d_lng/180;
		    
			return len;
	    	
	    }

	    /**
	     * Inverse of lngToLen at the same latitude, turning metres into degrees of longitude.
	     */
	    private static  Double lenToLng(Double lat,Double leng){
	     Double L=20037508.0,latL;
		    Double  angle;
		    latL =L*Math.cos(0.017453292519943295*lat);

		    angle= 180*leng/latL;
	    
		return angle;
	    	
	    }
}
