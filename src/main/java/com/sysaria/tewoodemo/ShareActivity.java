/*
 * Share screen whose taps go through onClick. Back controls return to MainActivity with page extra
 * 0, and the share button runs a connectivity check. Online, showShare initialises ShareSDK and
 * opens the one-key share panel with fixed title, text, link and an image from external storage;
 * offline, a NoWifiDialog tagged with this screen's name is shown. The context and dialog live in
 * static fields reset in onCreate, and onDestroy stops the SDK and cancels the dialog.
 */
package com.sysaria.tewoodemo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.views.HeadView;
import com.sysaria.views.NoWifiDialog;

/**
 * 分享
 */

public class ShareActivity extends BaseActivity {
	private LinearLayout llBack;
	private ImageView back;
	private Button share;
	/**
	 * Public and static so the static showShare and isNetConnection can use it; onCreate points it
	 * at the newest instance.
	 */
	public static Context mContext;
	/**
	 * Reset in onCreate and cleared in onDestroy, so each instance builds its own dialog on its
	 * first offline tap.
	 */
	public static NoWifiDialog noWifiDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_share);
		SysariaApplication.getInstance().addActivity(this);
		// 记录当前页面，供返回时使用
		HeadView.backActivity = "ShareActivity";
		mContext = this;
		noWifiDialog = null;
		initUI();
	}

	private void initUI() {
		llBack = (LinearLayout) findViewById(R.id.share_ll_back);
		back = (ImageView) findViewById(R.id.back);
		share = (Button) findViewById(R.id.btn_share);

		llBack.setOnClickListener(this);
		back.setOnClickListener(this);
		share.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed here by returning true; every other key goes to the default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 分享
	 */
	public static void showShare() {
		// Relies on the static mContext, so it works only after onCreate has set it; onDestroy
		// stops the SDK again.
		ShareSDK.initSDK(mContext);
		// Every share field set below is a fixed string; the image is read from share.jpg in the
		// sysaria folder of external storage.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle("示例商城-钢铁");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://shop.example");
		// text是分享文本
		oks.setText("我在示例商城APP找到了心仪的钢材，快来看看吧！http://shop.example/app/code?from=singlemessage&isappinstalled=0");
		// imagePath是图片的本地路径
		oks.setImagePath(Environment.getExternalStorageDirectory()+"/sysaria/share.jpg");
		// 分享的链接
		oks.setUrl("http://shop.example/app/code?from=singlemessage&isappinstalled=0");
		// 启动分享GUI
		oks.show(mContext);

	}

	/**
	 * 检查当前是否有网络连接
	 */
	private static void isNetConnection() {
		NetworkConnectedUtils mNetworkConnectedUtils = new NetworkConnectedUtils(
				mContext);
		if (mNetworkConnectedUtils.isNetworkConnected()) {
			showShare();
		} else {
			// Same static FLAG that SettingActivity writes, so this screen sets its own name
			// before each offline dialog.
			NoWifiDialog.FLAG = "ShareActivity";
			if (noWifiDialog == null) {
				noWifiDialog = new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			noWifiDialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns to MainActivity with page 0, while the settings screen uses page 2.
		super.onBackPressed();
		Intent aIntent = new Intent(this, MainActivity.class);
		aIntent.putExtra("page", 0);
		startActivity(aIntent);
		finish();
	}

	// 在onDestroy()方法中调用ShareSDK对象的stopSDK()方法
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);

		// 释放wifi提示对话
		if (noWifiDialog != null) {
			// The dialog is cancelled so it does not stay attached to the destroyed window.
			// Nulling it lets the next instance build a fresh one.
			noWifiDialog.cancel();
			noWifiDialog = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		// BaseActivity's own click handling runs before this switch.
		super.onClick(v);
		Intent aIntent = new Intent(this, MainActivity.class);
		switch (v.getId()) {
		case R.id.share_ll_back:
			aIntent.putExtra("page", 0);
			startActivity(aIntent);
			finish();
			break;
		case R.id.back:
			aIntent.putExtra("page", 0);
			startActivity(aIntent);
			finish();
			break;
		case R.id.btn_share:
			isNetConnection();
			break;
		default:
			break;
		}
	}
}
