package com.sysaria.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sysaria.analyze.JsonToBean;
import com.sysaria.tewoodemo.ModifyInformationActivity;
import com.sysaria.tewoodemo.ReSetInformationActivity;

/**
 * 提交修改后的企业资料，参数取自 ReSetInformationActivity.parmas；成功后回到查看资料页面
 */
public class ReSetInformationSubmitCommission extends AsyncTask<String, Void, String> {

	private Activity mActivity;

	public ReSetInformationSubmitCommission(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	protected String doInBackground(String... params) {
		return SubmitCommissionTask.post(params[0], ReSetInformationActivity.parmas);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		String msg = null;
		if (result != null) {
			msg = JsonToBean.JsonToMessage(result);
		}
		if ("success".equals(msg)) {
			Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show();
			// 回到查看资料页面，带上从"我的"/"设置"跳转过来的标记
			Intent intent = new Intent(mActivity, ModifyInformationActivity.class);
			intent.putExtra("activity", mActivity.getIntent().getStringExtra("activity"));
			mActivity.startActivity(intent);
			mActivity.finish();
		} else if (msg != null) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mActivity, "修改失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

}
