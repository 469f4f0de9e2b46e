/*
 * Builds JSON request bodies for category and search queries, and posts a search body through the
 * application-wide Volley queue, parsing the reply into ProBean items. getSearchDate queues the
 * request and returns at once. The parsed list arrives later in the static data field, which the
 * response listener overwrites on each successful reply.
 */
package com.sysaria.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysaria.analyze.JsonToBean;
import com.sysaria.application.SysariaApplication;
import com.sysaria.bean.ProBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyUtil {
	/**
	 * Shared by all calls; holds the list from the latest successful search response. The error
	 * listener leaves it unchanged.
	 */
	public static ArrayList<ProBean> data;
	/*
	 * 获取城市参数
	 */
	public static JSONObject getCityParams(String title) {
		// Wrapped in a one-element array so catgName is sent as a JSON array: title "pine" gives
		// catgName ["pine"] beside mallType "1" and searchWaitFlag "0".
		String type [] = {title};

		JSONObject msg = new JSONObject();
		try {
			JSONArray array = new JSONArray(type);
			msg.put("catgName", array);
			msg.put("mallType", "1");
			msg.put("searchWaitFlag", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return msg;

	}

	/*
	 * 获取搜索词参数
	 */
	@SuppressLint("NewApi")
	public static JSONObject getSearchParams(String title,String cityName,String search,String pageIndex) {
		String type [] = {title};
		
		JSONObject msg = new JSONObject();
		try {
			JSONArray array = new JSONArray(type);
			msg.put("catgName", array);
			msg.put("pageIndex", pageIndex);
			// Page size and page index are sent as strings, not numbers; pageIndex passes through
			// unchanged.
			msg.put("rows", "10");
			msg.put("mallType", "1");
			msg.put("searchWaitFlag", "0");
			msg.put("searchStr", search);
			msg.put("cityName", cityName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.e("params is :","-------"+msg.toString());

		return msg;

	}

	
	public static List<String> getCityList(String url,JSONObject param){
		
		return null;
	}

	public static ArrayList<ProBean> getSearchDate(Context mContext,String url,JSONObject param){
		RequestQueue queue = SysariaApplication.getHttpQueues();
		    // POST with param as the JSON body; both listeners run later, when Volley delivers the
		    // reply, not inside this method.
		    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, param,
		            new Response.Listener<JSONObject>() {
		                @Override
		                public void onResponse(JSONObject object) {
		                    // 第一个参数是返回信息，即最后得到的Json格式的文件
		                	
		                	Log.e("data is :","--------"+object.toString());
		                	data = JsonToBean.JsonToProBean(object);
		                }
		            }, new Response.ErrorListener() { 
		                @Override
		                public void onErrorResponse(VolleyError error) {
		                    Log.e("error", error.getMessage(), error);
		                    // 请求出错后，error里面包含着错误的信息
		                }
		            })
		    {
		        @Override
		        public Map<String, String> getHeaders() throws AuthFailureError {
		            HashMap<String, String> params = new HashMap<String, String>();
		            /**
		             * 这个方法是设置请求头的。
		             */
		            params.put("Accept", "application/json");
		            params.put("Content-Type", "application/json; charset=UTF-8");
		            return params;
		        }
		    };
		    
		    // Ten-second initial timeout and up to two retries. With multiplier 1.0, Volley
		    // doubles the timeout on each retry, so the attempts get 10 s, 20 s and 40 s.
		    request.setRetryPolicy(new DefaultRetryPolicy(10*1000, 2, 1.0f)); 
		    queue.add(request);
			// Returns the current content of data; this call's own reply updates data only when
			// the listener runs.
			return data;
	}
}
