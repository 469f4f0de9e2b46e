/*
 * Turns a fixed array into wheel rows. Each row is a single-line, centred, black 16sp TextView
 * with 8dp padding above and below. Positions outside the data get the same kind of view with
 * empty text. getItem and getEmptyItem both go through getTextView, which reuses the view the
 * wheel hands back for a slot. The array is set only in the constructor, so a wheel shows new data
 * by getting a new adapter.
 */
package com.sysaria.citywheel.widget.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以数组为数据的滚轮适配器，每一项是一个居中的TextView
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private Context mContext;
	private T[] items;
	private DataSetObservable mObservable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.mContext = context;
		this.items = items;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView text = getTextView(cachedView);
		// Calls toString on the element, so a null element throws. WheelView only asks for indexes
		// from 0 to getItemsCount()-1 and uses getEmptyItem for anything else.
		text.setText(items[index].toString());
		return text;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		TextView text = getTextView(cachedView);
		text.setText("");
		return text;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}

	// 复用缓存的TextView，没有就新建
	private TextView getTextView(View cachedView) {
		if (cachedView instanceof TextView) {
			return (TextView) cachedView;
		}
		// A new view is built only when the cached one is missing or is not a TextView. Styling is
		// applied only here, so a reused view keeps its styling and only its text changes.
		TextView text = new TextView(mContext);
		text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setGravity(Gravity.CENTER);
		text.setTextSize(16);
		text.setTextColor(Color.BLACK);
		text.setMaxLines(1);
		// Converts 8dp to pixels with the screen density, and the cast truncates. For example, 8 ×
		// 2.0 gives 16 px and 8 × 1.5 gives 12 px.
		int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		text.setPadding(0, padding, 0, padding);
		return text;
	}
}
