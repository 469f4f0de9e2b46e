/*
 * Message centre list that pages through news from the server. The first load, pull-to-refresh and
 * load-more all go through isNetConnection. That method asks VolleyNetWork for a page when a
 * network is connected, and otherwise shows a no-network dialog that is created once and reused.
 * Page index, flag, data, adapter, list view and handler are static, so the static methods, the
 * instance and the listener installed by initXlistView all share them. Refresh and load-more wait
 * 2000 ms, then reset or advance the page, request it and stop the list indicators.
 */
package com.sysaria.tewoodemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysaria.adapter.MsgCenterXListViewAdapter;
import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.bean.MsgCenterBean;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.NoWifiDialog;
import com.sysaria.views.XListView;

import java.util.ArrayList;

public class InformationCentreActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private static Context mContext;
	public static XListView mXListView;
	private ImageView back;
	private LinearLayout llBack;
	public static Handler mHandler;
	public static String flag;
	public static ArrayList<MsgCenterBean> data;
	public static MsgCenterXListViewAdapter msgCenterXListViewAdapter;
	private static NoWifiDialog noWifiDialog;

	/**
	 * Base address of the news service. Page requests append the page number, so index 3 gives the
	 * base followed by 3.
	 */
	static String url = SysariaUtils.appUrl + "app/service/news/";
	static int index = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏，放在setContentView()函数前面
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		setContentView(R.layout.activity_information_centre);
		SysariaApplication.getInstance().addActivity(this);
		mContext = this;
		noWifiDialog = null;
		mHandler = new Handler();
		initUI();

		index = 1;
		flag = "refresh";
		// The first request uses the base address with no page number appended, with flag set to
		// refresh.
		isNetConnection(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending runnable, so delayed refresh or load-more tasks do
		// not run after the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
		if (noWifiDialog != null) {
			noWifiDialog.cancel();
			noWifiDialog = null;
		}
	}

	static void isNetConnection(String Url) {
		if (new NetworkConnectedUtils(mContext).isNetworkConnected()) {
			VolleyNetWork.getMsgCenterData(mContext, Url, flag);
		} else {
			// Sets the dialog's shared FLAG to this screen's name before showing it. The dialog is
			// created once and shown again on later offline attempts.
			NoWifiDialog.FLAG = "InformationCentreActivity";
			if (noWifiDialog == null) {
				noWifiDialog = new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			noWifiDialog.show();
		}
	}

	private void initUI() {
		back = (ImageView) findViewById(R.id.id_img_back);
		llBack = (LinearLayout) findViewById(R.id.infor_ll_back);
		mXListView = (XListView) findViewById(R.id.infor_xlistview);

		back.setOnClickListener(this);
		llBack.setOnClickListener(this);
	}

	public static void initXlistView() {
		// Builds a new adapter over the current data list. It then installs a list listener whose
		// load-more advances the page only when a network is connected.
		msgCenterXListViewAdapter = new MsgCenterXListViewAdapter(mContext,
				data);
		// 让下拉和上拉显示出来
		mXListView.setPullLoadEnable(true);

		mXListView
				.setXListViewListener(new com.sysaria.views.XListView.IXListViewListener() {
					public void onRefresh() {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								index = 1;
								if (data != null) { // 离线打开时还没有数据
									data.clear();
								}
								String Url = url + Integer.toString(index);
								flag = "refresh";
								isNetConnection(Url);
								// onLoad runs right after the request is queued, so the indicators
								// stop before the response arrives.
								onLoad();
							}
						}, 2000);
					}

					public void onLoadMore() {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								flag = "loadmore";
								// 没有网络时不翻页
								if (new NetworkConnectedUtils(mContext).isNetworkConnected()) {
									index++;
								}
								String Url = url + Integer.toString(index);
								isNetConnection(Url);
								onLoad();
							}
						}, 2000);
					}
				});

		mXListView.setAdapter(msgCenterXListViewAdapter);
		mXListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// For example, a tap on the first data row arrives as position 1 and opens
						// data entry 0. This screen then finishes through mContext cast to an
						// Activity.
						Intent aIntent = new Intent(mContext,
								InformationDetailsActivity.class);
						// 列表第一项为下拉刷新头部
						aIntent.putExtra("proBean",
								data.get(position - 1));
						mContext.startActivity(aIntent);
						((Activity) mContext).finish();
					}
				});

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

	@Override
	protected void onStop() {
		super.onStop();
		// Drops any queued request tagged msgCenter once the screen is no longer visible.
		SysariaApplication.getHttpQueues().cancelAll("msgCenter");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.infor_ll_back:
			Intent aaIntent = new Intent(this,
					MainActivity.class);
			aaIntent.putExtra("page", 2);
			startActivity(aaIntent);
			finish();
			break;
		case R.id.id_img_back:
			Intent aIntent = new Intent(this,
					MainActivity.class);
			aIntent.putExtra("page", 2);
			startActivity(aIntent);
			finish();
			break;
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		Intent aIntent = new Intent(this, MainActivity.class);
		aIntent.putExtra("page", 2);
		startActivity(aIntent);
		finish();
	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever is active, and sets the
	 * refresh time label to the text meaning just now.
	 */
	static void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				if (data != null) {
					data.clear();
				}
				String Url = url + Integer.toString(index);
				flag = "refresh";
				isNetConnection(Url);
				InformationCentreActivity.onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advances the page on every call, for example from 2 to 3, which gives the base
				// address followed by 3, whether or not a network is connected.
				index = index + 1;
				flag = "loadmore";
				String Url = url + Integer.toString(index);
				isNetConnection(Url);
				InformationCentreActivity.onLoad();
			}
		}, 2000);
	}

}
