package com.sysaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaria.tewoodemo.R;

import java.util.ArrayList;

/**
 * 不带图标的品种弹出框，每行显示一个品种名称
 */
public class PopupTypeNoIconAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mData;

	public PopupTypeNoIconAdapter(Context mContext, ArrayList<String> mData) {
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
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_type_noicon_group_item, null);
		TextView mTv = (TextView) view.findViewById(R.id.id_type_icon_popup_tv);
		mTv.setText(mData.get(position));
		return view;
	}

}
