/*
 * Converts objects to and from byte arrays with standard Java serialization, using in-memory
 * streams in both directions. Bytes from objectToBytes can be passed to bytesToObject to rebuild
 * the object.
 */
package cn.brinolix.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * @desc:字节流和对象转换 对象的传送 对象序列化
 */
public class StreamUtil {
	/**
	 * 将字节转化object
	 * 
	 * @param bytes
	 * @return object
	 */
	public static Object bytesToObject(byte[] bytes) {
		Object obj = null;
		ByteArrayInputStream baip = null;
		ObjectInputStream ois = null;
		try {
			baip = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(baip);
			// Any failure, such as a null array, corrupt data or a class that cannot be found,
			// prints its trace and leaves null as the result.
			obj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
					baip.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}

	/**
	 * 将object数据装换为字节
	 * 
	 * @param obe
	 * @return byte[]
	 */
	public static byte[] objectToBytes(Object obe) {
		byte[] bytes = null;
		ByteArrayOutputStream boas = null;
		ObjectOutputStream oos = null;
		try {
			boas = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(boas);
			oos.writeObject(obe);
			// Flushing pushes the stream's buffered data into the byte array before it is copied
			// out, so the copy holds the whole serialized object.
			oos.flush();
			bytes = boas.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
					boas.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bytes;
	}
}
