/*
 * Adapts Volley callbacks for JSON-array requests to two abstract hooks. loadingListener and
 * errorListener each return a new Volley listener that forwards to onMySuccess or onMyError, which
 * subclasses implement. The constructor stores its listener arguments in static fields, which all
 * instances share.
 */
package com.sysaria.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;

public abstract class VolleyJsonArrayInterface {

	public Context mContext;
	/**
	 * Static, so each new instance replaces the value that every instance sees.
	 */
	public static Response.Listener<JSONArray> mListener;
	public static Response.ErrorListener mErrorListener;

	public VolleyJsonArrayInterface(Context mContext,
			Response.Listener<JSONArray> mListener, Response.ErrorListener mErrorListener) {
		this.mContext = mContext;
		VolleyJsonArrayInterface.mListener = mListener;
		VolleyJsonArrayInterface.mErrorListener = mErrorListener;
	}

	public Response.Listener<JSONArray> loadingListener() {
		return new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				onMySuccess(response);
			}
		};
	}

	public Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				onMyError(error);
			}
		};
	}

	public abstract void onMySuccess(JSONArray result);

	public abstract void onMyError(VolleyError error);
}
