/*
 * Shows one message's web page in portrait without a title bar. The MsgCenterBean passed under the
 * "proBean" extra supplies the URL, which the WebView loads. Both back views and the system back
 * key open InformationCentreActivity and finish this screen.
 */
package com.sysaria.tewoodemo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.bean.MsgCenterBean;

public class InformationDetailsActivity extends BaseActivity{

	private ImageView back;
	private LinearLayout llBack;
	private WebView mWebView;
	private TextView  title; //标题
	private MsgCenterBean msgCenterBean;//信息bean对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题style
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕的显示方式
		setContentView(R.layout.activity_information_details);
		SysariaApplication.getInstance().addActivity(this);
		
		//初始化组件
		this.back = (ImageView) this.findViewById(R.id.infor_detail_back);
		this.llBack = (LinearLayout) this.findViewById(R.id.infor_details_ll_back);
		this.mWebView = (WebView) this.findViewById(R.id.infor_detail_webView);
		this.title = (TextView) this.findViewById(R.id.ad_infor_title);
		title.setText("信息详情");

		Intent intent = this.getIntent();//获取intent对象
		// The caller must put a MsgCenterBean under "proBean"; if it is absent, the cast yields
		// null and getUrl below throws a NullPointerException.
		msgCenterBean = (MsgCenterBean) intent.getSerializableExtra("proBean");//获取MsgCenterBean对象
		String url = msgCenterBean.getUrl();
		
		Log.e("url is :","------"+url);
		mWebView.loadUrl(url);
        
		/*无论是请求百度或者打开本地网页都会弹出一个选择框,选择浏览器进行加载
		  如果不想看到这个选择框，可以在onCreate方法中添加如下代码:
		 */
		mWebView.setWebViewClient(new WebViewClient(){
			 @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
		            view.loadUrl(url);
		            // Returning true tells the WebView that the app has handled the URL itself, so
		            // the loadUrl call above is what shows the link.
		            return true;
		        }
		});
		

		//根据id查找到对应的View设置事件监听
		this.llBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openActivity(InformationCentreActivity.class);
				finish();
			}
		});

		// The icon and its surrounding layout run the same handler, so a tap anywhere in the back
		// area leads to InformationCentreActivity.
		this.back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openActivity(InformationCentreActivity.class);
				finish();
			}
		});

	}
	
	// 屏蔽音量键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
					
		
		// Volume up and down are consumed by returning true, so they change nothing here; every
		// other key goes to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;
		
		default:
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		// Whatever the superclass does with back, the lines after it still start
		// InformationCentreActivity and finish, so back always lands on the message list.
		super.onBackPressed();
		openActivity(InformationCentreActivity.class);
		finish();
	}

}
