/*
 * Binds a list of strings to rows of lishi_listview_item, one string per row in the lishi text
 * view.
 */
package com.sysaria.adapter;

import android.content.Context;

import com.sysaria.tewoodemo.R;

import java.util.ArrayList;

/**
 * 搜索历史列表，每行显示一条历史搜索词
 */
public class LiShiListAdapter extends PopupCityAdapter {

	public LiShiListAdapter(Context mContext, ArrayList<String> mData) {
		super(mContext, mData, R.layout.lishi_listview_item, R.id.lishi);
	}

}
