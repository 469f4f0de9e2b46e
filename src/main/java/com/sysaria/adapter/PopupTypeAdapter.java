/*
 * Builds one popup row per TypeBean, showing its image resource and its name, and inflates a fresh
 * row view on every call.
 */
package com.sysaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaria.bean.TypeBean;
import com.sysaria.tewoodemo.R;

import java.util.ArrayList;

public class PopupTypeAdapter extends BaseAdapter {

	private Context mConText;
	private ArrayList<TypeBean> mData;
	
	public PopupTypeAdapter(Context mConText, ArrayList<TypeBean> mData) {
		super();
		this.mConText = mConText;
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
		
		View view = LayoutInflater.from(mConText).inflate(R.layout.popup_type_group_item, null);
		ImageView mImage = (ImageView)view.findViewById(R.id.id_popup_img);
		TextView mTv = (TextView)view.findViewById(R.id.id_popup_tv);
		// getTypeImageId is passed to setImageResource, so it must be a drawable resource id; the
		// image and the label both come from the bean at the same position.
		mImage.setImageResource(mData.get(position).getTypeImageId());
		mTv.setText(mData.get(position).getTypeName());
		return view;
	}

}
