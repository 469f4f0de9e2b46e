/*
 * Full-screen portrait page that loads the web address from the intent's url extra into a WebView
 * under a fixed title. The back image, the back row and the system back key all return to
 * MainActivity with page 0 and close this page. The volume keys are swallowed.
 */
package com.sysaria.tewoodemo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;

public class AdvertisementActivity extends BaseActivity {
	private ImageView back;
	private LinearLayout llBack;
	private WebView mWebView;
	private TextView title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because Android rejects window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		setContentView(R.layout.activity_advertisement);
		SysariaApplication.getInstance().addActivity(this);
		back = (ImageView) findViewById(R.id.ad_detail_back);
		mWebView = (WebView) findViewById(R.id.ad_detail_webView);
		llBack = (LinearLayout) findViewById(R.id.ad_detail_ll_back);
		title = (TextView) findViewById(R.id.ad_tv_title);
		title.setText("信息详情");
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		Log.e("url is :", "------" + url);
		mWebView.loadUrl(url);

		// The row and the image get identical handlers, so a tap on either one leads back to the
		// first main page.
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent aIntent = new Intent(AdvertisementActivity.this,
						MainActivity.class);
				aIntent.putExtra("page", 0);
				AdvertisementActivity.this.startActivity(aIntent);
				AdvertisementActivity.this.finish();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent aIntent = new Intent(AdvertisementActivity.this,
						MainActivity.class);
				aIntent.putExtra("page", 0);
				AdvertisementActivity.this.startActivity(aIntent);
				AdvertisementActivity.this.finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("onKeyDown", "back is pressed");
		// Returning true for the two volume cases marks the key as handled, so the system volume
		// does not change. Any other key falls through to the default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:// 拦截音量键
			
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void onBackPressed() {
		// The default back handling runs before MainActivity is opened on page 0.
		super.onBackPressed();
		Intent aIntent = new Intent(AdvertisementActivity.this,
				MainActivity.class);
		aIntent.putExtra("page", 0);
		AdvertisementActivity.this.startActivity(aIntent);
		AdvertisementActivity.this.finish();
	}
}
