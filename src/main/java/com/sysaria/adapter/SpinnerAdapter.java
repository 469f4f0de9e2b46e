/*
 * String spinner rows use spinner_item with text in id_spinner_item_tv_title; BaseAdapter's
 * getDropDownView supplies drop-down rows by calling getView.
 */
package com.sysaria.adapter;

import android.content.Context;

import com.sysaria.tewoodemo.R;

import java.util.List;

/**
 * 精准订购里品种下拉框的适配器
 */
public class SpinnerAdapter extends PopupCityAdapter implements android.widget.SpinnerAdapter {

	public SpinnerAdapter(Context mContext, List<String> mData) {
		super(mContext, mData, R.layout.spinner_item, R.id.id_spinner_item_tv_title);
	}

}
