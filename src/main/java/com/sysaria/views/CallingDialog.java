/*
 * Confirms a phone call. The caller fills data with a name and a number, and each show writes them
 * into the text views. The call button shows a toast, starts an ACTION_CALL intent for "tel:" plus
 * the number, then dismisses.
 */
package com.sysaria.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaria.tewoodemo.R;

public class CallingDialog extends Dialog{
	/**
	 * data[0] is the contact name and data[1] the number; both must be set before show(), since
	 * each show fills the dialog from them.
	 */
	public String[] data = new String[2];

	private Context mContext;

	public TextView phoneName, phoneNumber;

	public CallingDialog(Context context) {
		super(context);
		mContext=context;
	}
	
	public CallingDialog(Context context, int theme) {
		super(context, theme);
		mContext=context;
	}
	
	@Override
	protected void onStart() {
		// Dialog runs onCreate before the first onStart, so phoneName and phoneNumber are already
		// bound here.
		super.onStart();
		// 没有联系人名称（为空或"-"）时只显示号码
		if (data[0] == null || "-".equals(data[0])) {
			phoneName.setVisibility(View.GONE);
			// The number is written in both branches; only the name row's visibility and text
			// depend on data[0].
			phoneNumber.setText(data[1]);
		} else {
			phoneName.setVisibility(View.VISIBLE);
			phoneName.setText(data[0]);
			phoneNumber.setText(data[1]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	setContentView(R.layout.dialog_call_phone);
		
		phoneName=(TextView)findViewById(R.id.phone_name);
		
		phoneNumber=(TextView)findViewById(R.id.phone_number);
		
		TextView cancel=(TextView)findViewById(R.id.cancel);
		TextView call=(TextView)findViewById(R.id.call_phone);
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		call.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ShowToast") @Override
			public void onClick(View v) {

				Toast.makeText(mContext, "\u6253\u7535\ufffd?"+phoneName.getText().toString(), Toast.LENGTH_LONG).show();
				
				// ACTION_CALL places the call directly instead of opening the dialer, and Android
				// requires the CALL_PHONE permission for it.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ data[1]));
				mContext.startActivity(intent);
				dismiss();
			}
		});
	}

}
