/*
 * Shows a dialog whose content layout id is supplied by the caller and wires whichever known
 * buttons that layout contains. The sure and cancel buttons each dismiss it, and the call button
 * starts an ACTION_CALL intent to a fixed number.
 */
package com.sysaria.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysaria.tewoodemo.R;

public class CusTomDialog extends Dialog {

	private Context mContext;
	/**
	 * Layout resource handed to setContentView in onCreate; only the two constructors taking
	 * resLayout set it.
	 */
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
		// Must follow setContentView, because the button lookups search the decor view that now
		// holds that content.
		callingShowDialog(mContext);
	}
	
	public void callingShowDialog(final Context context) {
		
		// 按钮取自 setContentView 设置的布局本身：拨号布局有取消和呼叫，登录失败布局有确定
		View layout = getWindow().getDecorView();
		
		TextView dialogSure = (TextView) layout.findViewById(R.id.sure);
		if (dialogSure != null) {
			dialogSure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
		
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		TextView call = (TextView) layout.findViewById(R.id.call_phone);
		if (cancel != null) {
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			// call_phone is wired only when cancel exists, so a layout carrying cancel must also
			// carry call_phone.
			call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13000000000"));
					// Unlike cancel, this button leaves the dialog open.
					mContext.startActivity(intent);
				}
			});
		}
	}

}
