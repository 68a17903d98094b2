/*
 * Holds a coordinate in degrees and radians plus Ec, an Earth radius blended linearly from polar
 * at 90° to equatorial at 0°, and Ed, the radius of that latitude's parallel.
 */
package cn.brinolix.utils;

/**
 * 经纬度点(计算两点方位角用)
 */
public class MyLatLng {
	final static double Rc = 6378137;// 赤道半径
	final static double Rj = 6356725;// 极半径
	public double m_Longitude, m_Latitude;
	public double m_RadLo, m_RadLa;
	public double Ec;
	public double Ed;

	public MyLatLng(double longitude, double latitude) {
		m_Longitude = longitude;
		m_Latitude = latitude;
		m_RadLo = longitude * Math.PI / 180.;
		m_RadLa = latitude * Math.PI / 180.;
		Ec = Rj + (Rc - Rj) * (90. - m_Latitude) / 90.;
		Ed = Ec * Math.cos(m_RadLa);
	}
}
