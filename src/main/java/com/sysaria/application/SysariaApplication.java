/*
 * Process-wide application object. onCreate stores the instance and one Volley RequestQueue in
 * static fields, so getInstance and getHttpQueues return null until onCreate has run. It also
 * keeps registered activities, which exit finishes before killing its own process.
 */
package com.sysaria.application;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.LinkedList;
import java.util.List;

public class SysariaApplication extends Application {

	private static SysariaApplication instance;
	// 全局的请求队列
	private static RequestQueue queues;
	// 打开过的Activity，退出时统一关闭
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The queue is built from the application context, so it is not tied to any single
		// activity.
		queues = Volley.newRequestQueue(getApplicationContext());
	}

	public static SysariaApplication getInstance() {
		return instance;
	}

	public static RequestQueue getHttpQueues() {
		return queues;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭所有Activity并退出
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
