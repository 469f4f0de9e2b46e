/*
 * Edits the signed-in company's profile. onCreate sets up the form and the inherited province,
 * city and district wheels, then fills every field from SysariaUtils.user. Tapping the area field
 * shows the wheel panel, and confirm copies the selected names into it. Submit gathers the checked
 * product boxes, checks the required fields and fills the static parmas map. It then starts
 * ReSetInformationSubmitCommission with url when the network is up, or shows a no-network dialog
 * when it is not. Back, by button or key, opens ModifyInformationActivity with the same activity
 * extra and closes this screen.
 */
package com.sysaria.tewoodemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import com.sysaria.asynctask.ReSetInformationSubmitCommission;
import com.sysaria.bean.UserBean;
import com.sysaria.citywheel.base.WheelBaseActivity;
import com.sysaria.citywheel.widgets.WheelView;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.NoWifiDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 修改企业资料：与注册资料相同的表单，打开时填入当前用户的资料
 *
 */
public class ReSetInformationActivity extends WheelBaseActivity {
	// 修改资料提交的服务器地址
	public static String url = SysariaUtils.appUrl + "app/service/cominfo_save";
	// 存放用户需要上传给服务器的资料
	public static Map<String, String> parmas = new HashMap<String, String>();
	// 布局中使用控件
	private Button submit;
	/**
	 * Shows the chosen area. Submit treats the text 必选 as no area chosen.
	 */
	private TextView quyu;
	private LinearLayout back;
	/**
	 * Panel holding the three wheels and the confirm button. Tapping quyu shows it and confirm
	 * hides it.
	 */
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
	private ArrayList<String> caigou;

	// 从"我的"/"设置"跳转过来的标记，返回时带回修改资料页面
	private String activity;
	// 上下文对象
	private static Context mContext;
	// 无网络连接提示框
	private static NoWifiDialog noWifiDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which comes right after.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示
		setContentView(R.layout.activity_re_set_information);

