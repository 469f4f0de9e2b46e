package com.sysaria.tewoodemo;

import static com.sysaria.tewoodemo.AppRunner.next;
import static com.sysaria.tewoodemo.AppRunner.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sysaria.citywheel.widgets.WheelView;
import com.sysaria.stub.BackendStub;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.LoginFailureDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	private SharedPreferences prefs;

	@Before
	public void reset() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("saveUserName", 0);
		prefs.edit().clear().commit();
	}

	/** Lets the last screen's pending answers and frames run now, not while Robolectric sets up the next test. */
	@After
	public void settle() throws Exception {
		AppRunner.settle(500);
	}

	@Test
	public void selfTabOpensItsScreens() throws Exception {
		Activity main = selfTab();
		assertEquals("点此登录", text(main, R.id.id_tv_user_name));
		click(main, R.id.id_img_setting);
		assertEquals("您还没有登陆，请先登陆...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		click(main, R.id.id_img_userhead);
		next(main, LoginActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		assertEquals(4, grid.getCount());
		assertEquals("我的订单", text(grid.getChildAt(0), R.id.tv_item));
		item(grid, 0);
		next(main, LoginActivity.class);
		item(grid, 1);
		assertEquals("对不起，暂未开通此功能...", ShadowToast.getTextOfLatestToast());
		item(grid, 2);
		next(main, TewoojicaiActivity.class);
		item(grid, 3);
		next(main, InformationCentreActivity.class);

		main = login(main, "zhangsan", "123456");
		assertEquals("张三钢铁", text(main, R.id.id_tv_user_name));
		click(main, R.id.id_img_userhead);
		assertEquals("main", next(main, ModifyInformationActivity.class).getStringExtra("activity"));
		click(main, R.id.id_tv_user_name);
		next(main, ModifyInformationActivity.class);
		click(main, R.id.id_img_setting);
		next(main, SettingActivity.class);
		item((GridView) main.findViewById(R.id.gridview), 0);
		next(main, MyOrderActivity.class);
	}

	@Test
	public void loginForm() throws Exception {
		prefs.edit().putString("userName", "lisi").commit();
		Activity main = selfTab();
		click(main, R.id.id_tv_user_name);
		Activity login = AppRunner.follow(main);
		EditText user = (EditText) login.findViewById(R.id.id_et_login_user);
		EditText pwd = (EditText) login.findViewById(R.id.id_et_login_pwd);
		View delete = login.findViewById(R.id.id_img_delete_text);
		assertEquals("lisi", user.getText().toString());
		assertEquals(View.VISIBLE, delete.getVisibility());
		click(login, R.id.id_img_delete_text);
		assertEquals("", user.getText().toString());
		assertEquals(View.INVISIBLE, delete.getVisibility());
		type(login, R.id.id_et_login_pwd, "654321");
		click(login, R.id.id_img_eye);
		assertEquals("open", login.findViewById(R.id.id_img_eye).getTag());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		click(login, R.id.id_img_eye);
		assertEquals("close", login.findViewById(R.id.id_img_eye).getTag());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
		click(login, R.id.id_tv_register);
		next(login, RegisterActivity.class);
		click(login, R.id.id_img_cancel);
		assertEquals(2, next(login, MainActivity.class).getIntExtra("page", 0));
		login.onBackPressed();
		main = AppRunner.start(next(login, MainActivity.class));
		assertEquals(2, ((ViewPager) main.findViewById(R.id.id_main_viewpager)).getCurrentItem());

		click(main, R.id.id_tv_user_name);
		login = AppRunner.follow(main);
		type(login, R.id.id_et_login_user, "13800000002");
		type(login, R.id.id_et_login_pwd, "123456");
		click(login, R.id.id_btn_login);
		AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginFailureDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(SysariaUtils.user);
		type(login, R.id.id_et_login_pwd, "654321");
		main = submit(login, R.id.id_btn_login);
		assertEquals("李四金属材料有限公司", text(main, R.id.id_tv_user_name));
		assertEquals("true", prefs.getString("isLogin", ""));
		assertEquals("13800000002", prefs.getString("userName", ""));

		// 退出后换一个密码含 + 和 & 的账号登录
		click(main, R.id.id_img_setting);
		Activity setting = AppRunner.follow(main);
		click(setting, R.id.exit);
		main = login(AppRunner.follow(setting), "13800000004", "zl+8&88");
		assertEquals("赵六钢材有限公司", text(main, R.id.id_tv_user_name));
		assertEquals("zl+8&88", prefs.getString("psd", ""));
	}

	@Test
	public void registration() throws Exception {
		Activity main = selfTab();
		click(main, R.id.id_tv_user_name);
		Activity login = AppRunner.follow(main);
		click(login, R.id.id_tv_register);
		Activity reg = AppRunner.follow(login);
		// 离线获取验证码，回登录页再进注册页，离线再点：无网络对话框属于新的注册页
		MiscTest.net(false);
		type(reg, R.id.id_et_phone, "13912345678");
		click(reg, R.id.id_btn_get_verification);
		noWifiDialogOf(reg);
		click(reg, R.id.register_ll_back);
		login = AppRunner.follow(reg);
		click(login, R.id.id_tv_register);
		reg = AppRunner.follow(login);
		type(reg, R.id.id_et_phone, "13912345678");
		click(reg, R.id.id_btn_get_verification);
		noWifiDialogOf(reg);
		MiscTest.net(true);
		TextView getCode = (TextView) reg.findViewById(R.id.id_btn_get_verification);
		type(reg, R.id.id_et_phone, "12345678901");
		assertTrue(getCode.isEnabled());
		click(reg, R.id.id_btn_get_verification);
		assertEquals("请输入正确的电话号码...", ShadowToast.getTextOfLatestToast());
		String phone = "13912345678";
		type(reg, R.id.id_et_phone, phone);
		click(reg, R.id.id_btn_get_verification);
		AppRunner.waitFor(() -> getCode.getText().toString().endsWith("秒后重发验证码"));
		assertFalse(getCode.isEnabled());
		int left = Integer.parseInt(getCode.getText().toString().replaceAll("\\D", ""));
		AppRunner.settle(2100);
		assertTrue(Integer.parseInt(getCode.getText().toString().replaceAll("\\D", "")) < left);
		String code = BackendStub.lastCode(phone);
		type(reg, R.id.id_et_validate, code.equals("0000") ? "1111" : "0000");
		assertTrue(reg.findViewById(R.id.id_btn_nextstep).isEnabled());
		click(reg, R.id.id_btn_nextstep);
		AppRunner.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.id_et_validate, code);
		Activity pwd = submit(reg, R.id.id_btn_nextstep);

		type(pwd, R.id.id_register_next_et_pwd, "12345");
		assertFalse(pwd.findViewById(R.id.id_register_next_btn_nextstep).isEnabled());
		type(pwd, R.id.id_register_next_et_pwd, "steel2024");
		click(pwd, R.id.id_register_next_img_eye);
		assertEquals("open", pwd.findViewById(R.id.id_register_next_img_eye).getTag());
		click(pwd, R.id.id_register_next_btn_nextstep);
		Activity last = AppRunner.follow(pwd);

		click(last, R.id.id_register_last_btn_register);
		assertEquals("请正确填写企业信息", ShadowToast.getTextOfLatestToast());
		type(last, R.id.register_last_qiye_name, "唐山新钢贸易有限公司");
		click(last, R.id.id_register_last_btn_register);
		assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
		shadowOf(last).setCurrentFocus(last.findViewById(R.id.register_last_qiye_name));
		click(last, R.id.register_last_tv_quyu);
		assertEquals(View.VISIBLE, last.findViewById(R.id.register_last_citywheel).getVisibility());
		((WheelView) last.findViewById(R.id.id_province)).setCurrentItem(2);
		((WheelView) last.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) last.findViewById(R.id.id_district)).setCurrentItem(1);
		click(last, R.id.btn_confirm);
		assertEquals("河北-唐山市-路北区", text(last, R.id.register_last_tv_quyu));
		type(last, R.id.register_last_qiye_short_name, "新钢");
		type(last, R.id.register_last_contacts, "赵六");
		((CheckBox) last.findViewById(R.id.register_last_zhuying_lengzha)).setChecked(true);
		((CheckBox) last.findViewById(R.id.register_last_caigou_rezha)).setChecked(true);
		MiscTest.net(false);
		click(last, R.id.id_register_last_btn_register);
		noWifiDialogOf(last);
		MiscTest.net(true);
		main = submit(last, R.id.id_register_last_btn_register);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.id_main_viewpager)).getCurrentItem());
		assertEquals(main.getResources().getColor(R.color.text_bule), ((TextView) main.findViewById(R.id.id_tv_self)).getCurrentTextColor());
		assertEquals("唐山新钢贸易有限公司", text(main, R.id.id_tv_user_name));
		assertEquals("河北-唐山市-路北区", SysariaUtils.user.getDistrict());
		assertEquals("冷轧", SysariaUtils.user.getVariety_sell());
		assertEquals("热轧", SysariaUtils.user.getVariety_buy());
		assertEquals(phone, prefs.getString("userName", ""));

		// 再注册上海（直辖市）的企业：市填区、区为空；离线提交时无网络对话框属于这个新的资料页
		String phone2 = "13912345679";
		reg = AppRunner.start(new Intent(main, RegisterActivity.class));
		type(reg, R.id.id_et_phone, phone2);
		click(reg, R.id.id_btn_get_verification);
		AppRunner.waitFor(() -> BackendStub.lastCode(phone2) != null);
		type(reg, R.id.id_et_validate, BackendStub.lastCode(phone2));
		pwd = submit(reg, R.id.id_btn_nextstep);
		type(pwd, R.id.id_register_next_et_pwd, "steel2024");
		click(pwd, R.id.id_register_next_btn_nextstep);
		last = AppRunner.follow(pwd);
		type(last, R.id.register_last_qiye_name, "上海新钢贸易有限公司");
		shadowOf(last).setCurrentFocus(last.findViewById(R.id.register_last_qiye_name));
		click(last, R.id.register_last_tv_quyu);
		((WheelView) last.findViewById(R.id.id_province)).setCurrentItem(3);
		((WheelView) last.findViewById(R.id.id_district)).setCurrentItem(1);
		click(last, R.id.btn_confirm);
		assertEquals("上海-上海市-宝山区", text(last, R.id.register_last_tv_quyu));
		MiscTest.net(false);
		click(last, R.id.id_register_last_btn_register);
		noWifiDialogOf(last);
		MiscTest.net(true);
		main = submit(last, R.id.id_register_last_btn_register);
		assertEquals("上海-宝山区-", SysariaUtils.user.getDistrict());
		// 修改资料的区域选择器回到注册时选的区
		click(main, R.id.id_img_userhead);
		Activity info = AppRunner.follow(main);
		click(info, R.id.infor_tv_reset);
		assertEquals("上海-上海市-宝山区", text(AppRunner.follow(info), R.id.reset_infor_tv_quyu));
	}

	@Test
	public void companyInfoIsShownAndChanged() throws Exception {
		Activity main = login(selfTab(), "wangwu", "abc123");
		click(main, R.id.id_img_userhead);
		Activity info = AppRunner.follow(main);
		AppRunner.settle(500);
		assertEquals("上海王五物资有限公司", text(info, R.id.infor_tv_qiye_name));
		assertEquals("上海 上海市 宝山区", text(info, R.id.infor_tv_qiye_quyu));
		assertEquals("带钢 热轧", text(info, R.id.infor_tv_qiye_caigou));
		click(info, R.id.infor_tv_reset);
		Activity edit = AppRunner.follow(info);
		assertEquals("上海王五物资有限公司", text(edit, R.id.reset_infor_qiye_name));
		assertEquals("上海-上海市-宝山区", text(edit, R.id.reset_infor_tv_quyu));
		assertTrue(((CheckBox) edit.findViewById(R.id.reset_infor_zhuying_xianluo)).isChecked());
		// 离线提交，回查看页再进修改页，离线再提交：无网络对话框属于新的修改页
		MiscTest.net(false);
		click(edit, R.id.reset_infor_btn_register);
		noWifiDialogOf(edit);
		click(edit, R.id.reset_infor_ll_back);
		info = AppRunner.follow(edit);
		noWifiDialogOf(info);
		click(info, R.id.infor_tv_reset);
		edit = AppRunner.follow(info);
		click(edit, R.id.reset_infor_btn_register);
		noWifiDialogOf(edit);
		MiscTest.net(true);
		type(edit, R.id.reset_infor_qiye_name, "上海王五钢铁有限公司");
		((CheckBox) edit.findViewById(R.id.reset_infor_zhuying_lengzha)).setChecked(true);
		Activity shown = submit(edit, R.id.reset_infor_btn_register);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		AppRunner.waitFor(() -> "冷轧 线螺".equals(text(shown, R.id.infor_tv_qiye_zhuying)));
		assertEquals("上海王五钢铁有限公司", text(shown, R.id.infor_tv_qiye_name));
		click(shown, R.id.modify_ll_back);
		main = AppRunner.start(next(shown, MainActivity.class));
		assertEquals("上海王五钢铁有限公司", text(main, R.id.id_tv_user_name));
	}

	@Test
	public void settings() throws Exception {
		Activity main = login(selfTab(), "zhangsan", "123456");
		click(main, R.id.id_img_setting);
		Activity setting = AppRunner.follow(main);
		click(setting, R.id.enterprise_update);
		AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("已有最新版本啦", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// 离线检查更新、离线打开企业信息，离开后再来一次：无网络对话框都属于新打开的页面
		MiscTest.net(false);
		click(setting, R.id.enterprise_update);
		noWifiDialogOf(setting);
		click(setting, R.id.enterprise_informiation);
		Activity info = AppRunner.follow(setting);
		noWifiDialogOf(info);
		assertEquals("setting", info.getIntent().getStringExtra("activity"));
		click(info, R.id.infor_img_back);
		setting = AppRunner.follow(info);
		assertTrue(setting instanceof SettingActivity);
		click(setting, R.id.enterprise_update);
		noWifiDialogOf(setting);
		click(setting, R.id.enterprise_informiation);
		info = AppRunner.follow(setting);
		noWifiDialogOf(info);
		MiscTest.net(true);
		click(info, R.id.infor_img_back);
		setting = AppRunner.follow(info);
		click(setting, R.id.exit);
		assertNull(SysariaUtils.user);
		assertEquals("false", prefs.getString("isLogin", ""));
		main = AppRunner.follow(setting);
		assertEquals("点此登录", text(main, R.id.id_tv_user_name));

		setting = AppRunner.start(new Intent(main, SettingActivity.class));
		click(setting, R.id.exit);
		assertEquals("您还没有登陆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(setting, R.id.enterprise_informiation);
		next(setting, LoginActivity.class);
	}

	@Test
	public void savedLoginLogsInAgain() throws Exception {
		prefs.edit().putString("isLogin", "true").putString("userName", "13800000002").putString("psd", "654321").commit();
		Activity guide = AppRunner.launch();
		AppRunner.waitFor(() -> SysariaUtils.user != null && ShadowAlertDialog.getLatestAlertDialog() != null);
		AppRunner.settle(1200);
		Activity main = AppRunner.follow(guide);
		click(main, R.id.id_ll_self);
		assertEquals("李四金属材料有限公司", text(main, R.id.id_tv_user_name));

		// 进程重建后直接回到主页面：“我的”页自动登录
		SysariaUtils.user = null;
		main = AppRunner.start(main.getIntent());
		click(main, R.id.id_ll_self);
		AppRunner.waitFor(() -> SysariaUtils.user != null);
		click(main, R.id.id_img_userhead);
		next(main, ModifyInformationActivity.class);
	}

	private static Activity selfTab() throws Exception {
		Activity main = AppRunner.main();
		click(main, R.id.id_ll_self);
		return main;
	}

	// 经“点此登录”进入登录页，填写并登录，返回登录后打开的主页面
	private static Activity login(Activity main, String user, String pwd) throws Exception {
		click(main, R.id.id_tv_user_name);
		Activity login = AppRunner.follow(main);
		type(login, R.id.id_et_login_user, user);
		type(login, R.id.id_et_login_pwd, pwd);
		return submit(login, R.id.id_btn_login);
	}

	// 点击后等服务器应答，打开应答后启动的页面
	private static Activity submit(Activity a, int id) throws Exception {
		click(a, id);
		AppRunner.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return AppRunner.follow(a);
	}

	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		AppRunner.settle(100);
	}

	private static void item(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	// 刚弹出的无网络对话框属于这个页面（不是已离开的旧页面）；关掉它
	private static void noWifiDialogOf(Activity a) {
		assertSame(a, MiscTest.owner());
		ShadowDialog.getLatestDialog().findViewById(R.id.no_wifi_cancel).performClick();
	}

	// 像用户输入一样改写输入框中的文字（TextWatcher 看到的是同一个 Editable）
	private static void type(Activity a, int id, String s) {
		Editable text = ((EditText) a.findViewById(id)).getText();
		text.replace(0, text.length(), s);
	}
}
