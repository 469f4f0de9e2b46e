/*
 * Draws a vertical picker. The current item sits in the middle band, with neighbours above and
 * below shifted by offset pixels while scrolling. A finger drag moves the content directly. On
 * release, a tap, a fling or a snap starts the Scroller, and computeScroll feeds its per-frame
 * progress back through doScroll, the one place where offset is turned into changes of
 * currentItem. Every change of the current item during scrolling or through setCurrentItem goes
 * through setCurrent, which reports the old and new index to each listener. Item height is
 * measured lazily from the adapter and is measured again after each new adapter.
 */
package com.sysaria.citywheel.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.sysaria.citywheel.widget.adapter.WheelViewAdapter;
import com.sysaria.tewoodemo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：中间一行是当前项，可拖动、快速滑动或点击某一项来滚动，停下时总是对齐到某一项。
 * 当前项改变时回调OnWheelChangedListener。
 */
public class WheelView extends View {

	private WheelViewAdapter mAdapter;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	// 可见条目数
	private int visibleItems = 5;
	private int currentItem;
	// 当前项偏离中间位置的像素（向下为正）
	private int offset;
	/**
	 * A value of 0 means not yet measured. getItemHeight fills it in, and setViewAdapter clears it
	 * so a new adapter's rows are measured again.
	 */
	private int itemHeight;
	// 每个可见位置缓存的条目View
	private View[] cache;
	// 中间选中行的背景
	private Drawable centerDrawable;

