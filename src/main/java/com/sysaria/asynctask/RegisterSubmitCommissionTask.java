/*
 * Submits registration data through SubmitCommissionTask using RegisterLastActivity.parmas. When
 * the server reports success, it shows a toast and starts an automatic login request. That request
 * uses the phone number and password held in static fields of RegisterActivity and
 * RegisterNextActivity.
 */
package com.sysaria.asynctask;

import android.app.Activity;
import android.widget.Toast;

import com.sysaria.net.VolleyNetWork;
import com.sysaria.tewoodemo.RegisterActivity;
import com.sysaria.tewoodemo.RegisterLastActivity;
import com.sysaria.tewoodemo.RegisterNextActivity;

import java.util.Map;

/**
 * 提交注册资料，参数取自 RegisterLastActivity.parmas；注册成功后自动登录
 */
public class RegisterSubmitCommissionTask extends SubmitCommissionTask {

	public RegisterSubmitCommissionTask(Activity mActivity) {
		super(mActivity);
	}

	@Override
	protected Map<String, String> parmas() {
		return RegisterLastActivity.parmas;
	}

	@Override
	protected void onSuccess(Activity mActivity) {
		Toast.makeText(mActivity, "注册成功", Toast.LENGTH_SHORT).show();
		// 用注册的手机号和密码登录，登录后进入主页面
		VolleyNetWork.RegisterAutoLoginRequest(mActivity,
				RegisterActivity.strPhone, RegisterNextActivity.strPwd);
	}

}
