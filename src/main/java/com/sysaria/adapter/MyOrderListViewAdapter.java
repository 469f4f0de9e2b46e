/*
 * Shows a list of MyOrderBean orders, one inflated myorder_xlistview_item row per entry, copying
 * five string fields of each bean into five text views. The adapter keeps a reference to the
 * caller's list, not a copy, so getCount and getView reflect whatever that list holds when the
 * view asks.
 */
package com.sysaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaria.bean.MyOrderBean;
import com.sysaria.tewoodemo.R;

import java.util.ArrayList;

/**
 * 我的订单列表：下单日期、卖方公司、总价、订单号、总重量
 */
public class MyOrderListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<MyOrderBean> data;

	public MyOrderListViewAdapter(Context mContext, ArrayList<MyOrderBean> data) {
		super();
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.myorder_xlistview_item, null);
		TextView date = (TextView) view.findViewById(R.id.id_myorder_item_data);
		TextView gongsi = (TextView) view.findViewById(R.id.id_myorder_item_gongsi);
		TextView price = (TextView) view.findViewById(R.id.id_myorder_item_price);
		TextView dingdan = (TextView) view.findViewById(R.id.id_myorder_item_dingdan);
		TextView weight = (TextView) view.findViewById(R.id.id_myorder_item_weight);

		// Column mapping: order date to id_myorder_item_data, seller name to the gongsi view,
		// total price to price, order key to dingdan, and total weight to weight.
		date.setText(data.get(position).getDate());
		gongsi.setText(data.get(position).getSellerName());
		price.setText(data.get(position).getTotal());
		dingdan.setText(data.get(position).getOrderKey());
		weight.setText(data.get(position).getTotalWeight());
		return view;
	}

}
