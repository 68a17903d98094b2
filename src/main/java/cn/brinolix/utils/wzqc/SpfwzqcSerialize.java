/*
 * Converts an equipment event to Base64 text of its Java serialized form and back; failures are
 * printed and give an empty string when writing and null when reading.
 */
package cn.brinolix.utils.wzqc;

import android.util.Base64;

import cn.brinolix.entity.HbqcmoreEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** 航标器材信息序列化为字符串（存入SharedPreferences）及反序列化 */
public class SpfwzqcSerialize {

	public static String Hbqcserialize(HbqcmoreEvent hbqcevent) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(hbqcevent);
			// Closing first flushes the object stream's buffered bytes into bos; reading the array
			// before that could leave it short.
			oos.close();
			return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static HbqcmoreEvent HbqcdeSerialization(String str) {
		try {
			byte[] bytes = Base64.decode(str, Base64.DEFAULT);
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
			HbqcmoreEvent hbqcevent = (HbqcmoreEvent) ois.readObject();
			ois.close();
			return hbqcevent;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
