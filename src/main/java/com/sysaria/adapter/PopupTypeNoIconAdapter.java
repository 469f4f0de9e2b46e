/*
 * Same one-string-per-row list as PopupCityAdapter, with rows from popup_type_noicon_group_item
 * and text in id_type_icon_popup_tv.
 */
package com.sysaria.adapter;

import android.content.Context;

import com.sysaria.tewoodemo.R;

import java.util.ArrayList;

/**
 * 不带图标的品种弹出框列表
 */
public class PopupTypeNoIconAdapter extends PopupCityAdapter {

	public PopupTypeNoIconAdapter(Context mContext, ArrayList<String> mData) {
		super(mContext, mData, R.layout.popup_type_noicon_group_item, R.id.id_type_icon_popup_tv);
	}

}
