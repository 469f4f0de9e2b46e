package com.sysaria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用SharedPreferences保存数据
 */
public class SDcardUtils {

	private Context mContext;

	public SDcardUtils(Context context) {
		mContext = context;
	}

	// 保存数据
	public void saveDataToShared(String fileName, String key, String value) {
		SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	// 读取数据，没有时返回""
	public String readDataByKey(String fileName, String key) {
		SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}
}