		// 将当前Activity加入应用的Activity列表
		SysariaApplication.getInstance().addActivity(this);
		// The static mContext is set on every creation, and isNetConnection uses it as both
		// Context and Activity.
		mContext = this;
		noWifiDialog = null;// 无网络对话框属于建它的页面，新页面重建自己的
		// Saved so that backToModify can hand the same value back.
		activity = getIntent().getStringExtra("activity");
		initView();
		// initData must run after initView, because it writes into those views and needs the
		// province data that setUpData loads.
		initData();
	}

	/**
	 * 完成控件属性绑定、设置监听等项工作
	 *
	 */
	private void initView() {
		cityWheel = (LinearLayout) findViewById(R.id.reset_infor_citywheel);
		back = (LinearLayout) findViewById(R.id.reset_infor_ll_back);
		submit = (Button) findViewById(R.id.reset_infor_btn_register);

		back.setOnClickListener(this);
		submit.setOnClickListener(this);

		// 省、市、区选择器事件监听
		mViewProvince = (WheelView) findViewById(R.id.reset_infor_id_province);
		mViewCity = (WheelView) findViewById(R.id.reset_infor_id_city);
		mViewDistrict = (WheelView) findViewById(R.id.reset_infor_id_district);
		mBtnConfirm = (Button) findViewById(R.id.reset_infor_btn_confirm);
		// setUpListener and setUpData need all four wheel fields assigned first. setUpData also
		// parses the province XML and selects the first province, city and district.
		setUpListener();
		setUpData();

		quyu = (TextView) findViewById(R.id.reset_infor_tv_quyu);
		qiyeName = (EditText) findViewById(R.id.reset_infor_qiye_name);
		qiyeShortName = (EditText) findViewById(R.id.reset_infor_qiye_short_name);
		qiyeContacts = (EditText) findViewById(R.id.reset_infor_contacts);
		quyu.setOnClickListener(this);
		// 主营产品下的复选框
		zhuyingLingzha = (CheckBox) findViewById(R.id.reset_infor_zhuying_lengzha);
		zhuyingRezha = (CheckBox) findViewById(R.id.reset_infor_zhuying_rezha);
		zhuyingDaigang = (CheckBox) findViewById(R.id.reset_infor_zhuying_daigang);
		zhuyingTudu = (CheckBox) findViewById(R.id.reset_infor_zhuying_tudu);
		zhuyingXianluo = (CheckBox) findViewById(R.id.reset_infor_zhuying_xianluo);
		// 采购产品下的复选框
		caigouLingzha = (CheckBox) findViewById(R.id.reset_infor_caigou_lengzha);
		caigouRezha = (CheckBox) findViewById(R.id.reset_infor_caigou_rezha);
		caigouDaigang = (CheckBox) findViewById(R.id.reset_infor_caigou_daigang);
		caigouTudu = (CheckBox) findViewById(R.id.reset_infor_caigou_tudu);
		caigouXianluo = (CheckBox) findViewById(R.id.reset_infor_caigou_xianluo);
	}

	/**
	 * 用当前用户的企业资料填充表单，空值和"null"不填
	 *
	 */
	private void initData() {
		// Each text field is filled only when its value is neither empty nor the text "null". The
		// getters are called on directly, so neither the user nor those values may be null.
		UserBean user = SysariaUtils.user;
		if (!user.getNickname().equals("") && !user.getNickname().equals("null")) {
			qiyeName.setText(user.getNickname());
		}
		if (!user.getShortname().equals("") && !user.getShortname().equals("null")) {
			qiyeShortName.setText(user.getShortname());
		}
		if (!user.getUserName().equals("") && !user.getUserName().equals("null")) {
			qiyeContacts.setText(user.getUserName());
		}
		// 区域为"省-市-区"，选择器定位到该区域后显示
		if (!user.getDistrict().equals("") && !user.getDistrict().equals("null")) {
			// An area such as A-B-C splits into three names. quyu then shows the names the wheels
			// ended on, and any name not found falls back to the first entry at that level.
			setUpSelected(user.getDistrict().split("-"));
			quyu.setText(mCurrentProviceName + "-" + mCurrentCityName + "-"
					+ mCurrentDistrictName);
		}
		// 主营、采购产品为逗号分隔的品种列表
		String sell = user.getVariety_sell();
		// Uses a plain substring test, so a box is checked whenever its product name appears
		// anywhere in the text.
		zhuyingLingzha.setChecked(sell.contains("冷轧"));
		zhuyingRezha.setChecked(sell.contains("热轧"));
		zhuyingTudu.setChecked(sell.contains("涂镀"));
		zhuyingDaigang.setChecked(sell.contains("带钢"));
		zhuyingXianluo.setChecked(sell.contains("线螺"));
		String buy = user.getVariety_buy();
		caigouLingzha.setChecked(buy.contains("冷轧"));
		caigouRezha.setChecked(buy.contains("热轧"));
		caigouTudu.setChecked(buy.contains("涂镀"));
		caigouDaigang.setChecked(buy.contains("带钢"));
		caigouXianluo.setChecked(buy.contains("线螺"));
	}

	/**
	 * 省、市、区选择器定位到用户原来的区域，找不到的一级停在第一项；
	 * 直辖市注册时为"省-区"，区取最后一项
	 */
	private void setUpSelected(String[] names) {
		// Changing the index fires onChanged, and with it updateCities, only when the index
		// differs. The direct updateCities call below rebuilds the city wheel in every case.
		mViewProvince.setCurrentItem(indexOf(mProvinceDatas, names[0]));
		updateCities();
		if (names.length > 1) {
			// With two names, names[1] is looked up among the cities as well, and falls back to
			// the first city when it is not one of them. updateAreas then sets mCurrentCityName
			// and the district list.
			mViewCity.setCurrentItem(indexOf(
					mCitisDatasMap.get(mCurrentProviceName), names[1]));
			updateAreas();
		}
		if (names.length > 1) {
			String[] areas = mDistrictDatasMap.get(mCurrentCityName);
			// The district is matched by the last name, so both P-D and P-C-D select D. The index
			// is 0 when the name is missing or the city has no district list.
			int d = indexOf(areas, names[names.length - 1]);
			mViewDistrict.setCurrentItem(d);
			// When areas is null, the district wheel holds one empty entry, and
			// mCurrentDistrictName stays "" as set by updateAreas.
			if (areas != null) {
				mCurrentDistrictName = areas[d];
			}
		}
	}

	/**
	 * Returns the first exact match, or 0 for a null array or no match, so a miss selects the
	 * first item instead of failing.
	 */
	private static int indexOf(String[] items, String name) {
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].equals(name)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * 验证网络是否可用，可用时提交资料，否则弹出无网络提示框
	 * 
	 */
	private static void isNetConnection(String url) {
		boolean netType = new NetworkConnectedUtils(mContext)
				.isNetworkConnected();
		if (netType) {
			// The cast holds because onCreate sets mContext to this activity.
			new ReSetInformationSubmitCommission((Activity) mContext).execute(url);
		} else {
			NoWifiDialog.FLAG = "ReSetInformationActivity";
			// The dialog is built once after each onCreate, which resets it to null, and reused
			// for later failures.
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
		View focus = getCurrentFocus();
		// With no focused view there is no window token to use, so nothing is done.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 返回修改资料页面，带回从"我的"/"设置"跳转过来的标记
	 */
	private void backToModify() {
		Intent modifyIntent = new Intent(this, ModifyInformationActivity.class);
		modifyIntent.putExtra("activity", activity);
		startActivity(modifyIntent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_infor_ll_back:
			backToModify();
			break;
		case R.id.reset_infor_tv_quyu:
			// 所在区域选择器
			HideKeyboard();
			// The keyboard is hidden first, then the wheel panel is shown.
			cityWheel.setVisibility(View.VISIBLE);
			break;
		case R.id.reset_infor_btn_register:
			// 存放用户选择的主营产品、采购产品列表
			zhuying = new ArrayList<String>();
			caigou = new ArrayList<String>();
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
			// 企业名称和区域必填
			if (strQiye.equals("")) {
				Toast.makeText(this, "请正确填写企业信息", Toast.LENGTH_SHORT).show();
			} else if (strQuyu.equals("必选")) {
				Toast.makeText(this, "请选择区域", Toast.LENGTH_SHORT).show();
			} else {
				// postSign is computed first and SysariaUtils.time is read afterwards, so the
				// timestamp sent is the field's value after md5() returns.
				String postSign = SysariaUtils.md5();
				// parmas is static and shared. Each submit overwrites the same keys and removes
				// none.
				parmas.put("timeStamp", SysariaUtils.time);
				parmas.put("postSign", postSign);
				parmas.put("userid", SysariaUtils.user.getUserId());
				parmas.put("full", strQiye);
				parmas.put("short", qiyeShortName.getText().toString().trim());
				parmas.put("linkman", qiyeContacts.getText().toString().trim());
				parmas.put("prov", mCurrentProviceName);
				parmas.put("city", mCurrentCityName);
				parmas.put("dist", mCurrentDistrictName);
				// 主营(sell)、采购(buy)以JSON数组字符串提交，如["冷轧","涂镀"]
				parmas.put("buy", new JSONArray(caigou).toString());
				parmas.put("sell", new JSONArray(zhuying).toString());
				isNetConnection(url);
			}
			break;
		case R.id.reset_infor_btn_confirm:
			// 把选中的"省-市-区"写入区域
			cityWheel.setVisibility(View.GONE);
			// Uses the names the wheels last reported, which onChanged, updateCities and
			// updateAreas keep in step with the wheel positions.
			quyu.setText(mCurrentProviceName + "-" + mCurrentCityName + "-"
					+ mCurrentDistrictName);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first. backToModify then opens ModifyInformationActivity and
		// finishes this screen.
		super.onBackPressed();
		backToModify();
	}

}
