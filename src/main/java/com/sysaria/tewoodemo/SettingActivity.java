/*
 * Settings screen that sends taps on its back, profile, update-check and logout controls to
 * onClick. Back controls return to MainActivity with page extra 2. The profile row opens the edit
 * screen or the login screen, depending on whether SysariaUtils.user is set. The update row checks
 * connectivity first: online it hands off to VolleyNetWork.checkUpdate, and offline it shows a
 * NoWifiDialog kept in a static field next to a static context that onCreate sets. Logout writes
 * isLogin false to shared data and clears the static user.
 */
package com.sysaria.tewoodemo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SDcardUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.NoWifiDialog;

/**
 * 设置页面：提供软件信息和基本功能
 */
public class SettingActivity extends BaseActivity {
	
	/**
	 * Set in onCreate to the current instance; it is static so the static isNetConnection can use
	 * it.
	 */
	private static Context mContext;
	/* 返回按钮*/
	private ImageView back;
	private LinearLayout llBack;
	/* 个人信息编辑*/
	private RelativeLayout enterpriseInformation;
	/*退出按钮*/
	private Button exit;
	/* 检查更新*/
	private RelativeLayout enterpriseUpdate;
	
	/**
	 * Built lazily on the first offline update tap and reused for later taps on the same page.
	 */
	private static NoWifiDialog noWifiDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise the
		// framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_setting);
		
		SysariaApplication.getInstance().addActivity(this);
		// Assigned before initUI so that mContext is already in place when any click arrives.
		mContext = this;
		noWifiDialog = null;// 无网络对话框属于建它的页面，新页面重建自己的
		initUI();
	}

	/**
	 *  初始化界面控件
	 */
	private void initUI() {
		llBack = (LinearLayout) findViewById(R.id.setting_ll_back);
		back = (ImageView) findViewById(R.id.id_img_back);
		enterpriseInformation =  (RelativeLayout)findViewById(R.id.enterprise_informiation);
		exit = (Button)findViewById(R.id.exit);
		enterpriseUpdate = (RelativeLayout)findViewById(R.id.enterprise_update);
		
		llBack.setOnClickListener(this);
		back.setOnClickListener(this);
		enterpriseInformation.setOnClickListener(this);
		exit.setOnClickListener(this);
		enterpriseUpdate.setOnClickListener(this);
	}
	
	/**
	 * 检查当前是否有网络连接
	 */
	private static void isNetConnection(){
		NetworkConnectedUtils mNetworkConnectedUtils = new NetworkConnectedUtils(mContext);
		// Online, the whole update check is delegated to VolleyNetWork; offline, only the
		// no-network dialog is shown.
		if (mNetworkConnectedUtils.isNetworkConnected()) {
			VolleyNetWork.checkUpdate(mContext);
		} else {
			// FLAG is a static field that ShareActivity also writes, so it is set again on every
			// offline tap to name this screen.
			NoWifiDialog.FLAG = "SettingActivity";
			if (noWifiDialog == null){
				noWifiDialog = new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			} 
			noWifiDialog.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// After the default back handling, MainActivity is opened with page 2, the same value the
		// back controls in onClick send.
		super.onBackPressed();
		Intent mainIntent = new Intent(this,MainActivity.class);
		mainIntent.putExtra("page", 2);
		startActivity(mainIntent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for both volume keys marks them as handled, so they do not change the
		// volume while this screen is in front.
		switch (keyCode){
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		Intent mainIntent = new Intent(this,MainActivity.class);
		Intent aIntent = null;
		switch (v.getId()) {
		// 返回首页
		case R.id.id_img_back:
			mainIntent.putExtra("page", 2);
			startActivity(mainIntent);
			finish();
			break;
			// 返回首页
		case R.id.setting_ll_back:
			mainIntent.putExtra("page", 2);
			startActivity(mainIntent);
			finish();
			break;
			// 企业信息
		case R.id.enterprise_informiation:
			// A non-null user counts as logged in; the "activity" extra marks settings as the
			// caller. Either way this screen finishes.
			if (SysariaUtils.user != null) {
				aIntent = new Intent(this,ModifyInformationActivity.class);
				aIntent.putExtra("activity", "setting");
				startActivity(aIntent);
				finish();
			} else {
				aIntent = new Intent(this,LoginActivity.class);
				startActivity(aIntent);
				finish();
			}
			break;
			//检查更新
		case R.id.enterprise_update:
			isNetConnection();
			break;
			//退出登陆
		case R.id.exit:
			// Logout needs both a user and a non-null user id; otherwise only an alert is shown
			// and nothing is cleared.
			if (SysariaUtils.user != null
					&& SysariaUtils.user.getUserId() != null) {
				// 更新共享参数文件中的usrname中的islogin属性为false
				SDcardUtils mSDcardUtils = new SDcardUtils(this);
				// The flag is stored as the string "false" under key isLogin in the saveUserName
				// store.
				mSDcardUtils.saveDataToShared("saveUserName", "isLogin", "false");
				SysariaUtils.user = null;
				aIntent = new Intent(this,MainActivity.class);
				aIntent.putExtra("page", 2);
				startActivity(aIntent);
				finish();
			} else {
				showAlertDialog("温馨提示", "您还没有登陆");
			}
			break;
			
			default:
				break;
		}
	}
	
}
