/*
 * Makes blocking HTTP requests with HttpURLConnection and returns the response body as UTF-8 text.
 * get and post share request, and a body is sent as JSON only when one is given. Any status other
 * than 200 becomes an IOException, so callers get either the full body or an exception.
 */
package mobi.zendanix.integrate.task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求工具：返回服务器响应的文本，网络错误时抛出异常
 */
public class HttpUtils {
	/**
	 * Applies to both connecting and reading, so one call can wait about 30 seconds before it
	 * fails.
	 */
	private static final int TIMEOUT = 15000;

	public static String get(String url) throws IOException {
		return request(url, "GET", null);
	}

	public static String post(String url, String body) throws IOException {
		return request(url, "POST", body);
	}

	private static String request(String url, String method, String body)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// Other 2xx codes, such as 201 or 204, are also treated as failures.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// Runs on every path, including the throw for a bad status.
			conn.disconnect();
		}
	}
}
