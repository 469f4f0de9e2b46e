/*
 * Finds the retry button of an activity's no-network layout by id and attaches a click listener;
 * the listener switches on the clicked view's id and has only a default branch.
 */
package com.sysaria.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.sysaria.tewoodemo.R;

public class NoWifiView {

	private Activity mActivity;
	private Context mContext;
	private Button btn;

	/**
	 * The activity's content view must already contain R.id.nowifi_btn, because the lookup
	 * searches its current view hierarchy.
	 */
	public NoWifiView(Context context) {
		this.mContext = context;
		if(mContext instanceof Activity){
			this.mActivity = (Activity) mContext;
			btn = (Button) mActivity.findViewById(R.id.nowifi_btn);
		}
		btn.setOnClickListener(mListener);
	}
	
	View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	};
}
