package com.sysaria.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

/**
 * 显示数字的小红色角标
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
		setGravity(Gravity.CENTER);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setTextSize(12);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
	}

	// 设置角标上的数字
	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
	}
}
