/*
 * Defines how a wheel widget gets the view for each item, possibly reusing a cached view, plus an
 * empty-slot view, the item count, and observers for data changes.
 */
package com.sysaria.citywheel.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	public View getItem(int index, View cachedView, ViewGroup parent);
	
	
	public View getEmptyItem(View cachedView, ViewGroup parent);
	
	
	public int getItemsCount();
	
	
	public void registerDataSetObserver(DataSetObserver observer);
	
	public void unregisterDataSetObserver(DataSetObserver observer);
	
}
