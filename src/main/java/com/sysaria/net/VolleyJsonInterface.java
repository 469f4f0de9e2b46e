/*
 * Same pattern as VolleyInterface, but for JSON object requests. loadingListener and errorListener
 * build new Volley listeners that pass the JSONObject or the VolleyError on to the abstract
 * onMySuccess and onMyError. Each construction overwrites the static listener fields, which are
 * shared by every instance rather than kept per object.
 */
package com.sysaria.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class VolleyJsonInterface {

	public Context mContext;
	public static Response.Listener<JSONObject> mListener;
	public static Response.ErrorListener mErrorListener;

	public VolleyJsonInterface(Context mContext,
			Response.Listener<JSONObject> mListener, Response.ErrorListener mErrorListener) {
		this.mContext = mContext;
		VolleyJsonInterface.mListener = mListener;
		VolleyJsonInterface.mErrorListener = mErrorListener;
	}

	public Response.Listener<JSONObject> loadingListener() {
		return new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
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

	public abstract void onMySuccess(JSONObject result);

	public abstract void onMyError(VolleyError error);
}
