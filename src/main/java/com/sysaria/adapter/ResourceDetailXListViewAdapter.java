/*
 * Lists ProWeightBean entries as rows showing a piece count and a weight, each with a fixed unit
 * suffix. A unit-weight label is visible on the first row only.
 */
package com.sysaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaria.bean.ProWeightBean;
import com.sysaria.tewoodemo.R;

import java.util.ArrayList;

public class ResourceDetailXListViewAdapter extends BaseAdapter {

	
	private Context mContext;
	private ArrayList<ProWeightBean> childData;
	
	public ResourceDetailXListViewAdapter(Context mContext, ArrayList<ProWeightBean> data) {
		super();
		this.mContext = mContext;
		this.childData = data;
	}

	@Override
	public int getCount() {
		return childData.size();
	}

	@Override
	public Object getItem(int position) {
		return childData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@SuppressLint({ "ViewHolder", "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.expandablelistview_child_item, null);
		TextView number = (TextView) view.findViewById(R.id.number);
		TextView weight = (TextView) view.findViewById(R.id.weight);
		TextView danzhong = (TextView) view.findViewById(R.id.dan);
		// the unit-weight label is shown only on the first row
		if(position == 0){
			danzhong.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the label's space, so later rows keep the same
			// layout as the first one.
			danzhong.setVisibility(View.INVISIBLE);
		}
		// The amount and weight are concatenated with the suffixes 件 and 吨, so a null value shows
		// as null before its suffix.
		number.setText(childData.get(position).getAmount() + "件");
		weight.setText(childData.get(position).getWeight() + "吨");
		return view;
	}

}
