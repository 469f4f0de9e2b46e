/*
 * Posts a form to a server URL on a background thread and reports the outcome on the UI thread.
 * doInBackground sends parmas() to the URL given to execute. onPostExecute turns the reply into a
 * message with JsonToBean.JsonToMessage and calls onSuccess when it is "success"; otherwise it
 * toasts that message or a generic failure. Subclasses change only which map is sent and what
 * success does.
 */
package com.sysaria.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sysaria.analyze.JsonToBean;
import com.sysaria.fragments.ShoppingCartMainTabFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 提交订购单（快速订购/精准订购），参数取自 ShoppingCartMainTabFragment.parmas
 */
public class SubmitCommissionTask extends AsyncTask<String, Void, String> {

	private Activity mActivity;

	public SubmitCommissionTask(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the target URL, so execute must be given at least one argument.
		return post(params[0], parmas());
	}

	// 要提交的参数
	protected Map<String, String> parmas() {
		return ShoppingCartMainTabFragment.parmas;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// 服务器返回 status 和 message，成功时 JsonToMessage 返回 "success"
		String msg = null;
		// A null result means post failed, either from an I/O error or a non-200 status, so JSON
		// parsing is skipped.
		if (result != null) {
			msg = JsonToBean.JsonToMessage(result);
		}
		if ("success".equals(msg)) {
			onSuccess(mActivity);
		} else if (msg != null) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mActivity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	// 提交成功
	protected void onSuccess(Activity mActivity) {
		Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 以表单方式（UTF-8）把参数POST到服务器，返回服务器的应答，连接失败时返回null
	 */
	private static String post(String url, Map<String, String> parmas) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : parmas.entrySet()) {
				// Pairs are joined as key=value with '&' between them in the map's iteration
				// order, both sides URL-encoded; for example {a=1, b=x y} becomes a=1&b=x+y.
				if (body.length() > 0) {
					body.append("&");
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				body.append("=");
				body.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 is reported the same way as a connection failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// 读取服务器应答
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			StringBuilder result = new StringBuilder();
			String line;
			// readLine drops line breaks, so a multi-line reply is joined into one line.
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			reader.close();
			return result.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
