/*
 * Splash screen that checks the stored login data first. If it marks the user as logged in and a
 * network is available, the screen starts an automatic login and an update check. After a short
 * delay it opens MainActivity on page 0 and closes itself, and it consumes the volume keys while
 * it is shown.
 */
package com.sysaria.tewoodemo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SDcardUtils;

public class GuideActivity extends BaseActivity {
	private Context mContext;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏，放在setContentView()函数前面
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		setContentView(R.layout.activity_guide);
		SysariaApplication.getInstance().addActivity(this);
		mContext = this;

		SDcardUtils sdcard = new SDcardUtils(this);
		// All three values come from the saveUserName store, and isLogin must hold the text true
		// for the automatic login to run.
		String isLogin = sdcard.readDataByKey("saveUserName", "isLogin");
		String userName = sdcard.readDataByKey("saveUserName", "userName");
		String psd = sdcard.readDataByKey("saveUserName", "psd");

		if (isLogin.equals("true")) {
			if (new NetworkConnectedUtils(this).isNetworkConnected()) {
				VolleyNetWork.autoLoginRequest(this, userName, psd);// 自动登录
				VolleyNetWork.checkUpdate(mContext);// 检测版本更新
			}
		}

		// The handler is created on the main thread, so the posted runnable also runs there and
		// can start the next activity. It runs whether or not the login requests have finished.
		Handler myHandler = new Handler();
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				// setClass()方法可以传入Context和Class，Class就是你要启动的目的Activity。
				intent.setClass(GuideActivity.this, MainActivity.class);
				intent.putExtra("page", 0);
				startActivity(intent);// 启动新Activity
				GuideActivity.this.finish();
			}
		};
		myHandler.postDelayed(myRunnable, 1000);// 1秒后调用Run方法
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:// 拦截音量键
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
