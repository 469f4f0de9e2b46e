package com.sysaria.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysaria.tewoodemo.R;

/**
 * 登录失败提示框，点击"确定"关闭
 */
public class LoginFailureDialog extends Dialog {

	public LoginFailureDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_login_failure);
		TextView sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
