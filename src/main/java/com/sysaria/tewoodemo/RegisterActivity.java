/*
 * Drives the phone-verification step of registration, with a phone field, a code field, a
 * send-code button that has a 60-second countdown, and a next-step button. Text watchers cap the
 * phone at 11 characters and the code at 6, and they turn the buttons on or off by length. Button
 * clicks store the trimmed phone in the static strPhone. When NetworkConnectedUtils reports a
 * connection, they call VolleyNetWork; otherwise they show a no-network dialog. The countdown runs
 * on a java.util.Timer thread and reports each second through timerHandler, and leaving the screen
 * by any path cancels it and resets totalTime to 60.
 */
package com.sysaria.tewoodemo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.NoWifiDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 进行用户注册
 * 
 */
public class RegisterActivity extends BaseActivity {
	// 发起注册的手机号码
	public static String strPhone;
	// 倒计时是否正在进行
	private boolean isTimeRun = false;
	// 布局中使用的控件
	private Button nextStep;
	/**
	 * Static so the static startTimer can reach it; it is assigned in initView, so it refers to
	 * the most recently created screen.
	 */
	public static Button getVerification;
	private EditText validate;
	private EditText phone;
	private LinearLayout llBack;
	private ImageView back;
	// 倒计时的起始秒数
	private static int totalTime = 60;
	// 1分钟倒计时
	private static Timer timer;
	// Timer类的Task任务的Handler对象
	private static Handler timerHandler;

	/**
	 * Static so the static isNetConnection can use it; onCreate points it at the latest instance.
	 */
	private static Context mContext;
	// 无网络连接提示框
	public static NoWifiDialog noWifiDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示

		setContentView(R.layout.activity_register);

