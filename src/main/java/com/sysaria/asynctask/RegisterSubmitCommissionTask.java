package com.sysaria.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sysaria.analyze.JsonToBean;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.tewoodemo.RegisterActivity;
import com.sysaria.tewoodemo.RegisterLastActivity;
import com.sysaria.tewoodemo.RegisterNextActivity;

/**
 * 提交注册资料，参数取自 RegisterLastActivity.parmas；注册成功后自动登录
 */
public class RegisterSubmitCommissionTask extends AsyncTask<String, Void, String> {

	private Activity mActivity;

	public RegisterSubmitCommissionTask(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	protected String doInBackground(String... params) {
		return SubmitCommissionTask.post(params[0], RegisterLastActivity.parmas);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		String msg = null;
		if (result != null) {
			msg = JsonToBean.JsonToMessage(result);
		}
		if ("success".equals(msg)) {
			Toast.makeText(mActivity, "注册成功", Toast.LENGTH_SHORT).show();
			// 用注册的手机号和密码登录，登录后进入主页面
			VolleyNetWork.RegisterAutoLoginRequest(mActivity,
					RegisterActivity.strPhone, RegisterNextActivity.strPwd);
		} else if (msg != null) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mActivity, "注册失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

}