	private Scroller scroller;
	/**
	 * Holds the last Scroller Y seen by computeScroll. Every scroller run starts at Y 0, so the
	 * difference from this value is the distance moved in one frame.
	 */
	private int lastScrollY;
	private VelocityTracker velocityTracker;
	private float downY, lastTouchY;
	/**
	 * Set once the finger has travelled more than touchSlop from downY. If it is still false on
	 * release, the gesture is treated as a tap.
	 */
	private boolean isMoved;
	private int touchSlop, minFlingVelocity;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		setBackgroundResource(R.drawable.wheel_bg);
		centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * 设置数据，当前项回到第0项
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		// Stops any running scroll and puts the index back to 0 without calling setCurrent, so
		// listeners are not told about this reset.
		mAdapter = adapter;
		scroller.forceFinished(true);
		currentItem = 0;
		offset = 0;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		scroller.forceFinished(true);
		offset = 0;
		// Clamps the index to 0..count-1. With an empty adapter, min(index, -1) is -1 and max
		// lifts it to 0. Listeners fire only if the clamped index differs from the current one, so
		// setCurrentItem(0) right after setViewAdapter reports nothing.
		setCurrent(Math.max(0, Math.min(index, getCount() - 1)));
		invalidate();
	}

	private int getCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private void setCurrent(int index) {
		// Listeners run synchronously, inside a drag frame or a setCurrentItem call. A listener
		// such as WheelBaseActivity.onChanged can therefore replace the adapters of other wheels
		// while this one is still scrolling.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	// 条目高度取第0项（没有数据时取空条目）的自然高度
	private int getItemHeight() {
		// The row is measured with no constraints and no parent, so its height comes from its own
		// text and padding. If that height is 0, it is measured again on every call.
		if (itemHeight == 0 && mAdapter != null) {
			View item = getCount() > 0 ? mAdapter.getItem(0, null, null) : mAdapter.getEmptyItem(null, null);
			item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			itemHeight = item.getMeasuredHeight();
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
		// Asks for visibleItems rows, for example 5 × 40 px = 200 px. resolveSize then fits that
		// to the parent's height constraint.
		setMeasuredDimension(width, resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mAdapter == null) {
			return;
		}
		int h = getItemHeight();
		int width = getWidth();
		// top is the y of the middle row, for example (200 - 40) / 2 = 80. The centre drawable is
		// drawn before the items so that the items appear on top of it.
		int top = (getHeight() - h) / 2;
		centerDrawable.setBounds(0, top, width, top + h);
		centerDrawable.draw(canvas);

		// 中间一项上下各画half项（超出数据范围的画空条目）
		int half = visibleItems / 2 + 1;
		// Keeps one cached view per drawn slot. With 5 visible rows, half = 5/2 + 1 = 3, giving 7
		// slots: one extra row on each side, so rows sliding in during a partial offset are
		// already drawn.
		if (cache == null || cache.length != half * 2 + 1) {
			cache = new View[half * 2 + 1];
		}
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			View item = index >= 0 && index < getCount()
					? mAdapter.getItem(index, cache[i + half], null)
					: mAdapter.getEmptyItem(cache[i + half], null);
			cache[i + half] = item;
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, h);
			canvas.save();
			// Slot i is drawn i rows away from the middle row, moved by offset, so a positive
			// offset moves every row down.
			canvas.translate(0, top + i * h + offset);
			item.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * 内容向上滚动delta像素（负数向下），经过半个条目高度就换当前项；到头后不再滚动
	 * @return 是否已到头
	 */
	private boolean doScroll(int delta) {
		// A positive delta moves the content up, which lowers offset. Each time offset passes
		// -h/2, the next item becomes current and offset jumps up by h. For example, with h = 40,
		// offset 0 and delta 25: offset becomes -25, which is below -20, so the current item
		// advances and offset becomes 15.
		int h = getItemHeight();
		offset -= delta;
		while (offset < -h / 2 && currentItem < getCount() - 1) {
			offset += h;
			setCurrent(currentItem + 1);
		}
		while (offset > h / 2 && currentItem > 0) {
			offset -= h;
			setCurrent(currentItem - 1);
		}
		// At the first item the content may not move down (offset > 0), and at the last it may not
		// move up. In those cases offset is cleared and true tells computeScroll to stop the
		// scroller.
		if ((currentItem == 0 && offset > 0) || (currentItem >= getCount() - 1 && offset < 0)) {
			offset = 0;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int h = getItemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops parent views from taking over this gesture as their own scroll.
			getParent().requestDisallowInterceptTouchEvent(true);
			scroller.forceFinished(true);
			downY = lastTouchY = event.getY();
			isMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getY() - downY) > touchSlop) {
				isMoved = true;
			}
			// When the finger moves up, the delta is positive, so the content follows the finger.
			doScroll((int) (lastTouchY - event.getY()));
			lastTouchY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is measured in pixels per second. The tracker is released here and obtained
			// again on the next touch event.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollY = 0;
			// 中间位置距第0项的像素
			int position = currentItem * h - offset;
			if (!isMoved) {
				// 点击：滚到被点的那一项
				int slot = (int) Math.floor((event.getY() - (getHeight() - h) / 2 - offset) / h);
				int target = Math.max(0, Math.min(currentItem + slot, getCount() - 1));
				// Scrolls from the current pixel position to target × h over 300 ms. The
				// scroller's Y grows as the content moves up, which matches the sign of doScroll's
				// delta.
				scroller.startScroll(0, 0, 0, target * h - position, 300);
			} else if (Math.abs(velocity) > minFlingVelocity) {
				// 快速滑动：惯性滚动，并让终点正好落在某一项上
				scroller.fling(0, 0, 0, -velocity, 0, 0, -position, (getCount() - 1) * h - position);
				// Rounds the end to the nearest whole row. For example, position 80 plus a final Y
				// of 55 gives 135; 135/40 = 3.375 rounds to 3, so the end is 120 and the final Y
				// is set to 40.
				int end = Math.round((float) (position + scroller.getFinalY()) / h) * h;
				scroller.setFinalY(end - position);
			} else {
				// 慢慢拖动后松手：对齐到最近的一项
				scroller.startScroll(0, 0, 0, offset, 200);
			}
			// In the slow-drag case, scrolling by offset makes doScroll subtract exactly offset,
			// which leaves 0 and centres the current item. invalidate starts the computeScroll
			// frames.
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Passes only this frame's delta. Once doScroll reports the end of the range, the
			// scroller is stopped so it cannot push past the first or last item.
			if (doScroll(y - lastScrollY)) {
				scroller.forceFinished(true);
			}
			lastScrollY = y;
			invalidate();
		}
	}
}
