/*
 * Personal tab fragment: it shows the user's nickname or a login prompt, a grid of entries, and
 * icons that lead to login, profile, settings, orders and other screens. onCreate stores the host,
 * onCreateView builds the UI and may start an automatic login from saved values, and
 * onActivityCreated attaches the grid adapter. Whether SysariaUtils.user is non-null decides the
 * logged-in branches. Most navigation finishes the host activity after starting the next screen.
 */
package com.sysaria.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaria.adapter.MyGridAdapter;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.tewoodemo.InformationCentreActivity;
import com.sysaria.tewoodemo.LoginActivity;
import com.sysaria.tewoodemo.ModifyInformationActivity;
import com.sysaria.tewoodemo.MyOrderActivity;
import com.sysaria.tewoodemo.R;
import com.sysaria.tewoodemo.SettingActivity;
import com.sysaria.tewoodemo.TewoojicaiActivity;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SDcardUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.MyGridView;

public class SelfMainTabFragment extends Fragment implements OnClickListener{
	
	
	/**
	 * mContext and mActivity both hold the host from onCreate; one is used to start activities and
	 * the other to finish the host.
	 */
	private Context mContext;
	private Activity mActivity;
	private ImageView setting,userHead;
	private TextView login;
	private MyGridView gridview;
	private MyGridAdapter myGridAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("Fragment","onCreateView");
		View view=inflater.inflate(R.layout.self_tab,container,false);
		initUI(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("Fragment","onCreate");
        mContext = getActivity();
        mActivity = getActivity();

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("Fragment","onActivityCreated");
		// Runs after onCreateView, so gridview found by initUI is already set.
		initGridView();
	}
	
	private void initGridView() {
		myGridAdapter = new MyGridAdapter(mContext);
		gridview.setAdapter(myGridAdapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View griditem,
					int position, long id) {
				startNextActivity(position);
			}
		});
	}
	
	/**
	 * Position 0 opens orders for a logged-in user or login otherwise, 1 only shows a toast, 2 and
	 * 3 open their screens, and other positions do nothing.
	 */
	private void startNextActivity(int position) {
		switch (position) {
		case 0://我的订单
			// Both branches finish the host after starting the next screen.
			if (SysariaUtils.user != null) {
				Intent myOrderIntent = new Intent(mActivity, MyOrderActivity.class);
				mContext.startActivity(myOrderIntent);
				mActivity.finish();
			} else {
				Intent loginIntent = new Intent(mActivity, LoginActivity.class);
				mContext.startActivity(loginIntent);
				mActivity.finish();
			}
			break;
		case 1:
			Toast.makeText(mContext, "对不起，暂未开通此功能...", Toast.LENGTH_SHORT).show();	
			break;
		case 2:
			Intent jicaiIntent = new Intent(mActivity, TewoojicaiActivity.class);
			mContext.startActivity(jicaiIntent);
			mActivity.finish();
			break;
		case 3://信息中心
			Intent InforIntent = new Intent(mActivity, InformationCentreActivity.class);
			mContext.startActivity(InforIntent);
			mActivity.finish();
			break;

		default:
			break;
		}
	}

	private void initUI(View view) {
		gridview = (MyGridView) view.findViewById(R.id.gridview);
        setting  = (ImageView) view.findViewById(R.id.id_img_setting);
        userHead = (ImageView) view.findViewById(R.id.id_img_userhead);
        login    = (TextView) view.findViewById(R.id.id_tv_user_name);
        
        SDcardUtils sdUtils = new SDcardUtils(mContext);
        // Three values are read from the "saveUserName" store through SDcardUtils.
        String isLogin = sdUtils.readDataByKey("saveUserName", "isLogin");
        String userName = sdUtils.readDataByKey("saveUserName", "userName");
        String passWord = sdUtils.readDataByKey("saveUserName", "psd");        
        //如果用户选择了自动登录，自动登录
        if (isLogin.equals("true") && (new NetworkConnectedUtils(mContext).isNetworkConnected())) {
			VolleyNetWork.autoLoginRequest(mContext, userName, passWord);
		}
        //显示用户名
        if (SysariaUtils.user != null) {
        	login.setText(SysariaUtils.user.getNickname());
		}else {
            login.setText("点此登录");
		}
        
        //设置监听事件
        setting.setOnClickListener(this);
        // The avatar and the name label share one path in onClick.
        userHead.setOnClickListener(this);
        login.setOnClickListener(this);

	}
	
    @Override
    public void onStop() {
    	super.onStop();
    	Log.e("Fragment","onStop");
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	Log.e("Fragment","onStart");
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Fragment","onDestroy");
    }

	@Override
	public void onClick(View v) {
		//登录的跳转页面
		Intent loginIntent = new Intent(mActivity, LoginActivity.class);
		switch (v.getId()) {
		// A logged-in user opens ModifyInformationActivity with "activity" set to "main", anyone
		// else goes to login, and the host is finished either way.
		case R.id.id_img_userhead:
			if (SysariaUtils.user != null) {
				Intent aIntent = new Intent(mActivity, ModifyInformationActivity.class);
		        aIntent.putExtra("activity", "main");
				mContext.startActivity(aIntent);
			}else {
		        mContext.startActivity(loginIntent);
			}
	        mActivity.finish();
			break;
		case R.id.id_img_setting:
			// Stricter than the other checks: both the user and its userId must be present,
			// otherwise a toast appears and the host stays open.
			if(SysariaUtils.user == null || SysariaUtils.user.getUserId() == null){
				Toast.makeText(mContext, "您还没有登陆，请先登陆...", Toast.LENGTH_SHORT).show();
			}else{
		        Intent settingIntent = new Intent(mActivity, SettingActivity.class);
		        mContext.startActivity(settingIntent);
		        mActivity.finish();
			}
			break;
		// Same behaviour as the avatar case.
		case R.id.id_tv_user_name:
			if (SysariaUtils.user != null) {
				Intent aIntent = new Intent(mActivity, ModifyInformationActivity.class);
		        aIntent.putExtra("activity", "main");
				mContext.startActivity(aIntent);
			}else {
		        mContext.startActivity(loginIntent);
			}
	        mActivity.finish();
			break;

		default:
			break;
		}
		
	}

}
