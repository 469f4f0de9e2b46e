package com.sysaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaria.tewoodemo.R;

import java.util.List;

/**
 * 精准订购里品种下拉框的适配器（BaseAdapter 已实现 android.widget.SpinnerAdapter）
 */
public class SpinnerAdapter extends BaseAdapter implements android.widget.SpinnerAdapter {

	private Context mContext;
	private List<String> mData;

	public SpinnerAdapter(Context mContext, List<String> mData) {
		super();
		this.mContext = mContext;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, null);
		TextView title = (TextView) view.findViewById(R.id.id_spinner_item_tv_title);
		title.setText(mData.get(position));
		return view;
	}

}