		// 将当前Activity加入应用的Activity列表
		SysariaApplication.getInstance().addActivity(this);
		mContext = this;
		noWifiDialog = null;// 无网络对话框属于建它的页面，新页面重建自己的
		// 1分钟倒计时的Timer类Task任务的处理方法
		timerHandler = new Handler() {

			// The Handler is built in onCreate on the main thread, so handleMessage runs there and
			// may touch views, even though the Timer posts from its own thread.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.what carries the remaining seconds: 0 ends the countdown, and any other
				// value is one tick.
				if (msg.what == 0) {
					// 倒计时结束，恢复获取验证码按钮
					phone.setEnabled(true);
					getVerification.setEnabled(true);
					getVerification.setText("点击发送验证码");
					getVerification
							.setBackgroundResource(R.drawable.btn_submit_bg);
					// Restoring 60 lets the next startTimer count a full minute, and cancel stops
					// the Timer thread so no further ticks arrive.
					totalTime = 60;
					if (timer != null) {
						timer.cancel();
					}
					isTimeRun = false;
				} else {
					// isTimeRun stays true while counting, which stops the phone watcher from
					// re-enabling the button mid-count.
					isTimeRun = true;
					getVerification.setText(msg.what + "秒后重发验证码");
					getVerification
							.setBackgroundResource(R.drawable.validate_corners_bg);
					// 倒计时未结束之前处理要显示的逻辑
				}
			}
		};

		initView();
	}

	/**
	 * 完成控件属性绑定、设置监听等项工作
	 * 
	 */
	private void initView() {
		llBack = (LinearLayout) findViewById(R.id.register_ll_back);
		phone = (EditText) findViewById(R.id.id_et_phone);
		validate = (EditText) findViewById(R.id.id_et_validate);
		getVerification = (Button) findViewById(R.id.id_btn_get_verification);
		nextStep = (Button) findViewById(R.id.id_btn_nextstep);
		back = (ImageView) findViewById(R.id.id_register_img_back);
		llBack.setOnClickListener(this);
		phone.addTextChangedListener(new EditChangedListener());
		validate.addTextChangedListener(new VEditChangedListener());
		// 点击手机号码输入框、验证码输入框、获取验证码按钮、下一步按钮事件监听
		phone.setOnClickListener(this);
		validate.setOnClickListener(this);
		getVerification.setOnClickListener(this);
		nextStep.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * 开启1分钟倒计时功能
	 * 
	 */
	public static void startTimer() {
		// Needs onCreate to have set getVerification and timerHandler first. With delay 0 and
		// period 1000 ms, the post-decrement sends 60 at once, then 59, 58 and so on each second;
		// the 61st tick, about 60 s later, sends 0 and the handler ends the countdown.
		getVerification.setEnabled(false);
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timerHandler.sendEmptyMessage(totalTime--);
			}
		}, 0, 1000);
	}

	// 监听手机号码输入框中文本是否输入达到规定长度
	class EditChangedListener implements TextWatcher {  
		/**
		 * Holds the sequence handed to beforeTextChanged; afterTextChanged measures its length.
		 */
		private CharSequence temp;// 监听前的文本  
		private int editStart;// 光标开始位置  
		private int editEnd;// 光标结束位置  
		private final int charMaxNum = 11;  
		
		@Override  
		public void afterTextChanged(Editable s) { 
			Log.i("TAG", "输入文字后的状态");
			/* 获取EditText的当前输入的光标位置 */  
			editStart = phone.getSelectionStart();  
			editEnd = phone.getSelectionEnd();  
			// 实际输入文本达到指定长度，就允许用户点击获取验证码的按钮
			if (temp.length() == charMaxNum && !isTimeRun) {
				getVerification.setBackgroundResource(R.drawable.btn_submit_bg);
				getVerification.setEnabled(true);
			}
			if (temp.length() > charMaxNum) {  
				// Over 11, this deletes from the character before the cursor to the selection end.
				// For example, 12 digits with the cursor at 12 removes index 11. setText then
				// reapplies the text, which fires the watchers again, and setSelection puts the
				// cursor back at editStart.
				s.delete(editStart - 1, editEnd);  
				int tempSelection = editStart;  
				phone.setText(s);  
				phone.setSelection(tempSelection);  
			}  
		}  
		  
		@Override  
		public void beforeTextChanged(CharSequence s, int start, int count,  
				int after) {
			Log.i("TAG", "输入文本之前的状态");  
			temp = s;  
		}  
		  
		@Override  
		public void onTextChanged(CharSequence s, int start, int before,  
				int count) {  
			Log.i("TAG", "输入文字中的状态，count是一次性输入字符数");  
		}  
	}
	// 监听验证码输入框中文本是否达到指定长度
	class VEditChangedListener implements TextWatcher {  
		  
		private CharSequence temp;// 监听前的文本  
		private int editStart;// 光标开始位置  
		private int editEnd;// 光标结束位置  
		private final int charMaxNum = 6;  
		  
		@Override  
		public void afterTextChanged(Editable s) { 
			Log.i("TAG", "输入文字后的状态");
			/* 获取EditText的当前输入的光标位置 */  
			editStart = validate.getSelectionStart();  
			editEnd = validate.getSelectionEnd();  
			// 验证码输入达到4位，就允许用户点击下一步按钮
			if (temp.length() == 4) {
				nextStep.setBackgroundResource(R.drawable.btn_submit_bg);
				nextStep.setEnabled(true);
			}
			if (temp.length() > charMaxNum) {  
				s.delete(editStart - 1, editEnd);  
				int tempSelection = editStart;  
				validate.setText(s);  
				validate.setSelection(tempSelection);  
			} else if(temp.length() < 4) {
				nextStep.setBackgroundResource(R.drawable.validate_corners_bg);
				nextStep.setEnabled(false);
			}
		}  
		  
		@Override  
		public void beforeTextChanged(CharSequence s, int start, int count,  
				int after) {
			Log.i("TAG", "输入文本之前的状态");  
			temp = s;  
		}  
		  
		@Override  
		public void onTextChanged(CharSequence s, int start, int before,  
				int count) {  
			Log.i("TAG", "输入文字中的状态，count是一次性输入字符数");  
			// count is the number of characters inserted in one change, and this runs before
			// afterTextChanged. Typing one character therefore disables next, and after a
			// keystroke the button ends enabled only when the text is exactly 4 long.
			if(count < 6) {
				nextStep.setEnabled(false);
			}
		}  
	}

	/**
	 * 检查网络连接是否已连接
	 * 
	 */
	private static void isNetConnection(String flag, String strPhone,
			String strCode) {

		// A request is made only when NetworkConnectedUtils reports a connection. Flag getV sends
		// registerRequest with the phone alone, and strCode is null. Flag next sends
		// getVerificationCodeRequest with phone and code, and any other flag does nothing.
		boolean netType = new NetworkConnectedUtils(mContext)
				.isNetworkConnected();
		if (netType) {
			// 根据请求标识发送对应的请求
			if (flag.equals("getV")) {
				VolleyNetWork.registerRequest(mContext, strPhone);
			} else if (flag.equals("next")) {
				VolleyNetWork.getVerificationCodeRequest(mContext, strPhone,
						strCode);
			}
		} else {
			// Offline, the dialog is created once per screen (onCreate clears the static field) and
			// shown again on later attempts. FLAG is set to this screen's name before each show.
			NoWifiDialog.FLAG = "RegisterActivity";
			if (noWifiDialog == null) {
				noWifiDialog = new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			noWifiDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Both back views act alike: they stop the countdown, reset it to 60, open LoginActivity
		// and finish this screen.
		case R.id.register_ll_back:
			if (timer != null) {
				timer.cancel();
				totalTime = 60;
			}
			Intent aaIntent = new Intent(RegisterActivity.this,
					LoginActivity.class);
			startActivity(aaIntent);
			finish();
			break;
		case R.id.id_register_img_back:
			if (timer != null) {
				timer.cancel();
				totalTime = 60;
			}
			Intent aIntent = new Intent(RegisterActivity.this,
					LoginActivity.class);
			startActivity(aIntent);
			finish();
			break;
		case R.id.id_btn_get_verification:
			// Kept in the static strPhone, which RegisterLastActivity later sends as tel. Only
			// numbers that pass SysariaUtils.isMobileNum lead to a request.
			strPhone = phone.getText().toString().trim();
			if (SysariaUtils.isMobileNum(strPhone)) {
				isNetConnection("getV", strPhone, null);
			} else {
				Toast.makeText(mContext, "请输入正确的电话号码...", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// The code goes out without a local check here; only the code watcher gates this button.
		case R.id.id_btn_nextstep:
			strPhone = phone.getText().toString().trim();
			String strCode = validate.getText().toString().trim();
			isNetConnection("next", strPhone, strCode);
			break;
		default:
			break;
		}
	}

	// 页面销毁时停止倒计时（如验证成功进入下一步后）
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check is needed because the timer exists only after startTimer. totalTime is
		// static, so it is reset for the next instance.
		if (timer != null) {
			timer.cancel();
			totalTime = 60;
		}
	}

	// 屏蔽音量键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes volume up and down so they do nothing on this screen; other keys
		// go to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, this stops the countdown like the back views and opens
		// LoginActivity explicitly.
		super.onBackPressed();
		if (timer != null) {
			timer.cancel();
			totalTime = 60;
		}
		Intent aIntent = new Intent(RegisterActivity.this, LoginActivity.class);
		startActivity(aIntent);
		finish();
	}

}
