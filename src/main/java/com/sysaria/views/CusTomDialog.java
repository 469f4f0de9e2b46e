package com.sysaria.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysaria.tewoodemo.R;

/**
 * Dialog with a caller-chosen layout; layoutRes must come from a constructor that takes resLayout,
 * since onCreate passes it to setContentView.
 */
public class CusTomDialog extends Dialog {

	private Context mContext;
	private int layoutRes;

	public CusTomDialog(Context context) {
		super(context);
		mContext = context;
		
	}
	
	public CusTomDialog(Context context,int resLayout){
		super(context);
		mContext = context;
		this.layoutRes = resLayout;
	}

	public CusTomDialog(Context context, int theme, int resLayout) {
		super(context, theme);
		this.mContext = context;
		this.layoutRes = resLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		callingShowDialog(mContext);
	}
	
	@SuppressLint("InflateParams") public void callingShowDialog(final Context context) {
		
		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		// Inflated with a null root, so these views are separate from the content set by
		// setContentView.
		View layout = mLayoutInflater.inflate(R.layout.dialog_call_phone, null);
		View dialog = mLayoutInflater.inflate(R.layout.dialog_login_failure, null);
		
		TextView dialogSure = (TextView) dialog.findViewById(R.id.sure);
		dialogSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CusTomDialog mdialog = new CusTomDialog(mContext);
				mdialog.dismiss();
			}
		});
		
		
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		TextView call = (TextView) layout.findViewById(R.id.call_phone);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CusTomDialog(mContext).dismiss();
			}
		});

		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Dials a fixed number with ACTION_CALL, which needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13000000000"));
				mContext.startActivity(intent);
			}
		});
	}

}
