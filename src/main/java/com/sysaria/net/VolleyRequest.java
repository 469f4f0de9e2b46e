/*
 * Static helpers that send GET and POST requests through the application's shared Volley queue and
 * get back a string, a JSON object or a JSON array. Every helper takes the same steps in the same
 * order: cancel each queued request with the given tag, build the request with listeners from the
 * caller's callback object, tag it, add it to the queue and start the queue. The helpers return
 * nothing, so results and errors reach the caller only through those listeners.
 */
package com.sysaria.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.sysaria.application.SysariaApplication;

import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONObject;

public class VolleyRequest {
	public static Context mContext;
	/**
	 * Each static request field holds the last request of its kind that these helpers built, and a
	 * later call overwrites it.
	 */
	public static StringRequest stringRequest;
	public static JsonObjectRequest jsonObjectRequest;
	public static JsonArrayRequest jsonArrayRequest;

	/**
	 * Get请求
	 * 
	 * @param mContext
	 * @param url
	 * @param tag
	 * @param vif
	 */
	public static void RequestGet(Context mContext, String url, String tag,
			VolleyInterface vif) {
		// Cancelling by tag first means that a repeated call with the same tag drops the earlier
		// request if it is still pending, so that request's listeners are not called.
		SysariaApplication.getHttpQueues().cancelAll(tag);
		stringRequest = new StringRequest(Method.GET, url,
				vif.loadingListener(), vif.errorListener());
		stringRequest.setTag(tag);
		SysariaApplication.getHttpQueues().add(stringRequest);
		SysariaApplication.getHttpQueues().start();
	}

	/**
	 * Post请求
	 * 
	 * @param mContext
	 * @param url
	 * @param tag
	 * @param params 请求参数
	 * @param vif
	 */
	public static void RequestPost(Context mContext, String url, String tag,
			final Map<String, String> params, VolleyInterface vif) {
		SysariaApplication.getHttpQueues().cancelAll(tag);
		// The anonymous subclass supplies params as the form body, because Volley encodes the map
		// returned by getParams for POST string requests.
		stringRequest = new StringRequest(Method.POST, url,
				vif.loadingListener(), vif.errorListener()) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		stringRequest.setTag(tag);
		SysariaApplication.getHttpQueues().add(stringRequest);
		SysariaApplication.getHttpQueues().start();
	}

	/**
	 * json get请求
	 * 
	 * @param mContext
	 * @param url
	 * @param tag
	 * @param vif
	 */
	public static void RequestJsonGet(Context mContext, String url, String tag,
			VolleyJsonInterface vif) {
		SysariaApplication.getHttpQueues().cancelAll(tag);
		// With GET and a null request body, no body is sent, and the JSON object response goes to
		// the listeners.
		jsonObjectRequest = new JsonObjectRequest(Method.GET, url, null,
				vif.loadingListener(), vif.errorListener()) {
		};
		jsonObjectRequest.setTag(tag);
		SysariaApplication.getHttpQueues().add(jsonObjectRequest);
		SysariaApplication.getHttpQueues().start();
	}

	/**
	 * json Post请求
	 * 
	 * @param mContext
	 * @param url
	 * @param tag
	 * @param params 请求参数
	 * @param vif
	 */
	public static void RequestJsonPost(Context mContext, String url,
			String tag, final Map<String, String> params,
			VolleyJsonInterface vif) {
		SysariaApplication.getHttpQueues().cancelAll(tag);
		// JSON 请求不读 getParams()，参数放在 JSON 请求体里
		jsonObjectRequest = new JsonObjectRequest(Method.POST, url, new JSONObject(params),
				vif.loadingListener(), vif.errorListener()) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		jsonObjectRequest.setTag(tag);
		SysariaApplication.getHttpQueues().add(jsonObjectRequest);
		SysariaApplication.getHttpQueues().start();
	}

	/**
	 * jsonArray Get请求
	 * 
	 * @param mContext
	 * @param url
	 * @param tag
	 * @param vif
	 */
	public static void RequestJsonArrayGet(Context mContext, String url,
			String tag, VolleyJsonArrayInterface vif) {
		SysariaApplication.getHttpQueues().cancelAll(tag);
		// This constructor takes no method argument, so Volley sends the request as a GET.
		jsonArrayRequest = new JsonArrayRequest(url, vif.loadingListener(),
				vif.errorListener());
		jsonArrayRequest.setTag(tag);
		SysariaApplication.getHttpQueues().add(jsonArrayRequest);
		SysariaApplication.getHttpQueues().start();
	}

	/**
	 * jsonArray Post请求
	 * 
	 * @param mContext
	 * @param url
	 * @param tag
	 * @param params 请求参数
	 * @param vif
	 */
	public static void RequestJsonArrayPost(Context mContext, String url,
			String tag, final Map<String, String> params,
			VolleyJsonArrayInterface vif) {
		SysariaApplication.getHttpQueues().cancelAll(tag);
		// The body argument is null here because getBody below builds the body from params when
		// the request is sent.
		jsonArrayRequest = new JsonArrayRequest(Method.POST, url, null, vif.loadingListener(),
				vif.errorListener()) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}

			// JSON 请求不读 getParams()，参数同 RequestJsonPost 放在 JSON 请求体里
			@Override
			public byte[] getBody() {
				// Serializes params to JSON text and encodes it as UTF-8. For example, a map with
				// key id and value 7 yields the bytes of {"id":"7"}, since every value is a
				// string.
				return new JSONObject(params).toString().getBytes(Charset.forName("UTF-8"));
			}
		};
		jsonArrayRequest.setTag(tag);
		SysariaApplication.getHttpQueues().add(jsonArrayRequest);
		SysariaApplication.getHttpQueues().start();
	}

}
