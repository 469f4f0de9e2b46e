/*
 * Lets a subclass handle a Volley string request through onMySuccess and onMyError alone.
 * loadingListener and errorListener each return a new Volley listener that forwards the response
 * or the error to those methods. The constructor also saves the listeners it is given in static
 * fields, so every new instance replaces the pair shared by all instances.
 */
package com.sysaria.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class VolleyInterface {

	public Context mContext;
	public static Response.Listener<String> mListener;
	public static Response.ErrorListener mErrorListener;

	public VolleyInterface(Context mContext,
			Response.Listener<String> mListener, Response.ErrorListener mErrorListener) {
		this.mContext = mContext;
		VolleyInterface.mListener = mListener;
		VolleyInterface.mErrorListener = mErrorListener;
	}

	public Response.Listener<String> loadingListener() {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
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

	public abstract void onMySuccess(String result);

	public abstract void onMyError(VolleyError error);
}
