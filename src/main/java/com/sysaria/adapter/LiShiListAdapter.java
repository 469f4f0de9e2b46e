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
 * 搜索历史列表，每行显示一条历史搜索词
 */
public class LiShiListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> data;

	public LiShiListAdapter(Context mContext, ArrayList<String> data) {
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
		View view = LayoutInflater.from(mContext).inflate(R.layout.lishi_listview_item, null);
		TextView lishi = (TextView) view.findViewById(R.id.lishi);
		lishi.setText(data.get(position));
		return view;
	}

}
