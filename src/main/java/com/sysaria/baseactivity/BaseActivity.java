/*
 * Base activity with an empty onClick, so subclasses can register themselves as click listeners
 * and override it. It adds helpers to start an activity by class, show a one-button dialog and
 * check connectivity.
 */
package com.sysaria.baseactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sysaria.utils.NetworkConnectedUtils;

public class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}

	// 打开一个Activity
	protected void openActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	// 提示框
	protected void showAlertDialog(String title, String message) {
		// The confirm button has no listener, so tapping it only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	// 是否有网络连接
	protected boolean isHaveNetworkConnected() {
		return new NetworkConnectedUtils(this).isNetworkConnected();
	}

	// 网络或服务器异常提示
	protected void showAlertWebserviceError() {
		showAlertDialog("温馨提示", "网络连接失败，请检查网络或稍后再试");
	}
}
