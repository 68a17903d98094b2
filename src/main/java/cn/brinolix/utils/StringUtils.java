package cn.brinolix.utils;

/**
 * 字符串辅助类
 */
public class StringUtils {
	/**
	 * 判断两个字符串是否相等
	 * @param txtOne		字符串一
	 * @param txtTwo		字符串二
	 * @return				相等则返回true，反之false
	 */
	public static boolean isEqual(String txtOne, String txtTwo) {
		// txtOne must not be null; a null txtTwo just gives false.
		return txtOne.equals(txtTwo);
	}
}
