/*
 * Lists the user's orders in a pull-to-refresh XListView with paged loading, and opens an order's
 * detail screen when a row is tapped. Requests go through isNetConnection to
 * VolleyNetWork.getMyOrderData, with a no-network dialog when offline. The data list, adapter and
 * list view are static so that the static initListView can rebuild the adapter from data without
 * an instance. Refresh and load-more each wait 2 seconds on mHandler and then request url plus "/"
 * plus the page number. Refresh clears data first, while load-more keeps it. onDestroy removes
 * pending callbacks and the dialog.
 */
package com.sysaria.tewoodemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sysaria.adapter.MyOrderListViewAdapter;
import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.bean.MyOrderBean;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.views.NoWifiDialog;
import com.sysaria.views.XListView;

import java.util.ArrayList;

/**
 * 
 * 我的>>我的订单
 * 
 * 订单中的详细订单信息要从服务器领取
 * 而且分页加载，其余的在加载更多中加载
 * 
 * 下拉刷新>>上拉加载
 */
public class MyOrderActivity extends BaseActivity implements XListView.IXListViewListener{
	private ImageView back;
	private LinearLayout llBack;
	public static String url="http://steel.vendor.example/trade-api/trade/mobile/order/search";
	private static Context mContext;
	private static XListView orderListView;
	private Handler mHandler;
	private static MyOrderListViewAdapter mAdatpter;
	/**
	 * Number of the last requested page. Refresh resets it to 1, and each load-more with a network
	 * up increments it first, so the first load-more asks for page 2.
	 */
	private int index=1;
	/**
	 * Static and shared across instances. Each visit and each refresh clear it before asking for
	 * page 1, and each page is added to it.
	 */
	public static ArrayList<MyOrderBean> data=new ArrayList<MyOrderBean>();
	private static NoWifiDialog noWifiDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_order);
		SysariaApplication.getInstance().addActivity(this);
		mContext=this;
		// Forgets any dialog left in the static field by an earlier instance, so this screen
		// builds its own with its own context.
		noWifiDialog=null;
		mHandler=new Handler();
		initUI();
		// The list is emptied before the first request, so orders from an earlier visit do not
		// stay; this first request uses the bare url with no page suffix.
		data.clear();
		isNetConnection(url);
	}

	private void initUI() {
		back=(ImageView)findViewById(R.id.id_img_back);
		llBack=(LinearLayout)findViewById(R.id.my_order_ll_back);
		orderListView=(XListView)findViewById(R.id.order_xlist);
		orderListView.setPullLoadEnable(true);
		orderListView.setXListViewListener(this);
		back.setOnClickListener(this);
		llBack.setOnClickListener(this);
	}
	
	private static void isNetConnection(String url){
		if(new NetworkConnectedUtils(mContext).isNetworkConnected()){
			VolleyNetWork.getMyOrderData(mContext,url);
		} else{
			NoWifiDialog.FLAG="MyOrderActivity";
			if(noWifiDialog==null){
				noWifiDialog=new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			noWifiDialog.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending 2-second refresh or load-more runnables, so they do not run after
		// the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
		if(noWifiDialog!=null){
			noWifiDialog.cancel();
			noWifiDialog=null;
		}
	}
	/**设置listview
	 * 没有数据时提示没有订单
	 * */
	public static void initListView(){
		// When data is empty, only a toast is shown, and the list keeps whatever adapter it had
		// before.
		if(data.size()!=0){
			mAdatpter=new MyOrderListViewAdapter(mContext,data);
			orderListView.setAdapter(mAdatpter);
			orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent aIntent=new Intent(mContext, OrderDetailActivity.class);
					// The row position is reduced by one before indexing data, so position 1 maps
					// to data.get(0).
					aIntent.putExtra("order", data.get(position-1));
					mContext.startActivity(aIntent);
					((Activity)mContext).finish();
				}
			});
		}else{
			Toast.makeText(mContext, "您目前没有订单", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both back views open MainActivity with page 2.
		Intent aIntent=new Intent(MyOrderActivity.this, MainActivity.class);
		switch (v.getId()) {
		case R.id.id_img_back://返回上一级-->我的
			aIntent.putExtra("page", 2);
			startActivity(aIntent);
			finish();
			break;
		case R.id.my_order_ll_back:
			aIntent.putExtra("page", 2);
			startActivity(aIntent);
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
		
	}
	@Override
	public void onBackPressed(){//按了系统带的返回 
		super.onBackPressed();
		Intent aIntent=new Intent(MyOrderActivity.this, MainActivity.class);
		aIntent.putExtra("page", 2);
		startActivity(aIntent);
		finish();
	}
	//停止刷新的方法
	private void onLoad(){
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		orderListView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		//下拉刷新，清空list，然后重新请求第一页的数据
		 mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				// After two load-mores index is 3; refresh sets it back to 1 and requests url +
				// "/1".
				index=1;
				String newUrl=url+"/"+Integer.toString(index);
					data.clear();
					isNetConnection(newUrl);
				onLoad();
			}
		}, 2000);
		
	}
	@Override
	public void onLoadMore() {
		 mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					
					// 没有网络时不翻页，下次加载更多仍取这一页
					if(isHaveNetworkConnected()){
						index++;
					}
					String newUrl=url+"/"+Integer.toString(index);
						isNetConnection(newUrl);
					onLoad();
					
				}
			}, 2000);
		
	}

}
