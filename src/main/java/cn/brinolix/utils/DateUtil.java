/*
 * Formats and parses times with SimpleDateFormat patterns in the Chinese locale and the default
 * time zone, and rounds numbers to a fixed number of decimals.
 */
package cn.brinolix.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与数字格式工具
 */
public class DateUtil {

	// 保留 n 位小数 (四舍五入)
	public static String keepPointnumber(double value, int n) {
		// new BigDecimal(double) keeps the exact binary value, so 2.675 with n = 2 gives 2.67, not
		// 2.68.
		return new BigDecimal(value).setScale(n, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	// 毫秒转为指定格式的时间
	public static String longToString(long time, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
	}

	// 毫秒时间戳 -> "yyyy-MM-dd HH:mm"
	public static String stampToDate2(String stamp) {
		// Throws NumberFormatException if stamp is not a whole number.
		return longToString(Long.parseLong(stamp), "yyyy-MM-dd HH:mm");
	}

	// "yyyy-MM-dd HH:mm" -> 毫秒
	public static long dateToStamp2(String date) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date).getTime();
	}

	// "yyyy-MM-dd HH:mm" -> 毫秒字符串
	public static String dateToStamp3(String date) throws ParseException {
		return String.valueOf(dateToStamp2(date));
	}

	// "yyyy-MM-dd HH:mm:ss" -> 毫秒字符串
	public static String dateToStamp(String date) {
		try {
			return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			// Unlike dateToStamp3, a parse failure here returns an empty string instead of
			// throwing.
			return "";
		}
	}

	// 距离 (米) 保留两位小数
	public static String doublechangeStr(double value) {
		return keepPointnumber(value, 2);
	}
}
