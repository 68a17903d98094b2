/*
 * Collects request fields and file uploads and serializes them in insertion order. With no files,
 * writeBody writes the same UTF-8 URL-encoded "k=v&k2=v2" string as getParamString, with a
 * form-urlencoded content type. Once any file is added, writeBody emits multipart/form-data: text
 * fields first, then every file under its key, closed by the final boundary. The caller must pass
 * the same boundary to getContentType and writeBody.
 */
package cn.brinolix.android.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** 请求参数：普通字段按表单/查询串发送，有文件时按 multipart/form-data 发送 */
public class RequestParams {

	final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	final Map<String, File[]> fileParams = new LinkedHashMap<String, File[]>();

	public void put(String key, String value) {
		// A null key or value is silently dropped; a repeated key replaces the earlier value.
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, File[] files) throws FileNotFoundException {
		// Every file is checked before any is stored, so one missing file leaves the map
		// unchanged; an empty array is stored and produces no parts.
		for (File file : files) {
			if (file == null || !file.exists()) {
				throw new FileNotFoundException(String.valueOf(file));
			}
		}
		fileParams.put(key, files);
	}

	/** URL 编码的 key=value&... */
	String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) sb.append('&');
				// URLEncoder turns spaces into "+" and escapes reserved characters, so key "a b"
				// with value "c&d" gives "a+b=c%26d".
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	/** 请求体的 Content-Type */
	String getContentType(String boundary) {
		return fileParams.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
				: "multipart/form-data; boundary=" + boundary;
	}

	/** 写出请求体 */
	void writeBody(OutputStream out, String boundary) throws IOException {
		if (fileParams.isEmpty()) {
			out.write(getParamString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			// Each text field becomes its own part, and its value is followed by CRLF before the
			// next boundary.
			writePart(out, boundary, "name=\"" + e.getKey() + "\"", "text/plain; charset=UTF-8");
			out.write(e.getValue().getBytes(StandardCharsets.UTF_8));
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, File[]> e : fileParams.entrySet()) {
			for (File file : e.getValue()) {
				writePart(out, boundary, "name=\"" + e.getKey() + "\"; filename=\"" + file.getName() + "\"",
						"application/octet-stream");
				// The file's bytes are streamed straight to out rather than being loaded into
				// memory first.
				Files.copy(file.toPath(), out);
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
		}
		// The closing delimiter ends with "--", which marks the end of the multipart body.
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}

	private static void writePart(OutputStream out, String boundary, String disposition, String type)
			throws IOException {
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition
				+ "\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
