/*
 * Collects company details for the last registration step and submits them. The user types full
 * name, short name and contact, picks an area on the inherited province/city/district wheel and
 * ticks main and purchased products. On submit the fields, RegisterActivity.strPhone and
 * RegisterNextActivity.strPwd go into the static parmas map, and RegisterSubmitCommissionTask
 * starts with cUrl when a network is reported. Those two static fields must therefore be set by
 * the earlier screens before the button is pressed. Back navigation returns to
 * RegisterNextActivity.
 */
package com.sysaria.tewoodemo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaria.application.SysariaApplication;
import com.sysaria.asynctask.RegisterSubmitCommissionTask;
import com.sysaria.citywheel.base.WheelBaseActivity;
import com.sysaria.citywheel.widgets.OnWheelChangedListener;
import com.sysaria.citywheel.widgets.WheelView;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.NoWifiDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 进行资料收集
 *
 */
public class RegisterLastActivity extends WheelBaseActivity implements
		View.OnClickListener, OnWheelChangedListener {
	// 注册资料提交的服务器地址
	public static String url = SysariaUtils.appUrl + "ajax/register_save";
	// 存放用户需要上传给服务器的注册数据
	public static Map<String, String> parmas = new HashMap<String, String>();
	// 布局中使用控件
	private Button register;
	/**
	 * Shows the chosen area as prov-city-dist, and submit rejects it while it still reads 必选.
	 */
	private TextView quyu;
	private LinearLayout back;
	private LinearLayout cityWheel;
	private EditText qiyeName;
	private EditText qiyeShortName;
	private EditText qiyeContacts;
	private CheckBox zhuyingLingzha;
	private CheckBox zhuyingRezha;
	private CheckBox zhuyingDaigang;
	private CheckBox zhuyingTudu;
	private CheckBox zhuyingXianluo;
	private CheckBox caigouLingzha;
	private CheckBox caigouRezha;
	private CheckBox caigouDaigang;
	private CheckBox caigouTudu;
	private CheckBox caigouXianluo;
	// 主营产品、采购产品
	private ArrayList<String> zhuying;
	/**
	 * Both lists are rebuilt on every submit so earlier ticks don't carry over.
	 */
	private ArrayList<String> caigou;
	
	// 注册资料提交的服务器地址
	public static String cUrl = SysariaUtils.appUrl + "ajax/register_save";
	public static JSONObject params;
	// 上下文对象
	private static Context mContext;
	// 无网络连接提示框
	private static NoWifiDialog noWifiDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示
		setContentView(R.layout.activity_register_last);

		// 将当前Activity加入应用的Activity列表
		SysariaApplication.getInstance().addActivity(this);
		// Static so isNetConnection can use it, and also cast it to Activity for the task.
		mContext = this;
		noWifiDialog = null;// 无网络对话框属于建它的页面，新页面重建自己的
		initView();
	}

	/**
	 * 完成控件属性绑定、设置监听等项工作
	 *
	 */
	private void initView() {
		cityWheel = (LinearLayout) findViewById(R.id.register_last_citywheel);
		back = (LinearLayout) findViewById(R.id.register_last_ll_back);
		register = (Button) findViewById(R.id.id_register_last_btn_register);

		back.setOnClickListener(this);
		register.setOnClickListener(this);

		// 省、市、区选择器事件监听
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		// These inherited setup calls run only after the wheel fields and mBtnConfirm are assigned
		// above.
		setUpListener();
		setUpData();

		quyu = (TextView) findViewById(R.id.register_last_tv_quyu);
		qiyeName = (EditText) findViewById(R.id.register_last_qiye_name);
		qiyeShortName = (EditText) findViewById(R.id.register_last_qiye_short_name);
		qiyeContacts = (EditText) findViewById(R.id.register_last_contacts);
		quyu.setOnClickListener(this);
		// 主营产品下的复选框
		zhuyingLingzha = (CheckBox) findViewById(R.id.register_last_zhuying_lengzha);
		zhuyingRezha = (CheckBox) findViewById(R.id.register_last_zhuying_rezha);
		zhuyingDaigang = (CheckBox) findViewById(R.id.register_last_zhuying_daigang);
		zhuyingTudu = (CheckBox) findViewById(R.id.register_last_zhuying_tudu);
		zhuyingXianluo = (CheckBox) findViewById(R.id.register_last_zhuying_xianluo);
		// 采购产品下的复选框
		caigouLingzha = (CheckBox) findViewById(R.id.register_last_caigou_lengzha);
		caigouRezha = (CheckBox) findViewById(R.id.register_last_caigou_rezha);
		caigouDaigang = (CheckBox) findViewById(R.id.register_last_caigou_daigang);
		caigouTudu = (CheckBox) findViewById(R.id.register_last_caigou_tudu);
		caigouXianluo = (CheckBox) findViewById(R.id.register_last_caigou_xianluo);
	}

	/**
	 * 验证网络是否可用
	 * 
	 */
	private static void isNetConnection(String url, JSONObject params) {

		// Passes only url to execute. Offline, the dialog is built once per instance, since
		// onCreate nulls it, and is reshown on later attempts.
		boolean netType = new NetworkConnectedUtils(mContext)
				.isNetworkConnected();
		if (netType) {
			// 加载网络，进行用户注册
			RegisterSubmitCommissionTask rsc = new RegisterSubmitCommissionTask(
					(Activity) mContext);
			rsc.execute(url);
		} else {
			NoWifiDialog.FLAG = "RegisterLastAcitvity";
			if (noWifiDialog == null) {
				noWifiDialog = new NoWifiDialog(mContext);
				// 自定义对话框无标题
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			noWifiDialog.show();
		}
	}
	
	/**
	 * 隐藏软键盘
	 * 
	 */
	private void HideKeyboard() {
		// Hides the soft keyboard for the focused view's window before the wheel is made visible.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_last_ll_back:
			// Same as onBackPressed: it opens RegisterNextActivity and finishes this screen.
			openActivity(RegisterNextActivity.class);
			finish();
			break;
		case R.id.register_last_tv_quyu:
			// 所在区域选择器
			HideKeyboard();
			cityWheel.setVisibility(View.VISIBLE);
			break;
		case R.id.id_register_last_btn_register:
			// 存放用户选择的主营产品、采购产品列表
			zhuying = new ArrayList<String>();
			caigou = new ArrayList<String>();
			// 判断用户选择的主营产品
			if (zhuyingLingzha.isChecked()) {
				zhuying.add("冷轧");
			}
			if (zhuyingRezha.isChecked()) {
				zhuying.add("热轧");
			}
			if (zhuyingTudu.isChecked()) {
				zhuying.add("涂镀");
			}
			if (zhuyingDaigang.isChecked()) {
				zhuying.add("带钢");
			}
			if (zhuyingXianluo.isChecked()) {
				zhuying.add("线螺");
			}
			// 判断用户选择的采购产品
			if (caigouLingzha.isChecked()) {
				caigou.add("冷轧");
			}
			if (caigouRezha.isChecked()) {
				caigou.add("热轧");
			}
			if (caigouTudu.isChecked()) {
				caigou.add("涂镀");
			}
			if (caigouDaigang.isChecked()) {
				caigou.add("带钢");
			}
			if (caigouXianluo.isChecked()) {
				caigou.add("线螺");
			}
			String strQiye = qiyeName.getText().toString().trim();
			String strQuyu = quyu.getText().toString().trim();
			// The name is checked first, so with both missing only the name toast appears, and
			// nothing is sent on either failure.
			if (strQiye.equals("") || strQuyu.equals("必选")) {
				if(strQiye.equals("")) {
					Toast.makeText(this, "请正确填写企业信息", Toast.LENGTH_SHORT).show();
				} else if(strQuyu.equals("必选")) {
					Toast.makeText(this, "请选择区域", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				// Every key is put again on each submit, replacing values left in the static map
				// by an earlier attempt.
				String postSign = SysariaUtils.md5();
				parmas.put("timeStamp", SysariaUtils.time);
				parmas.put("postSign", postSign);
				parmas.put("from", "android");
				parmas.put("tel", RegisterActivity.strPhone);
				parmas.put("type", "钢材");
				parmas.put("psd", RegisterNextActivity.strPwd);
				parmas.put("full", strQiye);
				parmas.put("short", qiyeShortName.getText().toString().trim());
				parmas.put("linkman", qiyeContacts.getText().toString().trim());
				parmas.put("prov", mCurrentProviceName);
				// 判断用户选择的是否为直辖市（其市名为省名加“市”，如上海-上海市）
				if (mCurrentCityName.equals(mCurrentProviceName + "市")) {
					parmas.put("city", mCurrentDistrictName);
					parmas.put("dist", "");
				} else {
					parmas.put("city", mCurrentCityName);
					parmas.put("dist", mCurrentDistrictName);
				}
				// buy and sell travel as JSON array text, and they are [] when nothing is ticked.
				JSONArray sellArray = new JSONArray(zhuying);
				JSONArray buyArray = new JSONArray(caigou);
				parmas.put("buy", buyArray.toString());
				parmas.put("sell", sellArray.toString());
				isNetConnection(cUrl, params);
			}
			break;
		case R.id.btn_confirm:
			// Confirm hides the wheel and writes the three current names into quyu, which clears
			// the 必选 check.
			cityWheel.setVisibility(View.GONE);
			quyu.setText(mCurrentProviceName + "-" + mCurrentCityName + "-"
					+ mCurrentDistrictName);
			break;
		default:
			break;
		}
	}

	// 屏蔽音量键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes volume up and down; every other key goes to the superclass.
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
		// The default back handling runs, then RegisterNextActivity is opened explicitly.
		super.onBackPressed();
		openActivity(RegisterNextActivity.class);
		finish();
	}

	/**
	 * 提示当前选中的省、市、区和邮编
	 */
	private void showSelectedResult() {
		// Adds mCurrentZipCode to the three current names in a short toast.
		Toast.makeText(
				this,
				"当前选中:" + mCurrentProviceName + "," + mCurrentCityName + ","
						+ mCurrentDistrictName + "," + mCurrentZipCode,
				Toast.LENGTH_SHORT).show();
	}

}
