/*
 * Arranges text tags left to right and starts a new row when the next tag would pass the available
 * width, with the same spacing between tags and between rows. setTags replaces all children with
 * styled TextViews, and each one reports its own text to the click listener when a listener is
 * set. onMeasure and onLayout walk the children with the same row-breaking rule, so the positions
 * placed in onLayout fit the size reported by onMeasure.
 */
package com.sysaria.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysaria.tewoodemo.R;

/**
 * 标签组：一组可点击的文字标签，一行放不下就换行
 */
public class TagGroup extends ViewGroup {

	// 标签之间的间距（px）
	private int spacing;
	private OnTagClickListener mOnTagClickListener;

	// 标签点击回调
	public interface OnTagClickListener {
		void onTagClick(String tag);
	}

	public TagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Spacing is 8dp in pixels, for example 16 px at density 2.0.
		spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	/**
	 * 用给定的文字替换全部标签
	 */
	public void setTags(String... tags) {
		removeAllViews();
		int padding = spacing;
		for (final String tag : tags) {
			TextView tagView = new TextView(getContext());
			tagView.setText(tag);
			tagView.setTextColor(getResources().getColor(R.color.text_bule));
			tagView.setBackgroundColor(Color.parseColor("#E3EEFB"));
			// Padding is the full spacing on the sides and half of it above and below, for example
			// 16 px and 8 px.
			tagView.setPadding(padding, padding / 2, padding, padding / 2);
			tagView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so it can be set before or after
					// setTags.
					if (mOnTagClickListener != null) {
						mOnTagClickListener.onTagClick(tag);
					}
				}
			});
			addView(tagView);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Measures each tag with the group's own specs, so one tag is never measured wider
			// than the group.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// 放不下就换行
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// x includes trailing spacing, so x - spacing is the true right edge of the row. For
			// example, tags of 100 px and 60 px with 16 px spacing end at x = 192, giving width
			// 176.
			width = Math.max(width, x - spacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// Height is the top of the last row plus that row's height. With no tags, only the padding
		// is left.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the width actually given at layout time, which can differ from the size in the
		// measure spec.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y,
					getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
