/*
 * Shows a pull-to-refresh list filtered by product type and delivery period, and loads it through
 * VolleyNetWork.getJiCaiData. Filters come from two Spinners or from two PopupWindows opened by
 * the header labels; each pick stores the label in strType or strDate, resets the page to 1,
 * rebuilds the URL from baseUrl with an encoded type parameter and a jhq period code, and sends it
 * through isNetConnection. Refresh and load-more rebuild the same URL after a 2 second delay,
 * load-more adding the page number and setting flag to "more". onStop cancels requests tagged
 * "jicai", and onDestroy drops pending delayed work and the no-network dialog.
 */
package com.sysaria.tewoodemo;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysaria.adapter.JiCaiXListViewAdapter;
import com.sysaria.adapter.PopupCityAdapter;
import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.bean.JiCaiBean;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.NoWifiDialog;
import com.sysaria.views.XListView;
import com.sysaria.views.XListView.IXListViewListener;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 集采列表界面
 * 
 */
public class TewoojicaiActivity extends BaseActivity implements
		IXListViewListener {

	/**
	 * Static, so the lists outlive one instance of this screen; initData clears them before
	 * refilling so a second onCreate does not duplicate entries.
	 */
	public static ArrayList<String> typeData = new ArrayList<String>();
	/**
	 * Order matters: a label's index here is its jhq code (0 = all periods, 1 = one week … 4 = two
	 * months), which the date popup and refresh/load-more rely on.
	 */
	public static ArrayList<String> dateData = new ArrayList<String>();
	public static JiCaiXListViewAdapter mAdapter;
	private ImageView back, one, two;
	/**
	 * Every request URL starts from this; filters append a query string, and load-more appends the
	 * page number before it.
	 */
	public static String baseUrl = SysariaUtils.appUrl + "app/service/gather/";
	private TextView tvType, tvDate;
	private Spinner type, date;
	/**
	 * Spinner labels; strType is compared against the first one, "全部品种", to decide whether a type
	 * parameter is sent at all.
	 */
	private String[] typeItems = { "全部品种", "冷轧", "热轧", "涂镀", "带钢", "线螺" };
	private String[] dateItems = { "全部交货期", "一周内", "半个月内", "一个月内", "两个月内" };
	private static Context mContext;

	private PopupWindow typePopupWindow, datePopupWindow;
	public static View typeGroupList, dateGroupList;
	public static ListView lvTypeGroup, lvDateGroup;
	/**
	 * strType and strDate hold the chosen labels and stay "" until something is picked; url is
	 * rebuilt from them on every request.
	 */
	private String url = "", strType = "", strDate = "";
	/**
	 * Page number; every filter change or refresh sets it back to 1, and only onLoadMore
	 * increments it.
	 */
	private int index = 1;
	public static NoWifiDialog noWifiDialog;
	public static ArrayList<JiCaiBean> data = new ArrayList<JiCaiBean>();
	/**
	 * Passed to getJiCaiData with every request: "" for a fresh first page, "more" for a following
	 * page.
	 */
	public static String flag = "";
	/**
	 * Each Spinner selection flips one of these, so the arrow image alternates between
	 * selectdrop_2x and selectdrop_nor_2x on successive picks.
	 */
	private boolean flag1 = false, flag2 = false;
	public static XListView xListView;
	private LinearLayout llBack;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_tewoojicai);
		SysariaApplication.getInstance().addActivity(this);
		mHandler = new Handler();
		// mContext is static and is replaced here, so isNetConnection and the popups always use
		// the newest instance.
		mContext = this;
		// Cleared so the first offline request builds a new dialog on this instance rather than
		// reusing one tied to an earlier screen.
		noWifiDialog = null;
		initData();
		initUI();
		// With no filter chosen yet the first request carries an empty period: baseUrl + "?jhq=".
		isNetConnection(baseUrl + "?jhq=");
	}

	/**
	 * Sends the request only when a network is up. Otherwise it shows one shared NoWifiDialog,
	 * created on first use by each new screen and reused after that. FLAG records which screen
	 * opened the dialog.
	 */
	private static void isNetConnection(String url) {
		if (new NetworkConnectedUtils(mContext).isNetworkConnected()) {
			VolleyNetWork.getJiCaiData(mContext, flag, url);
		} else {
			NoWifiDialog.FLAG = "TewoojicaiActivity";
			if (noWifiDialog == null) {
				noWifiDialog = new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			noWifiDialog.show();

		}
	}

	/**
	 * Fills the popup lists with the same labels, in the same order, as the Spinner arrays.
	 */
	private void initData() {
		typeData.clear();
		dateData.clear();
		typeData.add("全部品种");
		typeData.add("冷轧");
		typeData.add("热轧");
		typeData.add("涂镀");
		typeData.add("带钢");
		typeData.add("线螺");

		dateData.add("全部交货期");
		dateData.add("一周内");
		dateData.add("半个月内");
		dateData.add("一个月内");
		dateData.add("两个月内");
	}

	private void initUI() {
		one = (ImageView) findViewById(R.id.id_image_spread_one);
		two = (ImageView) findViewById(R.id.id_image_spread_two);
		tvType = (TextView) findViewById(R.id.id_jicai_tv_type);
		tvDate = (TextView) findViewById(R.id.id_jicai_tv_date);
		llBack = (LinearLayout) findViewById(R.id.jicai_ll_back);
		back = (ImageView) findViewById(R.id.id_img_back);
		type = (Spinner) findViewById(R.id.id_jicai_sp_type);
		date = (Spinner) findViewById(R.id.id_jicai_sp_date);
		xListView = (XListView) findViewById(R.id.jicai_xlistview);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		tvType.setOnClickListener(this);
		tvDate.setOnClickListener(this);
		back.setOnClickListener(this);
		llBack.setOnClickListener(this);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, typeItems);
		ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, dateItems);
		index = 1;
		type.setAdapter(typeAdapter);
		date.setAdapter(dateAdapter);

		// With strDate still "" the switch leaves str as "", which is not "0", so picking 全部品种
		// yields baseUrl + "?jhq=" with an empty value.
		type.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (flag1) {
					one.setImageResource(R.drawable.selectdrop_2x);
					flag1 = false;
				} else {
					one.setImageResource(R.drawable.selectdrop_nor_2x);
					flag1 = true;
				}
				index = 1;
				url = baseUrl + Integer.toString(index);
				strType = typeItems[pos];
				Log.e("strDate is ", "-------" + strDate);
				Log.e("strType is ", "-------" + strType);
				String str = "";
				// Maps the period label to its jhq code; 全部交货期 gives "0", which means no jhq
				// parameter is added.
				switch (strDate) {
				case "一周内":
					str = "1";
					break;
				case "半个月内":
					str = "2";
					break;
				case "一个月内":
					str = "3";
					break;
				case "两个月内":
					str = "4";
					break;
				case "全部交货期":
					str = "0";
					break;
				default:
					break;
				}
				if (strType.equals("全部品种")) {
					if (str.equals("0")) {
						url = baseUrl;
					} else {
						url = baseUrl + "?jhq=" + str;
					}
				} else {
					if (str.equals("0")) {
						url = baseUrl + "?type=" + toURLEncoded(strType);
					} else {
						url = baseUrl + "?type=" + toURLEncoded(strType)
								+ "&jhq=" + str;
					}
				}
				flag = "";
				isNetConnection(url);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		date.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (flag2) {
					two.setImageResource(R.drawable.selectdrop_2x);
					flag2 = false;
				} else {
					two.setImageResource(R.drawable.selectdrop_nor_2x);
					flag2 = true;
				}
				index = 1;
				url = baseUrl + Integer.toString(index);
				// The date is read from dateItems by position, then mapped to a code just as in
				// the type listener; e.g. pos 2 "半个月内" with strType "冷轧" gives baseUrl + "?type="
				// + encoded type + "&jhq=2".
				strDate = dateItems[pos];
				Log.e("strDate is ", "-------" + strDate);
				Log.e("strType is ", "-------" + strType);
				String str = "";
				switch (strDate) {
				case "一周内":
					str = "1";
					break;
				case "半个月内":
					str = "2";
					break;
				case "一个月内":
					str = "3";
					break;
				case "两个月内":
					str = "4";
					break;
				case "全部交货期":
					str = "0";
					break;
				default:
					break;
				}
				if (str.equals("0")) {
					if (strType.equals("全部品种")) {
						url = baseUrl;
					} else {
						url = baseUrl + "?type=" + toURLEncoded(strType);
					}
				} else {
					if (strType.equals("全部品种")) {
						url = baseUrl + "?jhq=" + str;
					} else {
						url = baseUrl + "?type=" + toURLEncoded(strType)
								+ "&jhq=" + str;
					}
				}
				flag = "";
				isNetConnection(url);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed by returning true, so they never reach the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Returns "" for null, empty or failing input, so callers always get a string to append.
	 */
	public static String toURLEncoded(String paramString) {
		if (paramString == null || paramString.equals("")) {
			Log.e("toURLEncoded error:", paramString);
			return "";
		}
		try {
			// The byte round trip uses the platform default charset; on Android that is UTF-8, so
			// the text is unchanged before URLEncoder percent-encodes it (spaces become "+").
			String str = new String(paramString.getBytes(), "UTF-8");
			str = URLEncoder.encode(str, "UTF-8");
			return str;
		} catch (Exception localException) {
			Log.e("toURLEncoded error:" + paramString, localException.toString());
		}
		return "";
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops every request queued under the "jicai" tag once the screen is no longer visible.
		SysariaApplication.getHttpQueues().cancelAll("jicai");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending delayed refresh or load-more runnables so they cannot run after the
		// screen is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		if (noWifiDialog != null) {
			noWifiDialog.cancel();
			noWifiDialog = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Both back paths reopen MainActivity with extra "page" = 2 and finish this screen.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("page", 2);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent(this, MainActivity.class);
		switch (v.getId()) {
		case R.id.jicai_ll_back:
			intent.putExtra("page", 2);
			startActivity(intent);
			finish();
			break;
		case R.id.id_img_back:
			intent.putExtra("page", 2);
			startActivity(intent);
			finish();
			break;
		case R.id.id_jicai_tv_type:
			// The arrow is set to the open state around showing the popup; the popup's dismiss
			// listener sets it back to the closed image.
			one.setImageResource(R.drawable.selectdrop_2x);
			showTypeWindow(v);
			one.setImageResource(R.drawable.selectdrop_2x);
			break;
		case R.id.id_jicai_tv_date:
			two.setImageResource(R.drawable.selectdrop_2x);
			showDateWindow(v);
			two.setImageResource(R.drawable.selectdrop_2x);
			break;
		default:
			break;
		}

	}

	@SuppressLint("InflateParams")
	private void showTypeWindow(View v) {
		// The list view is inflated once; later calls reuse typeGroupList and lvTypeGroup but
		// still build a fresh PopupWindow below.
		if (typePopupWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			typeGroupList = mLayoutInflater.inflate(
					R.layout.popup_city_group_list, null);
			lvTypeGroup = (ListView) typeGroupList
					.findViewById(R.id.popup_city_group_lv);
		}
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Each pass builds a new adapter and window around the same view, so only the last window
		// stays in typePopupWindow; its width is a third of the screen, e.g. 1080 px gives 360.
		for (int i = 0; i < typeData.size(); i++) {
			PopupCityAdapter typeAdapter = new PopupCityAdapter(mContext,
					typeData);
			lvTypeGroup.setAdapter(typeAdapter);
			int width = wm.getDefaultDisplay().getWidth() / 3;
			typePopupWindow = new PopupWindow(typeGroupList, width,
					LayoutParams.WRAP_CONTENT);

		}

		typePopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						one.setImageResource(R.drawable.selectdrop_nor_2x);
					}
				});

		typePopupWindow.setFocusable(true);
		typePopupWindow.setOutsideTouchable(true);
		// A background is set so that, being focusable and outside-touchable, the popup dismisses
		// on an outside touch or back press.
		typePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// 设置Window显示的位置
		int xPos = -typePopupWindow.getWidth() / 16;

		// Shifted left by a sixteenth of its width: 360 px gives (-360)/16 = -22 after integer
		// truncation.
		typePopupWindow.showAsDropDown(v, xPos, 0);

		// Re-registered each time the popup opens, so the handler always sees the current strDate.
		lvTypeGroup.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				strType = typeData.get(pos);
				tvType.setText(strType);
				index = 1;
				url = baseUrl + Integer.toString(index);
				Log.e("strDate is ", "-------" + strDate);
				Log.e("strType is ", "-------" + strType);
				String str = "";
				// Unlike the Spinners, 全部交货期 maps to "" here, and an unset strDate also leaves "",
				// so both send no jhq parameter.
				switch (strDate) {
				case "一周内":
					str = "1";
					break;
				case "半个月内":
					str = "2";
					break;
				case "一个月内":
					str = "3";
					break;
				case "两个月内":
					str = "4";
					break;
				case "全部交货期":
					str = "";
					break;
				default:
					break;
				}
				if (strType.equals("全部品种")) {
					if (str.equals("")) {
						url = baseUrl;
					} else {
						url = baseUrl + "?jhq=" + str;
					}
				} else {
					if (str.equals("")) {
						url = baseUrl + "?type=" + toURLEncoded(strType);
					} else {
						url = baseUrl + "?type=" + toURLEncoded(strType)
								+ "&jhq=" + str;
					}
				}
				flag = "";
				isNetConnection(url);
				// dismiss also fires the dismiss listener, which sets the same closed arrow image.
				if (typePopupWindow != null) {
					one.setImageResource(R.drawable.selectdrop_nor_2x);
					typePopupWindow.dismiss();
				}

			}
		});
	}

	private void showDateWindow(View v) {

		if (datePopupWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dateGroupList = mLayoutInflater.inflate(
					R.layout.popup_city_group_list, null);
			lvDateGroup = (ListView) dateGroupList
					.findViewById(R.id.popup_city_group_lv);
		}
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		for (int i = 0; i < dateData.size(); i++) {
			PopupCityAdapter typeAdapter = new PopupCityAdapter(mContext,
					dateData);
			lvDateGroup.setAdapter(typeAdapter);
			// The date popup is a quarter of the screen wide: 1080 px gives 270, and the offset
			// below is (-270)/16 = -16.
			int width = wm.getDefaultDisplay().getWidth() / 4;
			datePopupWindow = new PopupWindow(dateGroupList, width,
					LayoutParams.WRAP_CONTENT);

		}

		datePopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						two.setImageResource(R.drawable.selectdrop_nor_2x);
					}
				});

		datePopupWindow.setFocusable(true);
		datePopupWindow.setOutsideTouchable(true);
		datePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// 设置Window显示的位置
		int xPos = -datePopupWindow.getWidth() / 16;

		datePopupWindow.showAsDropDown(v, xPos, 0);

		lvDateGroup.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				strDate = dateData.get(pos);
				tvDate.setText(strDate);
				index = 1;
				url = baseUrl + Integer.toString(index);
				Log.e("strDate is ", "-------" + strDate);
				Log.e("strType is ", "-------" + strType);
				// The clicked position is the jhq code directly, since dateData keeps the period
				// order; position 0 sends no jhq.
				String s = String.valueOf(pos);
				if (s.equals("0")) {
					if (strType.equals("全部品种")) {
						url = baseUrl;
					} else {
						url = baseUrl + "?type=" + toURLEncoded(strType);
					}
				} else {
					if (strType.equals("全部品种")) {
						url = baseUrl + "?jhq=" + s;
					} else {
						url = baseUrl + "?type=" + toURLEncoded(strType)
								+ "&jhq=" + s;
					}
				}
				flag = "";
				isNetConnection(url);
				if (datePopupWindow != null) {
					two.setImageResource(R.drawable.selectdrop_nor_2x);
					datePopupWindow.dismiss();
				}

			}
		});
	}

	/**
	 * Called right after the request is issued, not when its response arrives, so the header and
	 * footer stop spinning at once.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Without a network the base class's showAlertWebserviceError runs and no request
				// or list reset happens.
				if (isHaveNetworkConnected()) {
					index = 1;
					url = baseUrl + Integer.toString(index);
					// strDate holds the period's label; jhq is its code, its place in dateData,
					// and 0 (全部交货期, or none chosen) sends no jhq.
					String jhq = String.valueOf(Math.max(dateData.indexOf(strDate), 0));
					if (jhq.equals("0")) {
						if (strType.equals("全部品种")) {
							url = baseUrl;
						} else {
							url = baseUrl + "?type=" + toURLEncoded(strType);
						}
					} else {
						if (strType.equals("全部品种")) {
							url = baseUrl + "?jhq=" + jhq;
						} else {
							url = baseUrl + "?type=" + toURLEncoded(strType)
									+ "&jhq=" + jhq;
						}
					}
					// The shared data list is emptied before the page-1 request so refreshed rows
					// are not appended to old ones.
					data.clear();
					flag = "";
					isNetConnection(url);
					onLoad();
				} else {
					showAlertWebserviceError();
				}
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isHaveNetworkConnected()) {
					index++;
					url = baseUrl + Integer.toString(index);
					// indexOf returns -1 for the unset strDate "", and max clamps it to 0, so no
					// period parameter is sent.
					String jhq = String.valueOf(Math.max(dateData.indexOf(strDate), 0));
					if (jhq.equals("0")) {
						if (strType.equals("全部品种")) {
							// Here the page number stays in the path: index 2 with 冷轧 and 一周内
							// gives baseUrl + "2?type=" + encoded type + "&jhq=1".
							url = baseUrl + Integer.toString(index);
						} else {
							url = url + "?type=" + toURLEncoded(strType);
						}
					} else {
						if (strType.equals("全部品种")) {
							url = url + "?jhq=" + jhq;
						} else {
							url = url + "?type=" + toURLEncoded(strType)
									+ "&jhq=" + jhq;
						}
					}
					// "more" tells getJiCaiData this response is a following page rather than a
					// fresh list.
					flag = "more";
					isNetConnection(url);
					onLoad();
				} else {
					showAlertWebserviceError();
				}
			}
		}, 2000);
	}
}
