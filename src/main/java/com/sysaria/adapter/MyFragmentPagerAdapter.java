/*
 * Serves ViewPager pages from a fragment list the caller supplies, giving the fragment at each
 * index and using the list size as the page count.
 */
package com.sysaria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import java.util.List;

/*
 * 动态加载Fragment
 */
public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
	
	private List<Fragment> mFragmentDatas;
	private boolean isCanScroll = false;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragmentDatas) {
		super(fm);
		this.mFragmentDatas = mFragmentDatas;
	}

	

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance rather than building a new one, so the same fragment object
		// is handed back whenever the pager asks for that position again.
		return mFragmentDatas.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentDatas.size();
	}
	
   @Override
	public void destroyItem(View container, int position, Object object) {
		super.destroyItem(container, position, object);
	}


	

}
