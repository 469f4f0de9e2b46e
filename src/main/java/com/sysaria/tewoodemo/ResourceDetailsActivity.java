/*
 * Shows the details of one resource item passed in the launching intent, then loads its weight and
 * package rows from the network. onCreate reads the ProBean, the city name and the name of the
 * calling screen from the intent, sets up the header and text views, and calls isNetConnection.
 * isNetConnection either asks VolleyNetWork for data from url or shows a no-network dialog. The
 * context, list view and data are kept in static fields so that static methods such as
 * initListView can bind childData to the list without an instance. onBackPressed uses the stored
 * screen name to reopen the screen the user came from.
 */
package com.sysaria.tewoodemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaria.adapter.ResourceDetailXListViewAdapter;
import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.bean.ProBean;
import com.sysaria.bean.ProWeightBean;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.views.CallingDialog;
import com.sysaria.views.HeadView;
import com.sysaria.views.NoWifiDialog;

import java.util.ArrayList;

public class ResourceDetailsActivity extends BaseActivity {
	private TextView weight,
			number,
			type_name,
			price,
			manufacturer,
			material,
			standard;
	public static String proType;
	private static ListView mListView;
	private LinearLayout callPhone;
	private TextView warehouse;
	private CallingDialog mCallingDialog;

	private Activity mActivity;
	private static Context mContext;

	public static ProBean mProBean;

	/**
	 * Rows for the list. The field is static and shared, so initListView binds whatever it holds
	 * at the moment it is called.
	 */
	public static ArrayList<ProWeightBean> childData = new ArrayList<ProWeightBean>();

	/**
	 * Name of the screen that opened this one; onBackPressed matches it to decide where back
	 * leads.
	 */
	public static String activity;

	public static String cityName;

	public static String url = "http://market.example/trade-api/trade/mobile/offer/detail/search";

	private static NoWifiDialog noWifiDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_resource_details);

		SysariaApplication.getInstance().addActivity(this);

		// The static context must be set before isNetConnection and initListView run, because both
		// read it.
		mContext = this;
		noWifiDialog = null;
		mActivity = (Activity) mContext;

		HeadView.backActivity = "ResourceDetailsActivity";

		// The intent must carry a ProBean under "proBean", because proType is read from it on the
		// next lines and initUI reads it as well.
		mProBean = (ProBean) getIntent().getSerializableExtra("proBean");

		cityName = getIntent().getStringExtra("cityName");


		activity = getIntent().getStringExtra("activity");

		proType = mProBean.getProType();

		initHeadView();

		initUI();

		isNetConnection(url);
	}

	/**
	 * Checks connectivity first. With a network, the request goes to VolleyNetWork; otherwise the
	 * dialog class is told that this screen raised it, and the no-network dialog is shown.
	 */
	private static void isNetConnection(String url) {

		NetworkConnectedUtils mNetworkConnectedUtils = new NetworkConnectedUtils(
				mContext);

		if (mNetworkConnectedUtils.isNetworkConnected()) {

			VolleyNetWork.getResourceDetailsData(mContext, url);

		} else {

			// Static flag on the dialog class that names the screen which raised it.
			NoWifiDialog.FLAG = "ResourceDetailsActivity";

			// One dialog is reused across calls. onCreate clears the field, and onDestroy cancels it
			// and clears it, so each instance builds a fresh one with its own context.
			if (noWifiDialog == null) {
				noWifiDialog = new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			noWifiDialog.show();
		}
	}

	/**
	 * Builds a new adapter on each call. mListView is set in initUI, so this works only after
	 * onCreate has run.
	 */
	public static void initListView() {

		ResourceDetailXListViewAdapter mAdapter = new ResourceDetailXListViewAdapter(
				mContext, childData);
		mListView.setAdapter(mAdapter);
	}

	private void initHeadView() {

		HeadView headView = new HeadView(this);

		// Only the back control and the title are shown; the other header parts are hidden.
		headView.backIsVisible(true);
		headView.relaTileIsVisible(false);
		headView.sysariaLogoIsVisible(false);
		headView.relaRightIsVisible(false);
		headView.shareIsVisible(false);
		headView.tvTitleIsVisible(true);
		headView.reviseTitle("资源详情");
	}

	private void initUI() {

		Log.e("mProBean is :", "---------" + mProBean.getProName());

		type_name = (TextView) findViewById(R.id.id_tv_pro_type);
		price = (TextView) findViewById(R.id.id_tv_price);
		manufacturer = (TextView) findViewById(R.id.id_tv_changshang);
		material = (TextView) findViewById(R.id.id_tv_caizhi);
		standard = (TextView) findViewById(R.id.id_tv_guige);
		warehouse = (TextView) findViewById(R.id.id_tv_cangku);

		callPhone = (LinearLayout) findViewById(R.id.call_number);

		weight = (TextView) findViewById(R.id.weight);
		number = (TextView) findViewById(R.id.number_of_packages);

		mListView = (ListView) findViewById(R.id.resource_lv_number_and_weight);

		weight.setText(mProBean.getProvidedTs() + "件");
		number.setText(mProBean.getNumber() + "吨");
		type_name.setText(mProBean.getProType() + " - " + mProBean.getProName());
		price.setText(mProBean.getPrice());
		manufacturer.setText(mProBean.getManufacturer());
		material.setText(mProBean.getProMaterial());
		standard.setText(mProBean.getProStandard());
		warehouse.setText(mProBean.getWarehouseShortName());
		
		// Each tap builds a new CallingDialog. Before the dialog is shown, data[0] gets the
		// contact name and data[1] gets the phone number.
		callPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mCallingDialog = new CallingDialog(
						ResourceDetailsActivity.this);
				mCallingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				mCallingDialog.data[0] = mProBean.getManName();
				mCallingDialog.data[1] = mProBean.getManTelNum();
				mCallingDialog.show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (noWifiDialog != null) {
			noWifiDialog.cancel();
			noWifiDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Volume keys are consumed here, just as in the other screens; every other key falls
		// through to the default handling.
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onBackPressed() {


		// super finishes this screen first. The branch below then starts the screen named by
		// activity: MainActivity gets page 0, and ProTypeDetailsActivity gets the same proType and
		// cityName that this screen received. Any other value only closes this screen.
		super.onBackPressed();

		if (activity.equals("MainActivity")) {

			Intent aIntent = new Intent(mActivity, MainActivity.class);
			aIntent.putExtra("page", 0);
			mContext.startActivity(aIntent);
			mActivity.finish();

		} else if (activity.equals("ProTypeDetailsActivity")) {
			Intent aIntent = new Intent(mActivity, ProTypeDetailsActivity.class);

			aIntent.putExtra("proType", proType);
			aIntent.putExtra("cityName", cityName);

			mContext.startActivity(aIntent);
			mActivity.finish();
		}
	}
}
