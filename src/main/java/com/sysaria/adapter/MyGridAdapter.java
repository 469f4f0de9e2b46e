/*
 * Feeds a grid from two parallel array resources: home_grid_texts gives each cell's caption and
 * the typed array home_grid_imgs its icon. Both are read once in the constructor and indexed by
 * the same position, so icon i belongs to text i.
 */
package com.sysaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaria.tewoodemo.R;

/**
 * “我的”页面的九宫格：文字和图标分别取自 home_grid_texts 和 home_grid_imgs
 */
public class MyGridAdapter extends BaseAdapter {

	private Context mContext;
	// 格子上的文字
	private String[] texts;
	// 格子上的图标
	private TypedArray imgs;

	public MyGridAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		// The cell count comes from texts alone, so every index below texts.length is also used to
		// read imgs.
		texts = mContext.getResources().getStringArray(R.array.home_grid_texts);
		imgs = mContext.getResources().obtainTypedArray(R.array.home_grid_imgs);
	}

	@Override
	public int getCount() {
		return texts.length;
	}

	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
		ImageView ivItem = (ImageView) view.findViewById(R.id.iv_item);
		TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
		// getResourceId returns the default 0 when the entry at this position is not a resource
		// reference.
		ivItem.setImageResource(imgs.getResourceId(position, 0));
		tvItem.setText(texts[position]);
		return view;
	}

}
