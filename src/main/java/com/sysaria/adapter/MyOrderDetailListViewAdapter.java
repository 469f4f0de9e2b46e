/*
 * Builds one order-detail row per OrderTradeDetail, copying its short name, category name, product
 * name, material, spec, total price, final price, firm, amount, and total weight into ten
 * TextViews. Each getView call inflates a new row from myorder_detail_listview_item and reads
 * every value from the bean at that position.
 */
package com.sysaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaria.bean.OrderTradeDetail;
import com.sysaria.tewoodemo.R;

import java.util.ArrayList;

public class MyOrderDetailListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<OrderTradeDetail> data;
	public MyOrderDetailListViewAdapter(Context mContext, ArrayList<OrderTradeDetail> data) {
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
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with a null parent means the list does not supply layout parameters for the
		// item's root, which is why the InflateParams lint warning is suppressed.
		View view = LayoutInflater.from(mContext).inflate(R.layout.myorder_detail_listview_item, null);
		TextView cangku = (TextView)view.findViewById(R.id.id_myorder_detail_item_short_name);
		TextView type = (TextView)view.findViewById(R.id.id_myorder_detail_item_type);
		TextView name = (TextView)view.findViewById(R.id.id_myorder_detail_item_name);
		TextView caizhi = (TextView)view.findViewById(R.id.id_myorder_detail_item_caizhi);
		TextView guige = (TextView)view.findViewById(R.id.id_myorder_detail_item_guige);
		TextView totalPrice = (TextView)view.findViewById(R.id.id_myorder_detail_item_total_price);
		TextView price = (TextView)view.findViewById(R.id.id_myorder_detail_item_price);
		TextView firm = (TextView)view.findViewById(R.id.id_myorder_detail_item_firm);
		TextView jianshu = (TextView)view.findViewById(R.id.id_myorder_detail_item_jian);
		TextView totalWeight = (TextView)view.findViewById(R.id.id_myorder_detail_item_total_weight);
		
		// Each field is read through data.get(position), so position must lie between 0 and
		// getCount() minus one.
		cangku.setText(data.get(position).getShortName());
		type.setText(data.get(position).getCatgName());
		name.setText(data.get(position).getpName());
		caizhi.setText(data.get(position).getpMaterial());
		guige.setText(data.get(position).getpSpec());
		totalPrice.setText(data.get(position).getTotalPrice());
		price.setText(data.get(position).getPriceFinal());
		firm.setText(data.get(position).getpFirm());
		// The amount and the total weight are concatenated with a fixed suffix, so a null value
		// shows as the text null followed by that suffix.
		jianshu.setText(data.get(position).getAmount()+"\ufffd?");
		totalWeight.setText(data.get(position).getTotalWeight()+"\ufffd?");
		return view;
	}

}
