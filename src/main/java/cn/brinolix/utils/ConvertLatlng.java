/*
 * Converts degrees, minutes and seconds into decimal degrees, keeping the sign of the degrees.
 */
package cn.brinolix.utils;

/**
 * 经纬度格式转换
 */
public class ConvertLatlng {

	/**
	 * 度分秒转换为十进制度
	 */
	public static double convertToDecimal(double du, double fen, double miao) {
		// Example: -30, 30, 0 gives -30.5, because minutes and seconds always add to the
		// magnitude.
		if (du < 0) {
			return -(Math.abs(du) + (Math.abs(fen) + Math.abs(miao) / 60) / 60);
		}
		return du + (fen + miao / 60) / 60;
	}
}
