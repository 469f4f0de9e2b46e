/*
 * Drives an image pager with a row of dots and an optional timed auto-advance. onCreateView must
 * run before anything else, because setData, setWheel and setTime use the pager, the dot layout
 * and the handler created there. setCycle has to be called before setData, since setData reads
 * isCycle to decide which views become pages. The views list is expected to hold infos.size() + 2
 * entries in both modes. Page changes update currentPosition and the dots. When scrolling settles,
 * jumpFromCopy moves a landing on a copy page to its real page, and wheelRunnable keeps reposting
 * itself every time milliseconds.
 */
package com.sysaria.cycleviewpager;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sysaria.bean.ADInfo;
import com.sysaria.tewoodemo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播（平台Fragment，在布局中用<fragment>声明）。
 * 循环时views为[最后一张的副本, 第1张..第N张, 第一张的副本]，滑到副本上就无动画地跳回对应的真实页；
 * 点击回调的position从1开始，对应infos.get(position-1)。
 */
public class CycleViewPager extends Fragment {

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<ImageView> indicators = new ArrayList<ImageView>();
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ADInfo> infos;
	private ImageCycleViewListener mListener;
	private CycleViewPagerHandler handler;
	// 是否循环、是否自动轮播、是否正在被拖动
	private boolean isCycle, isWheel, isDragging;
	// 轮播间隔（毫秒）
	private int time = 5000;
	private int currentPosition;

	// 轮播图片点击回调
	public interface ImageCycleViewListener {
		public void onImageClick(ADInfo info, int position, View imageView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		// setWheel and setTime reach this handler through startWheel, so calling them before
		// onCreateView finds it null.
		handler = new CycleViewPagerHandler(getActivity());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Holds the ViewPager page index, copy pages included.
				currentPosition = position;
				setIndicator(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Auto-advance is skipped while isDragging is true. The copy-page correction waits
				// until the pager is idle so that it does not interrupt a scroll in progress.
				isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					jumpFromCopy();
				}
			}
		});
		return view;
	}

	public void setCycle(boolean cycle) {
		isCycle = cycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * 设置轮播数据：views比infos多首尾两个副本
	 */
	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		// The list and listener are kept by reference, and click handlers read infos at the time
		// of the click.
		infos = list;
		mListener = listener;
		imageViews.clear();
		final int count = list.size();
		// 不循环时不显示首尾副本
		int start = isCycle ? 0 : 1;
		int end = isCycle ? views.size() : views.size() - 1;
		for (int i = start; i < end; i++) {
			// 副本对应的真实位置：0→N，N+1→1
			final int position = i == 0 ? count : (i == count + 1 ? 1 : i);
			// For example, with 3 images the views list holds 5 entries. In cycle mode, i = 0 maps
			// to position 3, i = 4 maps to 1, and the rest map to themselves. Without cycling,
			// only i = 1..3 become pages 0..2.
			ImageView imageView = views.get(i);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is 1-based, so position - 1 indexes infos.
					mListener.onImageClick(infos.get(position - 1), position, v);
				}
			});
			imageViews.add(imageView);
		}

		// 圆点指示器
		indicators.clear();
		indicatorLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Adds one dot per info, not per page, so each copy page shares the dot of the image it
		// copies.
		for (int i = 0; i < count; i++) {
			View dot = inflater.inflate(R.layout.view_cycle_viewpager_indicator, indicatorLayout, false);
			indicators.add((ImageView) dot.findViewById(R.id.image_indicator));
			indicatorLayout.addView(dot);
		}

		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = imageViews.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Cycle mode starts on page 1, because page 0 is the copy of the last image. The jump is
		// made without animation.
		currentPosition = isCycle ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		// Sets the dots here as well, so they are correct on first display.
		setIndicator(currentPosition);
	}

	/**
	 * 设置是否自动轮播
	 */
	public void setWheel(boolean wheel) {
		isWheel = wheel;
		// startWheel always clears the pending tick first, so turning auto-advance off stops it.
		startWheel();
	}

	/**
	 * 设置轮播间隔（毫秒）
	 */
	public void setTime(int time) {
		this.time = time;
		// The new interval takes effect at once: the pending tick is removed and, if auto-advance
		// is on, posted again with the new time.
		startWheel();
	}

	/**
	 * 圆点指示器居中显示（默认靠右）
	 */
	public void setIndicatorCenter() {
		// The cast requires indicatorLayout's layout params to be RelativeLayout.LayoutParams.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
		params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The runnable reposts itself, so removing it here is what stops the ticks once the
		// fragment is destroyed.
		handler.removeCallbacks(wheelRunnable);
	}

	private void startWheel() {
		// Removing before posting keeps at most one tick queued, no matter how often setWheel or
		// setTime are called.
		handler.removeCallbacks(wheelRunnable);
		if (isWheel) {
			handler.postDelayed(wheelRunnable, time);
		}
	}

	private Runnable wheelRunnable = new Runnable() {
		@Override
		public void run() {
			int count = imageViews.size();
			// With the user dragging or fewer than two pages, this tick does nothing but still
			// reposts, so advancing resumes on a later tick.
			if (!isDragging && count > 1) {
				if (isCycle && currentPosition >= count - 1) {
					// 停在了第一张的副本上（滑动结束前没有跳回），先跳回真实的第一张
					jumpFromCopy();
				} else {
					// The modulo wraps the last page back to 0 when not cycling, for example page
					// 2 of 3 goes to 0. In cycle mode this branch runs only below count - 1, so it
					// never wraps.
					viewPager.setCurrentItem((currentPosition + 1) % count, true);
				}
			}
			handler.postDelayed(this, time);
		}
	};

	/**
	 * 循环时，停在首尾副本上就无动画地跳到对应的真实页
	 */
	private void jumpFromCopy() {
		int count = imageViews.size();
		// Cycle mode needs at least one real page between the two copies. Outside cycle mode there
		// are no copies.
		if (!isCycle || count < 3) {
			return;
		}
		// Page 0 copies the last image, which is real page count - 2. The last page copies the
		// first image, which is real page 1. The jump has no animation, so the switch is not seen.
		if (currentPosition == 0) {
			viewPager.setCurrentItem(count - 2, false);
		} else if (currentPosition == count - 1) {
			viewPager.setCurrentItem(1, false);
		}
	}

	/**
	 * 选中的圆点用icon_point_pre，其余用icon_point
	 */
	private void setIndicator(int position) {
		int count = indicators.size();
		if (count == 0) {
			return;
		}
		// 页面位置换算成第几张图（0开始）
		int index = isCycle ? (position - 1 + count) % count : position;
		for (int i = 0; i < count; i++) {
			indicators.get(i).setImageResource(i == index ? R.drawable.icon_point_pre : R.drawable.icon_point);
		}
	}
}
