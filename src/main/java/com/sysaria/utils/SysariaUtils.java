package com.sysaria.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaria.bean.UserBean;
import com.sysaria.netbean.AdPicBean;
import com.sysaria.tewoodemo.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SysariaUtils {

	// 服务器地址
	public static String appUrl = "http://app.vendor.example/";
	// 当前登录用户，未登录为null
	public static UserBean user = null;
	// 首页轮播图片
	public static List<AdPicBean> pics = new ArrayList<AdPicBean>();
	// 最近一次签名用的时间戳
	public static String time;
	// 与服务器约定的签名密钥
	private static final String SIGN_KEY = "sysaria_app_sign";

	/**
	 * 生成签名：取当前时间戳（秒）存入time，返回 MD5(time + 密钥) 的十六进制串
	 */
	public static String md5() {
		time = String.valueOf(System.currentTimeMillis() / 1000);
		StringBuilder sb = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest((time + SIGN_KEY).getBytes("UTF-8"));
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	// 验证手机号
	public static boolean isMobileNum(String mobiles) {
		return mobiles.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 拆分集采品种（逗号分隔），最多6个
	 */
	public static String[] getSubString(String resource) {
		List<String> list = new ArrayList<String>();
		if (resource != null) {
			for (String s : resource.split(",")) {
				if (!s.trim().equals("") && list.size() < 6) {
					list.add(s.trim());
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	// 获取当前日期
	public static String getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(new Date());
	}

	/**
	 * 得到自定义的加载对话框
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView img = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		// 旋转动画
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		img.startAnimation(animation);
		tipTextView.setText(msg);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout);
		return loadingDialog;
	}
}
