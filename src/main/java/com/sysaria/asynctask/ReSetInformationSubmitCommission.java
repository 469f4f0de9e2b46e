/*
 * Submits edited company details through SubmitCommissionTask, taking the form fields from
 * ReSetInformationActivity.parmas instead of the cart's. On success it opens
 * ModifyInformationActivity, passes on the current intent's "activity" extra, and finishes the
 * current screen.
 */
package com.sysaria.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sysaria.tewoodemo.ModifyInformationActivity;
import com.sysaria.tewoodemo.ReSetInformationActivity;

import java.util.Map;

/**
 * 提交修改后的企业资料，参数取自 ReSetInformationActivity.parmas；成功后回到查看资料页面
 */
public class ReSetInformationSubmitCommission extends SubmitCommissionTask {

	public ReSetInformationSubmitCommission(Activity mActivity) {
		super(mActivity);
	}

	@Override
	protected Map<String, String> parmas() {
		return ReSetInformationActivity.parmas;
	}

	@Override
	protected void onSuccess(Activity mActivity) {
		Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show();
		// 回到查看资料页面，带上从"我的"/"设置"跳转过来的标记
		Intent intent = new Intent(mActivity, ModifyInformationActivity.class);
		// Reads the extra from the intent that started this screen; if it had none, null is passed
		// on.
		intent.putExtra("activity", mActivity.getIntent().getStringExtra("activity"));
		mActivity.startActivity(intent);
		mActivity.finish();
	}

}
