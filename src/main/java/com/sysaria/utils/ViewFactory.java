package com.sysaria.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysaria.fragments.HomeMainTabFragment;
import com.sysaria.tewoodemo.R;

/**
 * 轮播图的ImageView
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
				R.layout.view_banner, null);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// 调用方在configImageLoader()之前就会用到，此时先按首页的配置初始化
		if (!imageLoader.isInited()) {
			HomeMainTabFragment.configImageLoader();
		}
		imageLoader.displayImage(url, imageView);
		return imageView;
	}
}
