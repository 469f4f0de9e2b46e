/*
 * Shows one order received as a serialized MyOrderBean under the "order" extra: header fields in
 * TextViews and its trade detail lines in a ListView. The manager icon, the manager text and the
 * seller row each open a new CallingDialog, with a name in data[0] and a phone number in data[1].
 * Both back views and the system back key start a new MyOrderActivity and finish this one.
 */
package com.sysaria.tewoodemo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaria.adapter.MyOrderDetailListViewAdapter;
import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.bean.MyOrderBean;
import com.sysaria.bean.OrderTradeDetail;
import com.sysaria.views.CallingDialog;

import java.util.ArrayList;

/**
 * 
 * 订单详情页
 * 
 *接收从“我的订单”跳转过来的数据
 */
public class OrderDetailActivity extends BaseActivity{

	private ImageView back;
	private LinearLayout llBack;
	private TextView dingdan;
	private TextView date;
	private TextView totalPrice;
	private TextView totalWeight;
	private TextView sellerFirm;
	private TextView call;
	private ImageView callManager;
	private LinearLayout callSeller;
	/**
	 * Starts as an empty list, so the adapter still gets a list when no order was passed;
	 * otherwise it is replaced by the order's own list.
	 */
	private ArrayList<OrderTradeDetail> detailList=new ArrayList<OrderTradeDetail>();
	private ListView mListView;
	private CallingDialog mCallingDialog;
	private MyOrderBean data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_detail);
		SysariaApplication.getInstance().addActivity(this);
		// This is null when the extra is missing; initUI then leaves the texts as the layout sets
		// them.
		data=(MyOrderBean)getIntent().getSerializableExtra("order");
		initUI();
	}
	
	private void initUI() {
		date=(TextView)findViewById(R.id.order_detail_data);
		dingdan=(TextView)findViewById(R.id.order_detail_dingdan);
		totalPrice=(TextView)findViewById(R.id.order_detail_total_price);
		totalWeight=(TextView)findViewById(R.id.order_detail_total_weight);
		sellerFirm=(TextView)findViewById(R.id.order_detail_seller_firm);
		call=(TextView)findViewById(R.id.order_detail_tv_call_manager);
		back=(ImageView)findViewById(R.id.id_order_detail_back);
		llBack=(LinearLayout)findViewById(R.id.order_ll_back);
		if(data!=null){
			date.setText(data.getDate());
			dingdan.setText(data.getOrderKey());
			totalPrice.setText(data.getTotal());
			totalWeight.setText(data.getTotalWeight());
			sellerFirm.setText(data.getSellerName());
			detailList=data.getTradeDetailList();
		}
		callManager=(ImageView)findViewById(R.id.order_detail_img_call_manager);
		callSeller=(LinearLayout)findViewById(R.id.order_detail_call_seller);
		mListView=(ListView)findViewById(R.id.order_detail_list);
		// The adapter has to be built after the null check, because detailList may have just been
		// replaced by the order's list.
		MyOrderDetailListViewAdapter mAdapter=new MyOrderDetailListViewAdapter(this, detailList);
		mListView.setAdapter(mAdapter);
		back.setOnClickListener(this);
		llBack.setOnClickListener(this);
		call.setOnClickListener(this);
		callManager.setOnClickListener(this);
		callSeller.setOnClickListener(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true swallows the volume keys.
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Built on every click but used only by the two back cases.
		Intent myOrderIntent=new Intent(OrderDetailActivity.this, MyOrderActivity.class);
		switch (v.getId()) {
		case R.id.order_ll_back:
			startActivity(myOrderIntent);
			finish();
			break;
		case R.id.id_order_detail_back://返回到订单页面
			startActivity(myOrderIntent);
			finish();
			break;
		case R.id.order_detail_img_call_manager://打电话给采购经理
			// A new dialog is made on every tap, and the field then holds only the latest one.
			mCallingDialog=new CallingDialog(OrderDetailActivity.this);
			mCallingDialog.data[0]=data.getBuyManagerName();
			mCallingDialog.data[1]=data.getBuyManagerMobileNum();
			mCallingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCallingDialog.show();
			break;
		case R.id.order_detail_tv_call_manager:
			mCallingDialog=new CallingDialog(OrderDetailActivity.this);
			mCallingDialog.data[0]=data.getBuyManagerName();
			mCallingDialog.data[1]=data.getBuyManagerMobileNum();
			mCallingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCallingDialog.show();
			break;
		case R.id.order_detail_call_seller://打电话给供应商
			mCallingDialog=new CallingDialog(OrderDetailActivity.this);
			// The seller call uses the seller contact name and the seller mobile number instead of
			// the buy manager fields.
			mCallingDialog.data[0]=data.getSelContacts();
			mCallingDialog.data[1]=data.getSelMenMobile();
			mCallingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCallingDialog.show();
			break;


		default:
			break;
		}
	}
	@Override
	public void onBackPressed(){//按了系统带的返回 ，跳至订单页面
		// The default back handling finishes this activity; the order list then starts fresh,
		// clearing its data and requesting again.
		super.onBackPressed();
		Intent myOrderIntent=new Intent(OrderDetailActivity.this, MyOrderActivity.class);
		startActivity(myOrderIntent);
		finish();
	}

}
