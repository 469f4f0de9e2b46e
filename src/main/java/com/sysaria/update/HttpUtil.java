package com.sysaria.update;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 获取服务器上的文件流
 */
public class HttpUtil {

	/**
	 * @param params 拼在地址后的参数，可为null
	 * @param method 1：GET，其他：POST
	 * @return 返回码不是200时返回null
	 */
	public static InputStream getInputStream(String url, Map<String, String> params, int method)
			throws IOException {
		if (params != null) {
			StringBuilder sb = new StringBuilder(url);
			sb.append(url.contains("?") ? "&" : "?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
			}
			url = sb.substring(0, sb.length() - 1);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method == 1 ? "GET" : "POST");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		return null;
	}
}
