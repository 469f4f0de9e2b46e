/*
 * Binds a list of strings to list rows, one string per row, with the row layout and the id of its
 * text view fixed at construction. The public constructor uses popup_city_group_item and
 * id_city_popup_tv. Subclasses pass their own pair through the protected constructor, and getView
 * inflates that layout and fills that view.
 */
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
import java.util.List;

/**
 * 弹出框里的文字列表（城市、品种、交货期），每行显示一个字符串；
 * 其他只显示一个字符串的列表（搜索历史、下拉框）换一个行布局沿用它
 */
public class PopupCityAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mData;
	private int itemLayout;
	private int textId;

	public PopupCityAdapter(Context mContext, ArrayList<String> mData) {
		this(mContext, mData, R.layout.popup_city_group_item, R.id.id_city_popup_tv);
	}

	protected PopupCityAdapter(Context mContext, List<String> mData, int itemLayout, int textId) {
		super();
		this.mContext = mContext;
		this.mData = mData;
		this.itemLayout = itemLayout;
		this.textId = textId;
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
		View view = LayoutInflater.from(mContext).inflate(itemLayout, null);
		// textId must name a TextView inside itemLayout, or findViewById returns null here.
		TextView mTv = (TextView) view.findViewById(textId);
		mTv.setText(mData.get(position));
		return view;
	}

}
