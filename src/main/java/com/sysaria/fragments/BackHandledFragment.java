/*
 * Base fragment for screens that handle the back key themselves: onStart passes the fragment to
 * its host, which must implement BackHandledInterface or the cast throws.
 */
package com.sysaria.fragments;

import android.support.v4.app.Fragment;

/**
 * 需要自己处理返回键的Fragment，显示时把自己告诉所在的Activity
 */
public abstract class BackHandledFragment extends Fragment {

	/**
	 * 处理返回键，返回true表示已经处理
	 */
	public abstract boolean onBackPressed();

	@Override
	public void onStart() {
		super.onStart();
		// 告诉Activity当前显示的是哪个Fragment
		((BackHandledInterface) getActivity()).setSelectedFragment(this);
	}

}
