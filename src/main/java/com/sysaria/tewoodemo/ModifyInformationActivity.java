/*
 * Shows the logged-in user's company information on a read-only screen, and leads on to the edit
 * screen or back to the page that opened it. onCreate builds the request URL from the current
 * user's id and starts a network fetch through VolleyNetWork, or shows a no-network dialog when
 * offline. It then binds the views and fills them from SysariaUtils.user. reInitView is public and
 * static and reads only static fields, so it can be called without an instance, but initUI must
 * have assigned the TextViews first. The "activity" extra decides the return target and is passed
 * on unchanged to the edit screen.
 */
package com.sysaria.tewoodemo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.bean.UserBean;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.NoWifiDialog;

/**
 *由一个TextView来实现到修改信息页面的跳转功能
 *初始化相关控件
 *显示企业信息数据
 */

public class ModifyInformationActivity extends BaseActivity{
	private ImageView back;
	private LinearLayout llBack;
	private static TextView qiyeShortName;//企业简称
	private static TextView qiyeQuyu;//企业区域
	private static TextView qiyeContacts;//企业联系人
	private static TextView qiyeZhuying;//企业主营
	private static TextView qiyeCaigou;//企业采购
	private TextView resetInfor;
	private static TextView qiyeName;//企业名称
	private static Context mContext;
	/**
	 * The back handlers compare this only against "main" and "setting" to pick the screen to
	 * start.
	 */
	private String activity;//获取从"我的"/“设置”处跳转过来的
	private static NoWifiDialog noWifiDialog;
	/**
	 * Built in onCreate from the user logged in at that time.
	 */
	public static String url;
	public static  UserBean user;
	/*
	 * 初始化企业信息数据
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_modify_information);
		SysariaApplication.getInstance().addActivity(this);
		mContext=this;
		noWifiDialog=null;// 无网络对话框属于建它的页面，新页面重建自己的
		activity=getIntent().getStringExtra("activity");
		// For a user id of 7 the URL is appUrl followed by "app/service/cominfo/7"; it is kept in
		// a static field that isNetConnection reads.
		url=SysariaUtils.appUrl+"app/service/cominfo/"+SysariaUtils.user.getUserId();
		isNetConnection();
		initUI();//初始化页面
		// This first fill uses whatever SysariaUtils.user already holds, before the fetch started
		// above has answered.
		reInitView();//显示信息用
	}
	
	/**
	 * The dialog is created on the first offline call of this screen (onCreate clears the static
	 * field) and then reused.
	 */
	private static void isNetConnection(){
		if(new NetworkConnectedUtils(mContext).isNetworkConnected()){
			VolleyNetWork.getModifyInfor(mContext, url);
		} else{
			NoWifiDialog.FLAG="ModifyInformationActivity";
			if(noWifiDialog==null){
				noWifiDialog=new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			noWifiDialog.show();
		}
	}
	
	private void initUI() {
		back=(ImageView)findViewById(R.id.infor_img_back);
		llBack=(LinearLayout)findViewById(R.id.modify_ll_back);
		resetInfor=(TextView)findViewById(R.id.infor_tv_reset);
		qiyeName=(TextView)findViewById(R.id.infor_tv_qiye_name);
		qiyeShortName=(TextView)findViewById(R.id.infor_tv_qiye_shortname);
		qiyeQuyu=(TextView)findViewById(R.id.infor_tv_qiye_quyu);
		qiyeContacts=(TextView)findViewById(R.id.infor_tv_qiye_contacts);
		qiyeZhuying=(TextView)findViewById(R.id.infor_tv_qiye_zhuying);
		qiyeCaigou=(TextView)findViewById(R.id.infor_tv_qiye_caigou);
		llBack.setOnClickListener(this);
		back.setOnClickListener(this);
		resetInfor.setOnClickListener(this);
	}
	/**
	 * 查看并修改资料页面设置从网络请求回来的数据填充
	 * 控件数据
	 * */
	public static void reInitView() {
		
			// Each field follows the same rule: an empty string or the literal text "null" shows
			// as blank, and any other value is shown.
			if(!SysariaUtils.user.getNickname().equals("")&&
					!SysariaUtils.user.getNickname().equals("null")){
				qiyeName.setText(SysariaUtils.user.getNickname());
			}else{
				qiyeName.setText("");
			}
			if(!SysariaUtils.user.getShortname().equals("")&&
					!SysariaUtils.user.getShortname().equals("null")){
				qiyeShortName.setText(SysariaUtils.user.getShortname());
			}else{
				qiyeShortName.setText("");
			}
			if(!SysariaUtils.user.getDistrict().equals("")&&
					!SysariaUtils.user.getDistrict().equals("null")){
				// Dashes become spaces, so "A-B-C" displays as "A B C".
				String district=SysariaUtils.user.getDistrict().replaceAll("-", " " );
				qiyeQuyu.setText(district);
			}else{
				qiyeQuyu.setText("");
			}
			if(!SysariaUtils.user.getUserName().equals("")&&
					!SysariaUtils.user.getUserName().equals("null")){
				qiyeContacts.setText(SysariaUtils.user.getUserName());
			}else{
				qiyeContacts.setText("");
			}
			if(!SysariaUtils.user.getVariety_buy().equals("")&&
					!SysariaUtils.user.getVariety_buy().equals("null")){
				// Commas become spaces, so "x,y" displays as "x y"; the purchase field takes
				// variety_buy and the main-business field takes variety_sell.
				String buy=SysariaUtils.user.getVariety_buy().replaceAll(",", " ");
				qiyeCaigou.setText(buy);
			}else{
				qiyeCaigou.setText("");
			}
			if(!SysariaUtils.user.getVariety_sell().equals("")&&
					!SysariaUtils.user.getVariety_sell().equals("null")){
				String sell=SysariaUtils.user.getVariety_sell().replaceAll(",", " ");
				qiyeZhuying.setText(sell);
			}else{
				qiyeZhuying.setText("");
			}
			
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This only looks up the views again and re-attaches the click listeners; the texts are
		// not refilled here.
		initUI();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Drops any pending requests tagged "getModifyInfor" from the shared Volley queue, so no
		// response for them is delivered once the screen has stopped.
		SysariaApplication.getHttpQueues().cancelAll("getModifyInfor");
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Both back views run the same logic: MainActivity opens with page 2, or SettingActivity
		// opens with no extras.
		case R.id.modify_ll_back://返回上一页面有两种可能，从“我的”跳转过来，从“设置”跳转过来
			Intent mainIntent=null;
			if(activity.equals("main")){
				mainIntent=new Intent(ModifyInformationActivity.this, MainActivity.class);
				mainIntent.putExtra("page", 2);
			}else if(activity.equals("setting")){
				 mainIntent=new  Intent(ModifyInformationActivity.this, SettingActivity.class);
			}
			startActivity(mainIntent);
			finish();
			break;
		case R.id.infor_img_back://返回上一页面有两种可能，从“我的”跳转过来，从“设置”跳转过来
			Intent mainIntents=null;
			if(activity.equals("main")){
				mainIntents=new Intent(ModifyInformationActivity.this, MainActivity.class);
				mainIntents.putExtra("page", 2);
			}else if(activity.equals("setting")){
				 mainIntents=new  Intent(ModifyInformationActivity.this, SettingActivity.class);
			}
			startActivity(mainIntents);		
			finish();
			
			break;
		case R.id.infor_tv_reset://跳转到修改信息页面
			// The origin value is forwarded unchanged to the edit screen, and this screen
			// finishes.
			Intent resetIntent=new Intent(ModifyInformationActivity.this, ReSetInformationActivity.class);
			resetIntent.putExtra("activity", activity);
			startActivity(resetIntent);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true consumes the volume keys, so the volume does not change.
		case KeyEvent.KEYCODE_VOLUME_DOWN://音量键down
		case KeyEvent.KEYCODE_VOLUME_UP://音量键up
			return true;//屏蔽了音量键

		default:
			return super.onKeyDown(keyCode, event);
		}
		
	}
	@Override
	public void onBackPressed(){//按了系统带的返回 
		// The default back handling finishes the activity, and then a fresh instance of the origin
		// screen is started.
		super.onBackPressed();
		Intent mainIntent=null;
		if(activity.equals("main")){
			mainIntent=new Intent(ModifyInformationActivity.this, MainActivity.class);
			mainIntent.putExtra("page", 2);
		}else if(activity.equals("setting")){
			 mainIntent=new  Intent(ModifyInformationActivity.this, SettingActivity.class);
		}
		startActivity(mainIntent);
		finish();}

}
