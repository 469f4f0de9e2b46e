/*
 * Collects a user name and password and sends a login request when the device has a network
 * connection; otherwise it shows a no-network dialog. On success it saves the credentials and
 * opens MainActivity on page 2. The context, storage helper, credentials and dialog are static so
 * that the static isLogin can act without an instance. onCreate and each login tap refresh these
 * fields, so isLogin depends on both having run. Cancel, back and a successful login all lead to
 * MainActivity page 2, and register leads to RegisterActivity.
 */
package com.sysaria.tewoodemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SDcardUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.LoginFailureDialog;
import com.sysaria.views.NoWifiDialog;

public class LoginActivity extends BaseActivity {
	/**
	 * Set in onCreate. The static methods use it as the Context, and isLogin also casts it to
	 * Activity to finish this screen.
	 */
	private static Context mContext;
	private TextView forgetPwd;
	private TextView newRegister;
	private EditText user;
	private EditText passworld;
	private Button login;

	private static SDcardUtils sdUtils;
	private static String fileName = "saveUserName";
	private static String key = "userName";

	/**
	 * Filled from the trimmed input fields on each login tap, then sent by isNetConnection and
	 * saved by isLogin.
	 */
	public static String userName;
	public static String passWord;

	private ImageView deleteText;// 删除输入框内容
	private ImageView cancel;
	private static NoWifiDialog noWifiDialog;// 没有网络的对话框

	private ImageView show_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕方式
		setContentView(R.layout.activity_login);
		SysariaApplication.getInstance().addActivity(this);
		mContext = LoginActivity.this;
		noWifiDialog = null;// 无网络对话框属于建它的页面，新页面重建自己的
		initView();
	}

	// 销毁时是否显示的dialog
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the dialog and drops the static reference so it does not outlive this activity.
		if (noWifiDialog != null) {
			noWifiDialog.cancel();
			noWifiDialog = null;
		}

	}

	// 定义函数判断是否联网
	private static void isNetConnection() {
		NetworkConnectedUtils network_utils = new NetworkConnectedUtils(
				mContext);
		// When connected, the stored credentials go straight to VolleyNetWork.loginRequest.
		// Otherwise one dialog per activity is created on first need and shown again on later
		// taps.
		if (network_utils.isNetworkConnected() == true) {
			VolleyNetWork.loginRequest(mContext, userName, passWord);

		} else {
			// Records LoginActivity as the screen that opened the no-network dialog.
			NoWifiDialog.FLAG = "LoginActivity";
			if (noWifiDialog == null) {
				noWifiDialog = new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
			}
			noWifiDialog.show();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Login requests queued under the tag "login" are cancelled once the screen is no longer
		// visible.
		SysariaApplication.getHttpQueues().cancelAll("login");// 取消登录请求
	}

	// 初始化组件
	private void initView() {

		sdUtils = new SDcardUtils(mContext);
		// This local userName shadows the static field, so the saved name only fills the input and
		// does not change what isLogin stores.
		String userName = sdUtils.readDataByKey(fileName, key);// 读取用户名

		deleteText = (ImageView) findViewById(R.id.id_img_delete_text);
		cancel = (ImageView) findViewById(R.id.id_img_cancel);

		user = (EditText) findViewById(R.id.id_et_login_user);// 账号
		passworld = (EditText) findViewById(R.id.id_et_login_pwd);// 密码

		login = (Button) findViewById(R.id.id_btn_login);// 登录 按钮
		newRegister = (TextView) findViewById(R.id.id_tv_register);// 新用户注册
		forgetPwd = (TextView) findViewById(R.id.id_tv_forget_pwd);// 忘记密码

		show_pwd = (ImageView) findViewById(R.id.id_img_eye);

		// The clear-text icon is shown only when a non-empty saved name was put into the field.
		if (userName != null && !userName.equals("")) {
			user.setText(userName);
			deleteText.setVisibility(View.VISIBLE);
		} else {
			deleteText.setVisibility(View.INVISIBLE);
		}

		// 设置监听
		show_pwd.setOnClickListener(this);
		forgetPwd.setOnClickListener(this);
		newRegister.setOnClickListener(this);
		cancel.setOnClickListener(this);
		user.setOnClickListener(this);
		passworld.setOnClickListener(this);
		login.setOnClickListener(this);
		forgetPwd.setOnClickListener(this);
		deleteText.setOnClickListener(this);

	}

	// 判断是否登陆成功
	public static void isLogin() {
		// There are three outcomes. A user with an id saves isLogin "true", the name and the
		// password to the same shared file and opens MainActivity. A null user shows the failure
		// dialog. A user without an id does nothing.
		if (SysariaUtils.user != null) {
			if (null != SysariaUtils.user.getUserId()) {
				// 用户登陆成功
				sdUtils.saveDataToShared(fileName, "isLogin", "true");// 保存登陆状态
				sdUtils.saveDataToShared(fileName, key, userName);// 保存用户名
				sdUtils.saveDataToShared(fileName, "psd", passWord);// 保存登陆密码
				Intent aIntent = new Intent(mContext, MainActivity.class);
				aIntent.putExtra("page", 2);
				mContext.startActivity(aIntent);
				((Activity) mContext).finish();
			}
		} else {
			LoginFailureDialog failure = new LoginFailureDialog(mContext);
			failure.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
			failure.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_login:
			// Surrounding spaces are dropped before sending, e.g. "  bob " becomes "bob".
			userName = user.getText().toString().trim();
			passWord = passworld.getText().toString().trim();
			isNetConnection();
			break;
		case R.id.id_img_cancel:
			Intent aIntent = new Intent(this, MainActivity.class);
			aIntent.putExtra("page", 2);
			this.startActivity(aIntent);
			this.finish();
			break;
		case R.id.id_img_delete_text:
			user.setText("");
			deleteText.setVisibility(View.INVISIBLE);
			break;
		case R.id.id_img_eye:
			// The eye view's tag must be the String "close" or "open". Each tap flips it and
			// switches the field between visible and hidden password input.
			String tag = (String) show_pwd.getTag();
			if (tag.equals("close")) {
				show_pwd.setTag("open");
				show_pwd.setImageResource(R.drawable.eye_open_4x);
				passworld.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else if (tag.equals("open")) {
				show_pwd.setTag("close");
				show_pwd.setImageResource(R.drawable.eye_close_4x);
				passworld.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Places the cursor after the last character once the input type has changed, e.g.
			// "abc" gives selection 3.
			String s = passworld.getText().toString();
			int tempSelection = s.length();
			passworld.setSelection(tempSelection);
			break;
		case R.id.id_tv_register:
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			this.startActivity(registerIntent);
			this.finish();
			break;
		default:
			break;
		}

	}

	// 屏蔽音量键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent aIntent = new Intent(this, MainActivity.class);
		aIntent.putExtra("page", 2);
		this.startActivity(aIntent);
		this.finish();
	}

}
