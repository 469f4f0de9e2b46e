/*
 * Android screen that lists products of one type, optionally narrowed to one city, loaded page by
 * page through VolleyNetWork. onCreate reads proType and cityName from the launching intent, asks
 * for the city list of that type and then for page 1 of the search; onResume asks for page 1
 * again, so page 1 is requested twice when the screen opens. The type and city popups,
 * pull-to-refresh and load-more all build search parameters from the shared static proType,
 * cityName and pageIndex and send them through isNetConnection. initListView reads the static data
 * list and detailLv, so results must be in data before it is called.
 */
package com.sysaria.tewoodemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueue.RequestFilter;
import com.sysaria.adapter.PopupCityAdapter;
import com.sysaria.adapter.PopupTypeAdapter;
import com.sysaria.adapter.XListViewAdapter;
import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.bean.ProBean;
import com.sysaria.bean.TypeBean;
import com.sysaria.date.DemoDate;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.VolleyUtil;
import com.sysaria.views.HeadView;
import com.sysaria.views.NoWifiDialog;
import com.sysaria.views.XListView;
import com.sysaria.views.XListView.IXListViewListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements IXListViewListener so that detailLv, registered in initUI, calls onRefresh and
 * onLoadMore when the user pulls the list.
 */
public class ProTypeDetailsActivity extends BaseActivity implements
		IXListViewListener {
	// head Control
	private RelativeLayout relaProType, relaCity;
	private ImageView imgType, imgCity;
	private TextView tvProType, tvCity;
	private Handler mHandler;
	public static XListView detailLv;
	private static XListViewAdapter xListViewAdapter;
	/**
	 * One-based page number, sent as a string in the search parameters. It is reset to 1 for every
	 * new type, city, refresh or resume, and onLoadMore raises it only while a network is up.
	 */
	private int pageIndex = 1;
	/**
	 * Rows of the type popup, replaced by DemoDate.getTypeData() when that popup is first built;
	 * the click handler indexes it by row position.
	 */
	public static ArrayList<TypeBean> typeData = new ArrayList<TypeBean>();
	/**
	 * Names shown in the city popup; the click handler reads the chosen name by row position, so
	 * order must match the adapter.
	 */
	public static ArrayList<String> cityData = new ArrayList<String>();
	private PopupWindow typePopupWindow, cityPopupWindow;
	public static ListView lvTypeGroup;
	public static View typeGroupList;
	public static ListView lvCityGroup;
	public static View cityGroupList;
	private LinearLayout back, search;
	private RequestQueue requestQueue;
	private Activity mActivity;
	// 无网络的dialog
	private static NoWifiDialog noWifiDialog;
	private static Context mContext;
	/**
	 * Results bound by initListView; a row click maps list position p to data.get(p - 1).
	 */
	public static ArrayList<ProBean> data = new ArrayList<ProBean>();
	public static String proType;
	public static String typeUrl = "http://shop.example/api/trade/mobile/offer/globalSearch";
	public static String cityUrl = "http://shop.example/api/trade/mobile/offer/citySearch";
	/**
	 * The value "全国" means no city filter, so it is sent as an empty city string in every search.
	 */
	public static String cityName;
	/**
	 * Set before each request: false for the type, city, refresh and resume loads, and true for
	 * load-more and for the first search in onCreate.
	 */
	public static boolean isLoadMore = false;
	public static LinearLayout noInfor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_pro_type_details);
		/*
		 * 加入管理模块
		 */
		SysariaApplication.getInstance().addActivity(this);
		// The static context is this instance, used by isNetConnection, initListView and the
		// popups.
		mContext = ProTypeDetailsActivity.this;
		// Cleared so the offline dialog is rebuilt with this instance as its context rather than
		// reusing one built for an earlier instance.
		noWifiDialog = null;
		mActivity = (Activity) mContext;
		HeadView.backActivity = "ProTypeDetailsActivity";
		mHandler = new Handler();
		proType = getIntent().getStringExtra("proType");
		cityName = getIntent().getStringExtra("cityName");
		isLoadMore = false;
		// This first request uses cityUrl and asks only for the cities of proType, before any
		// product search.
		isNetConnection(cityUrl, VolleyUtil.getCityParams(proType));
		// HeadView init
		initHeadView();
		initUI();
		pageIndex = 1;
		String page = Integer.toString(pageIndex);
		JSONObject params;
		// The intent must carry cityName, because equals is called on it here and in every later
		// search.
		if (cityName.equals("全国")) {
			params = VolleyUtil.getSearchParams(proType, "", "", page);
		} else {
			params = VolleyUtil.getSearchParams(proType, cityName, "", page);
		}
		isLoadMore = true;
		isNetConnection(typeUrl, params);
	}

	/**
	 * Static so that static code and listeners can trigger a search. When offline, one
	 * NoWifiDialog is reused until onCreate or onDestroy clears it. FLAG records which screen
	 * showed it.
	 */
	private static void isNetConnection(String url, JSONObject params) {
		// When online, the request goes to VolleyNetWork.getProTypeDetailsData with this screen's
		// context. Otherwise the single offline dialog is created once and shown again on each
		// later call.
		NetworkConnectedUtils connected = new NetworkConnectedUtils(mContext);
		if (connected.isNetworkConnected()) {
			VolleyNetWork.getProTypeDetailsData(mContext, url, params);
		} else {
			NoWifiDialog.FLAG = "ProTypeDetailsActivity";
			if (noWifiDialog == null) {
				noWifiDialog = new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			noWifiDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the loading dialog that an earlier request left open before sending a new page-1
		// search.
		if (VolleyNetWork.loadingDialog != null) {
			VolleyNetWork.loadingDialog.cancel();
			VolleyNetWork.loadingDialog = null;
		}
		// proType and cityName keep the popup choices, so the reload matches the title.
		pageIndex = 1;
		isLoadMore = false;
		String page = Integer.toString(pageIndex);
		if (cityName.equals("全国")) {
			isNetConnection(typeUrl, VolleyUtil.getSearchParams(proType, "", "",
					page));
		} else {
			isNetConnection(typeUrl, VolleyUtil.getSearchParams(proType,
					cityName, "", page));
		}
	}

	/**
	 * When data is empty the list is only hidden, and the previous adapter stays attached. The row
	 * listener is set again on every call, replacing the earlier one.
	 */
	public static void initListView() {
		// ListView adapter
		if (data == null || data.size() == 0) {
			detailLv.setVisibility(View.INVISIBLE);
		} else {
			detailLv.setVisibility(View.VISIBLE);
			xListViewAdapter = new XListViewAdapter(mContext, data);
			detailLv.setAdapter(xListViewAdapter);
		}
		// listView item click
		detailLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				/*position-1,because listview has header*/
				Intent aIntent = new Intent(mContext, ResourceDetailsActivity.class);
				// Position 0 is the header row, so with three items, positions 1 to 3 map to data
				// indices 0 to 2.
				aIntent.putExtra("proBean", data.get(position - 1));
				aIntent.putExtra("activity", "ProTypeDetailsActivity");
				aIntent.putExtra("cityName", cityName);
				mContext.startActivity(aIntent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any refresh or load-more runnables still waiting out their 2000 ms delay, so none
		// of them fires after the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
		if (noWifiDialog != null) {
			noWifiDialog.cancel();
			noWifiDialog = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (requestQueue != null) {
			// The filter accepts every request, so all requests in the queue are cancelled.
			requestQueue.cancelAll(new RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
	}

	// 初始化头部布局
	private void initHeadView() {
		relaProType = (RelativeLayout) findViewById(R.id.id_protype_rela_title);
		relaCity = (RelativeLayout) findViewById(R.id.id_protype_rela_right);
		tvProType = (TextView) findViewById(R.id.id_protype_tv_rela_title);
		tvCity = (TextView) findViewById(R.id.id_protype_tv_rela_right);
		imgType = (ImageView) findViewById(R.id.id_protype_img_rela_title);
		imgCity = (ImageView) findViewById(R.id.id_protype_img_rela_right);
		tvProType.setText("示例商城-" + proType);
		tvCity.setText(cityName);
		// Both title areas, and later search and back, send clicks to this activity, and onClick
		// dispatches on the view id.
		relaProType.setOnClickListener(this);
		relaCity.setOnClickListener(this);
	}

	private void initUI() {
		noInfor = (LinearLayout) findViewById(R.id.no_infor);
		search = (LinearLayout) findViewById(R.id.id_ll_search);
		back = (LinearLayout) findViewById(R.id.id_protype_ll_back);
		detailLv = (XListView) findViewById(R.id.pro_type_listview);
		// Enables the footer pull that calls onLoadMore.
		detailLv.setPullLoadEnable(true);
		detailLv.setXListViewListener(this);
		search.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	// 设置弹出框等点击事件
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Back goes to MainActivity with page 0 and finishes this screen instead of returning down
		// the stack.
		case R.id.id_protype_ll_back:
			Intent mainIntent = new Intent(ProTypeDetailsActivity.this,
					MainActivity.class);
			mainIntent.putExtra("page", 0);
			startActivity(mainIntent);
			finish();
			break;
		case R.id.id_protype_rela_title:
			imgType.setImageResource(R.drawable.region_nor_2x);
			// 弹出窗口
			showTypeWindow(v);
			imgType.setImageResource(R.drawable.region_nor_2x);
			break;
		case R.id.id_protype_rela_right:
			imgCity.setImageResource(R.drawable.region_nor_2x);
			// 弹出窗口
			showCityWindow(v);
			imgCity.setImageResource(R.drawable.region_nor_2x);
			break;
		// The current proType and cityName are handed to SearchActivity so the search starts with
		// the same filter.
		case R.id.id_ll_search:
			Intent aIntent = new Intent(ProTypeDetailsActivity.this,
					SearchActivity.class);
			aIntent.putExtra("proType", proType);
			aIntent.putExtra("cityName", cityName);
			startActivity(aIntent);
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void showCityWindow(View v) {
		/*
		 * 判断是否已经创建了布局文件，若已经创建了就不用再创建了，不做处理，为空时，就创建一个
		 */
		if (cityPopupWindow == null) {
			// 找到布局文件
			cityGroupList = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popup_city_group_list, null);
			// 使用找到的布局文件在找控件
			lvCityGroup = (ListView) cityGroupList
					.findViewById(R.id.popup_city_group_lv);
		}
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// 添加数据：城市列表未到时也建一个（空的）弹窗
		if (cityPopupWindow == null || cityData.size() > 0) {
			// The adapter and window are rebuilt whenever cityData has entries, so each opening
			// shows the current list. The first opening with an empty list still builds a window,
			// so the calls below never see a null window. Width is a quarter of the screen, for
			// example 1080 / 4 = 270.
			PopupCityAdapter cityAdapter = new PopupCityAdapter(mContext,
					cityData);
			lvCityGroup.setAdapter(cityAdapter);
			// 初始化popupwindow
			int width = wm.getDefaultDisplay().getWidth() / 4;
			cityPopupWindow = new PopupWindow(cityGroupList, width,
					LayoutParams.WRAP_CONTENT);
		}
		// 必选添加
		cityPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				imgCity.setImageResource(R.drawable.nuregion_nor_2x);
			}
		});
		// 获取焦点
		cityPopupWindow.setFocusable(true);
		// 可触摸
		cityPopupWindow.setOutsideTouchable(true);
		// 设置默认空的背景
		cityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		/*
		 * 获取窗口的宽高 调整popupwindow的位置
		 */
		WindowManager manager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// The offset, measured from the anchor's left edge, is half the screen width minus half
		// the popup width: with a 1080-wide screen and a 270-wide popup, 540 - 135 = 405.
		int xPos = manager.getDefaultDisplay().getWidth()
				/ 2
				- cityPopupWindow.getWidth()
				/ 2;
		/* 显示popupwindow */
		cityPopupWindow.showAsDropDown(v, xPos, 0);
		// 给listview中的控件添加点击事件
		lvCityGroup.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// 改变text值
				tvCity.setText(cityData.get(position));
				cityName = cityData.get(position);
				pageIndex = 1;
				String page = Integer.toString(pageIndex);
				JSONObject params;
				if (cityName.equals("全国")) {
					params = VolleyUtil.getSearchParams(proType, "", "", page);
				} else {
					params = VolleyUtil.getSearchParams(proType, cityName, "",
							page);
				}
				// A new city restarts the list at page 1 with the same type.
				isLoadMore = false;
				isNetConnection(typeUrl, params);
				if (cityPopupWindow != null) {
					imgCity.setImageResource(R.drawable.nuregion_nor_2x);
					cityPopupWindow.dismiss();
				}
			}
		});
	}

	@SuppressLint("InflateParams")
	private void showTypeWindow(View v) {
		/*
		 * 判断是否已经创建了布局文件，若已经创建了就不用再创建了，不做处理，为空时，就创建一个
		 */
		if (typePopupWindow == null) {
			// 找到布局文件
			typeGroupList = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popup_type_group_list, null, true);
			// 使用找到的布局文件在找控件
			lvTypeGroup = (ListView) typeGroupList
					.findViewById(R.id.popup_type_lv);
			// 添加数据
			typeData = DemoDate.getTypeData();
			// Built only once, because the type list comes from DemoDate and does not change while
			// the screen is open.
			PopupTypeAdapter typeAdapter = new PopupTypeAdapter(mContext,
					typeData);
			lvTypeGroup.setAdapter(typeAdapter);
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			// 初始化popupwindow
			int width = wm.getDefaultDisplay().getWidth() * 2 / 3;
			// Two thirds of the screen wide, for example 720 on a 1080 screen; the fourth argument
			// makes the window focusable.
			typePopupWindow = new PopupWindow(typeGroupList, width,
					LayoutParams.WRAP_CONTENT, true);

		}
		// 必选添加
		typePopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				Log.e("popupwindow dismiss", "popupwindow dismiss");
				imgType.setImageResource(R.drawable.nuregion_nor_2x);
			}
		});
		// 获取焦点
		typePopupWindow.setFocusable(true);
		// 可触摸
		typePopupWindow.setOutsideTouchable(true);
		// 设置默认空的背景
		typePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		/*
		 * 获取窗口的宽高 调整popupwindow的位置
		 */
		WindowManager manager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Computes (-W + 2W/3) / 2 = -W/6, which shifts the popup left of the anchor: for W =
		// 1080, (-1080 + 720) / 2 = -180.
		int xPos = (-manager.getDefaultDisplay().getWidth() + manager
				.getDefaultDisplay().getWidth() * 2 / 3) / 2;
		/* 显示popupwindow */
		typePopupWindow.showAsDropDown(v, xPos, 0);
		// 给listview中的控件添加点击事件
		lvTypeGroup.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// A new type first requests that type's city list, then resets the city label and
				// cityName to "全国" so that both agree with the search below.
				isLoadMore = false;
				/* 改变text值 */
				proType = typeData.get(position).getTypeName();
				isNetConnection(cityUrl, VolleyUtil.getCityParams(proType));
				tvProType.setText("示例商城-" + proType);
				tvCity.setText("全国");
				cityName = "全国";
				pageIndex = 1;
				String page = Integer.toString(pageIndex);
				// The search after a type change goes out with an empty city, matching the "全国"
				// label and cityName set above.
				JSONObject params = VolleyUtil.getSearchParams(proType, "", "",
						page);
				isLoadMore = false;
				isNetConnection(typeUrl, params);
				/* 将下拉框中的图片设置成没有 */
				if (typePopupWindow != null) {
					imgType.setImageResource(R.drawable.nuregion_nor_2x);
					typePopupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * Ends both the refresh header and the load-more footer, whichever one is showing, and stamps
	 * the refresh time.
	 */
	private void onLoad() {
		detailLv.stopRefresh();
		detailLv.stopLoadMore();
		detailLv.setRefreshTime("刚刚");
	}

	// XListView
	@Override
	public void onRefresh() {
		isLoadMore = false;
		pageIndex = 1;
		// The request is sent after 2000 ms, and onLoad runs right after it is queued rather than
		// when the response arrives.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				JSONObject params;
				String page = Integer.toString(pageIndex);
				if (cityName.equals("全国")) {
					params = VolleyUtil.getSearchParams(proType, "", "",
							page);
				} else {
					params = VolleyUtil.getSearchParams(proType,
							cityName, "", page);
				}
				isNetConnection(typeUrl, params);

				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// The page advances, when a network is up, before the delayed request runs. The runnable
		// reads pageIndex when it fires, so two pulls within 2000 ms both send the latest page, for
		// example 3 twice.
		if (isHaveNetworkConnected()) {
			pageIndex += 1;
		}
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				JSONObject params;
				String page = Integer.toString(pageIndex);
				if (cityName.equals("全国")) {
					params = VolleyUtil.getSearchParams(proType, "", "",
							page);
				} else {
					params = VolleyUtil.getSearchParams(proType,
							cityName, "", page);
				}
				isNetConnection(typeUrl, params);
				onLoad();
			}
		}, 2000);
	}

	/**
	 * The volume keys are consumed and do nothing. Back opens MainActivity on page 0 and finishes
	 * this screen. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:

			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:

			break;
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.setClass(mActivity, MainActivity.class);
			intent.putExtra("page", 0);
			startActivity(intent);
			mActivity.finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// The default handling runs first, then MainActivity is started on page 0, matching the
		// back key in onKeyDown.
		super.onBackPressed();
		Intent aIntent = new Intent(mActivity, MainActivity.class);
		aIntent.putExtra("page", 0);
		mContext.startActivity(aIntent);
		mActivity.finish();
	}

}
