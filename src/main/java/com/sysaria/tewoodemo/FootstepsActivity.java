/*
 * Portrait screen holding a list and a type selector. Tapping the type label opens a popup list of
 * types, and choosing one shows a toast with that type and closes the popup. The popup and its
 * data are built on the first tap and reused after that. Both back controls and the back key
 * return to MainActivity with page 2 and finish this screen, and the volume keys are consumed.
 */
package com.sysaria.tewoodemo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaria.adapter.PopupCityAdapter;
import com.sysaria.adapter.PopupTypeNoIconAdapter;
import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.date.DemoDate;
import com.sysaria.views.XListView;

import java.util.ArrayList;

public class FootstepsActivity extends BaseActivity {

	private ImageView back;
	private ImageView spread;
	private TextView tvType;

	private XListView listView;
	private View typeNoIconListView;
	private PopupWindow typeNoIconPopup;
	private ListView lvTypeNoIcon;
	private PopupTypeNoIconAdapter popupTypeNoIconAdapter;
	private LinearLayout llBack;
	private Context mContext;

	/**
	 * Filled from DemoDate when the popup is first built, and read by the item click handler to
	 * build the toast text.
	 */
	private ArrayList<String> typeNoIconData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏，放在setContentView()函数前面
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		setContentView(R.layout.activity_footsteps);
		SysariaApplication.getInstance().addActivity(this);
		mContext = this;
		initUI();
	}

	private void initUI() {
		back = (ImageView) findViewById(R.id.id_img_back);
		tvType = (TextView) findViewById(R.id.id_tv_type);
		spread = (ImageView) findViewById(R.id.id_image_spread);
		listView = (XListView) findViewById(R.id.foot_xlistview);
		llBack = (LinearLayout) findViewById(R.id.footsteps_ll_back);

		// The activity itself is the click listener, so taps on these three views arrive in
		// onClick.
		llBack.setOnClickListener(this);
		back.setOnClickListener(this);
		tvType.setOnClickListener(this);
	}

	private void showPopupWindow(View parent) {
		// The popup is built only once, and later taps reuse the same popup, adapter and data
		// list.
		if (typeNoIconPopup == null) {
			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			typeNoIconListView = layoutInflater.inflate(
					R.layout.popup_type_noicon_group_list, null);
			lvTypeNoIcon = (ListView) typeNoIconListView
					.findViewById(R.id.popup_type_onicon_group_lv);

			typeNoIconData = DemoDate.getTypeNoIconData();
			PopupCityAdapter typeNoIconAdapter = new PopupCityAdapter(mContext,
					typeNoIconData);
			lvTypeNoIcon.setAdapter(typeNoIconAdapter);
			// Fixed size of 200 by 490 pixels. The width also drives the horizontal offset
			// computed below.
			typeNoIconPopup = new PopupWindow(typeNoIconListView, 200, 490);
		}
		typeNoIconPopup.setFocusable(true);
		typeNoIconPopup.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the focusable popup on
		// older Android versions, which ignore outside touches without one.
		typeNoIconPopup.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Half the screen width minus half the popup width. For example, 1080 / 2 - 200 / 2 = 440.
		// showAsDropDown treats this value as an offset from the anchor's left edge.
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- typeNoIconPopup.getWidth() / 2;
		Log.i("coder",
				"windowManager.getDefaultDisplay().getWidth()/2:"
						+ windowManager.getDefaultDisplay().getWidth() / 2);
		Log.i("coder", "popupWindow.getWidth()/2:"
				+ typeNoIconPopup.getWidth() / 2);
		Log.i("coder", "xPos:" + xPos);
		typeNoIconPopup.showAsDropDown(parent, xPos, 0);
		// The item handler is set again on every show, and position indexes typeNoIconData
		// directly.
		lvTypeNoIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				Toast.makeText(
						FootstepsActivity.this,
						"groups.get(position)"
								+ typeNoIconData.get(position),
						Toast.LENGTH_SHORT).show();
				if (typeNoIconPopup != null) {
					typeNoIconPopup.dismiss();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The base class handler runs before the view id is matched.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.id_tv_type:
			showPopupWindow(v);
			break;
		case R.id.footsteps_ll_back:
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the volume keys consumes them, while other keys get the default
		// handling.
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

	public void onBackPressed() {
		super.onBackPressed();
		Intent aIntent = new Intent(this, MainActivity.class);
		aIntent.putExtra("page", 2);
		startActivity(aIntent);
		finish();
	}
}
