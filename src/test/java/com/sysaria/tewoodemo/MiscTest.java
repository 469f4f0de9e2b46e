/*
 * Drives the app under Robolectric through flows that span several screens: sharing, the footsteps
 * type popup, the no-network dialog on each screen, the update check and the Volley request
 * helpers. Each test reaches BackendStub through AppRunner, and connectivity is switched by net,
 * which reset sets to a connected Wi-Fi network before every test. The retry helper carries the
 * offline test. It expects the latest dialog to be a showing NoWifiDialog whose FLAG names the
 * screen, proves that retry while offline keeps it open, then goes online, retries, waits for the
 * screen to fill and goes offline again. Volley callbacks are queued in got, and next drains that
 * queue oldest first.
 */
package com.sysaria.tewoodemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.sysaria.fragments.HomeMainTabFragment;
import com.sysaria.net.VolleyInterface;
import com.sysaria.net.VolleyJsonArrayInterface;
import com.sysaria.net.VolleyJsonInterface;
import com.sysaria.net.VolleyRequest;
import com.sysaria.update.UpdateConfig;
import com.sysaria.update.UpdateManager;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.NoWifiDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric shadows activities, dialogs, toasts and popups, so each one the app opens can be
 * read back without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

	@Before
	public void reset() {
		// Every test begins online; tests that work offline turn the network off themselves
		// through net(false).
		net(true);
	}

	@Test
	public void shareButtonOpensChooserAndBackReturnsHome() throws Exception {
		// main runs the launcher and follows it to MainActivity on the home tab, whose title bar
		// holds the share button.
		Activity main = AppRunner.main();
		main.findViewById(R.id.id_img_title_share).performClick();
		Activity share = AppRunner.follow(main);
		assertTrue(share instanceof ShareActivity);
		share.findViewById(R.id.btn_share).performClick();
		// The share button starts the system chooser, and the SEND intent it wraps is checked for
		// subject, text prefix and link.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("示例商城-钢铁", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在示例商城APP找到了心仪的钢材"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://shop.example/app/code?from=singlemessage"));
		// Back finishes ShareActivity and starts a MainActivity, which opens on pager item 0.
		share.onBackPressed();
		assertTrue(share.isFinishing());
		Activity home = AppRunner.follow(share);
		assertTrue(home instanceof MainActivity);
		assertEquals(0, ((ViewPager) home.findViewById(R.id.id_main_viewpager)).getCurrentItem());
	}

	@Test
	public void footstepsTypePopupToastsThePick() throws Exception {
		// FootstepsActivity is started directly rather than through the launcher, so the server
		// has to be started by hand first.
		AppRunner.startServer();
		Activity foot = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), FootstepsActivity.class));
		TextView type = (TextView) foot.findViewById(R.id.id_tv_type);
		assertTrue(foot.findViewById(R.id.foot_xlistview) instanceof ListView);
		assertEquals("全部品种", type.getText().toString());
		type.performClick();
		// The type label opens a PopupWindow whose list has six entries, with the all-types entry
		// first.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView lv = (ListView) popup.getContentView().findViewById(R.id.popup_type_onicon_group_lv);
		assertEquals(6, lv.getAdapter().getCount());
		assertEquals("全部品种", lv.getAdapter().getItem(0));
		// Picking position 2 shows a toast built from the picked entry and dismisses the popup.
		lv.performItemClick(null, 2, 2);
		assertEquals("groups.get(position)热轧", ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());
	}

	@Test
	public void noWifiDialogResendsEachScreensRequestOnceOnline() throws Exception {
		// The whole test starts offline, so MainActivity raises a NoWifiDialog while it loads, and
		// the next step cancels it.
		net(false);
		Activity m = AppRunner.main();
		// 关掉对话框，还没有货源时下拉刷新：对话框再次弹出
		ShadowDialog.getLatestDialog().findViewById(R.id.no_wifi_cancel).performClick();
		HomeMainTabFragment.mData = null; // 静态字段，可能留有别的测试的值
		// With mData cleared, the home list has nothing to show, so pulling it offline raises the
		// dialog again under the MainActivity flag.
		AppRunner.pull(HomeMainTabFragment.mXlistView);
		retry("MainActivity", rows(HomeMainTabFragment.mXlistView));
		// 快速订购（购物车页）
		quickOrder(m);
		// The offline quick-order submit raises the dialog under the shopping-cart flag; the
		// success toast after going online shows that the retry posted the form again.
		retry("ShoppingCartMainTabFragment", AppRunner.toast("提交成功"));
		// 我的 → 登录 → 注册
		m.findViewById(R.id.id_ll_self).performClick();
		AppRunner.settle(300);
		m.findViewById(R.id.id_img_userhead).performClick();
		Activity login = AppRunner.follow(m);
		login.findViewById(R.id.id_tv_register).performClick();
		final Activity reg = AppRunner.follow(login);
		((EditText) reg.findViewById(R.id.id_et_phone)).append("13900000099");
		reg.findViewById(R.id.id_btn_get_verification).performClick();
		// retry expects the verification button to stay enabled while offline and to be disabled
		// once the request has been resent online.
		retry("RegisterActivity", () -> !reg.findViewById(R.id.id_btn_get_verification).isEnabled());
		reg.findViewById(R.id.register_ll_back).performClick();
		login = AppRunner.follow(reg);
		((EditText) login.findViewById(R.id.id_et_login_user)).setText("13800000001");
		((EditText) login.findViewById(R.id.id_et_login_pwd)).setText("123456");
		login.findViewById(R.id.id_btn_login).performClick();
		// The logged-in user lives in the static SysariaUtils.user, which launch clears, so a
		// non-null value means the login answer arrived.
		retry("LoginActivity", () -> SysariaUtils.user != null);
		// 我的：订单、集采、信息中心
		Activity a = login;
		// Each row holds a grid position on the Me tab, the list that screen fills and its back
		// control; position 1 is not visited. flags runs in parallel with the rows.
		int[][] grid = { { 0, R.id.order_xlist, R.id.my_order_ll_back }, { 2, R.id.jicai_xlistview, R.id.jicai_ll_back },
				{ 3, R.id.infor_xlistview, R.id.infor_ll_back } };
		String[] flags = { "MyOrderActivity", "TewoojicaiActivity", "InformationCentreActivity" };
		for (int i = 0; i < grid.length; i++) {
			// On the first pass this is the MainActivity that LoginActivity started after logging
			// in; on later passes it is the one the previous back control started.
			m = AppRunner.follow(a);
			((GridView) m.findViewById(R.id.gridview)).performItemClick(null, grid[i][0], grid[i][0]);
			a = AppRunner.follow(m);
			retry(flags[i], rows((ListView) a.findViewById(grid[i][1])));
			a.findViewById(grid[i][2]).performClick();
		}
		// 设置：检查更新；企业信息 → 修改 → 提交
		m = AppRunner.follow(a);
		m.findViewById(R.id.id_img_setting).performClick();
		a = AppRunner.follow(m);
		a.findViewById(R.id.enterprise_update).performClick();
		// The update check offline also raises the dialog; once online, the retried check shows an
		// AlertDialog.
		retry("SettingActivity", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ModifyInformationActivity.user = null; // 静态字段，可能留有别的测试的值
		a.findViewById(R.id.enterprise_informiation).performClick();
		a = AppRunner.follow(a);
		// ModifyInformationActivity stores the loaded profile in its static user, so a non-null
		// value marks a completed load.
		retry("ModifyInformationActivity", () -> ModifyInformationActivity.user != null);
		a.findViewById(R.id.infor_tv_reset).performClick();
		a = AppRunner.follow(a);
		// Submitting the reset form offline raises the dialog; after the retry online, the success
		// toast shows that the form was sent.
		a.findViewById(R.id.reset_infor_btn_register).performClick();
		retry("ReSetInformationActivity", AppRunner.toast("修改成功"));
		// 用带主题的构造方法建的对话框重试，同样提交
		ShadowToast.reset();
		// The dialog is shown by hand here, and FLAG still names ReSetInformationActivity, so its
		// retry submits the same form again.
		new NoWifiDialog(a, R.style.loading_dialog).show();
		retry("ReSetInformationActivity", AppRunner.toast("修改成功"));
		// Each follow reaches the screen the previous one returned to: ModifyInformationActivity,
		// then SettingActivity, then MainActivity.
		a = AppRunner.follow(a);
		a.findViewById(R.id.modify_ll_back).performClick();
		a = AppRunner.follow(a);
		a.findViewById(R.id.setting_ll_back).performClick();
		m = AppRunner.follow(a);
		// 重新打开的主页上再次离线提交：对话框是这个主页的
		quickOrder(m);
		// owner unwraps the dialog's context, so this checks that the dialog was built on the
		// reopened MainActivity rather than on a closed one.
		assertSame(m, owner());
		retry("ShoppingCartMainTabFragment", AppRunner.toast("提交成功"));
		// 首页：分享、取消、冷轧列表、资源详情、搜索
		m.findViewById(R.id.id_ll_home).performClick();
		AppRunner.settle(300);
		m.findViewById(R.id.id_img_title_share).performClick();
		final Activity share = AppRunner.follow(m);
		share.findViewById(R.id.btn_share).performClick();
		// Offline, the share button raises the dialog instead; the chooser intent appears only
		// after the retry online.
		retry("ShareActivity", () -> {
			Intent chooser = shadowOf(share).getNextStartedActivity();
			return chooser != null && Intent.ACTION_CHOOSER.equals(chooser.getAction());
		});
		// Leaving the share screen starts a new MainActivity, which is offline and shows its own
		// dialog; cancel has to close it.
		share.findViewById(R.id.share_ll_back).performClick();
		m = AppRunner.follow(share);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof NoWifiDialog && d.isShowing());
		d.findViewById(R.id.no_wifi_cancel).performClick();
		assertFalse(d.isShowing());
		m.findViewById(R.id.lengzha).performClick();
		Activity p = AppRunner.follow(m);
		ListView list = (ListView) p.findViewById(R.id.pro_type_listview);
		// The cold-rolled entry opens ProTypeDetailsActivity, whose product list fills only after
		// the retry online.
		retry("ProTypeDetailsActivity", rows(list));
		// offline at the start, the city list never came: the city header opens an empty popup
		p.findViewById(R.id.id_protype_rela_right).performClick();
		PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(0, ((ListView) cities.getContentView().findViewById(R.id.popup_city_group_lv)).getCount());
		cities.dismiss();
		// Clicking position 1 opens ResourceDetailsActivity, whose quantity and weight list also
		// waits for the retry.
		list.performItemClick(null, 1, 1);
		Activity res = AppRunner.follow(p);
		retry("ResourceDetailsActivity", rows((ListView) res.findViewById(R.id.resource_lv_number_and_weight)));
		res.onBackPressed();
		p = AppRunner.follow(res);
		// each new screen shows its own dialog, not one built on an earlier screen
		assertSame(p, owner());
		p.findViewById(R.id.id_ll_search).performClick();
		Activity search = AppRunner.follow(p);
		((EditText) search.findViewById(R.id.id_et_search)).setText("SPCC");
		search.findViewById(R.id.search_ll_search).performClick();
		retry("SearchActivity", rows((ListView) search.findViewById(R.id.id_search_list_result)));
		// the first search screen is closed; the second, offline too, shows its own dialog
		search.onBackPressed();
		p = AppRunner.follow(search);
		// Going back starts a new ProTypeDetailsActivity, which offline shows a dialog of its own;
		// it is cancelled before the next search.
		ShadowDialog.getLatestDialog().findViewById(R.id.no_wifi_cancel).performClick();
		p.findViewById(R.id.id_ll_search).performClick();
		search = AppRunner.follow(p);
		search.findViewById(R.id.search_ll_search).performClick();
		// The second search is left offline, and its dialog has to belong to the second
		// SearchActivity.
		assertSame(search, owner());
	}

	@Test
	public void updateManagerChecksVersionDownloadsAndInstalls() throws Exception {
		Activity main = AppRunner.main();
		// A mounted external storage lets the download write the package into the download folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The server reports version 2 and this app is version 1, so checkUpdate shows a notice
		// carrying the server's message.
		new UpdateManager(main).checkUpdate(true);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本：优化搜索与订单查询", shadowOf(notice).getMessage().toString());
		// Accepting the notice starts the download behind a progress dialog; once the file is
		// written, the install intent is started and the progress dialog is closed.
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRunner.settle(50);
		final AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.findViewById(R.id.pb_update_progress) != null);
		AppRunner.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "download/tewoodemo.apk"), apk);
		assertTrue(apk.length() > 0);
		assertFalse(progress.isShowing());

		// 本机装有 UpdateConfig.PACKAGE_NAME 的版本 2：那是别的应用，本应用仍是版本 1，照样提示更新
		PackageInfo other = new PackageInfo();
		other.packageName = UpdateConfig.PACKAGE_NAME;
		other.versionCode = 2;
		shadowOf(main.getPackageManager()).installPackage(other);
		new UpdateManager(main).checkUpdate(true);
		// A new notice dialog, not the old progress dialog, shows that the other package's version
		// was not taken for this app's.
		assertNotSame(progress, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("新版本：优化搜索与订单查询", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// 本应用已是版本 2
		PackageInfo own = main.getPackageManager().getPackageInfo(main.getPackageName(), 0);
		// Installing this app's own package info with versionCode 2 makes the server version no
		// newer, so the check ends with a toast.
		own.versionCode = 2;
		shadowOf(main.getPackageManager()).installPackage(own);
		new UpdateManager(main).checkUpdate(true);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("不需要更新！"));

		// 服务器连不上：代理设置指向无人监听的端口
		AppRunner.serverDown(() -> new UpdateManager(main).checkUpdate(true));
		// When the request fails, the user is told by a toast and no dialog opens.
		assertEquals("服务器连接失败，无法更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void volleyRequestDeliversAnswersAndErrors() throws Exception {
		AppRunner.startServer();
		Context c = RuntimeEnvironment.getApplication();
		// appUrl is the base of the app's service paths. Requests go one at a time, and next takes
		// each answer before the next request is sent.
		String app = SysariaUtils.appUrl;
		Map<String, String> login = new HashMap<String, String>();
		login.put("username", "13800000001");
		login.put("password", "123456");
		// RequestGet passes the response body string to onMySuccess, which queues it for next.
		VolleyRequest.RequestGet(c, app + "app/service/get_version/android", "m1", text(c));
		assertTrue(String.valueOf(next()).contains("\"version\":\"2\""));
		VolleyRequest.RequestPost(c, app + "app/service/login", "m2", login, text(c));
		assertTrue(String.valueOf(next()).contains("张三钢铁"));
		// An unknown path ends in onMyError, so errors reach the test through the same queue as
		// answers.
		VolleyRequest.RequestGet(c, app + "app/service/none", "m3", text(c));
		assertTrue(next() instanceof VolleyError);
		VolleyRequest.RequestJsonGet(c, app + "app/service/news/1", "m4", json(c));
		assertEquals("success", ((JSONObject) next()).getString("status"));
		VolleyRequest.RequestJsonPost(c, "http://steel.example/trade-api/trade/mobile/offer/search", "m5",
				new HashMap<String, String>(), json(c));
		assertEquals("00", ((JSONObject) next()).getString("errCode"));
		Map<String, String> rows = new HashMap<String, String>();
		rows.put("rows", "3");
		// Asking for 3 rows brings back a data array of exactly three items.
		VolleyRequest.RequestJsonPost(c, "http://steel.example/trade-api/trade/mobile/offer/globalSearch", "m6", rows, json(c));
		assertEquals(3, ((JSONObject) next()).getJSONArray("data").length());
		VolleyRequest.RequestJsonArrayGet(c, app + "app/service/rotation_list", "m7", array(c));
		assertEquals(3, ((JSONArray) next()).length());
		VolleyRequest.RequestJsonArrayPost(c, app + "app/service/rotation_list", "m8", rows, array(c));
		assertEquals("冷轧专场", ((JSONArray) next()).getJSONObject(0).getString("alt"));
		// 以 POST 发出，参数在 JSON 请求体里
		assertEquals(Request.Method.POST, VolleyRequest.jsonArrayRequest.getMethod());
		assertEquals("{\"rows\":\"3\"}", new String(VolleyRequest.jsonArrayRequest.getBody(), "UTF-8"));
		// 静态字段不留住请求的监听器（连同它的 Context）
		assertNull(VolleyJsonInterface.mListener);
		assertNull(VolleyJsonArrayInterface.mListener);
	}

	// ---- helpers ----

	private final List<Object> got = new ArrayList<Object>();

	/**
	 * Waits up to waitFor's ten seconds for a callback, then removes and returns the oldest. JUnit
	 * builds a new instance for each test, so got starts empty every time.
	 */
	private Object next() throws Exception {
		AppRunner.waitFor(() -> !got.isEmpty());
		return got.remove(0);
	}

	private VolleyInterface text(Context c) {
		// The listener arguments are the class's current static fields; the overrides queue each
		// answer or error in got.
		return new VolleyInterface(c, VolleyInterface.mListener, VolleyInterface.mErrorListener) {
			public void onMySuccess(String result) { got.add(result); }
			public void onMyError(VolleyError error) { got.add(error); }
		};
	}

	private VolleyJsonInterface json(Context c) {
		// Same as text, for callbacks that receive a JSONObject.
		return new VolleyJsonInterface(c, VolleyJsonInterface.mListener, VolleyJsonInterface.mErrorListener) {
			public void onMySuccess(JSONObject result) { got.add(result); }
			public void onMyError(VolleyError error) { got.add(error); }
		};
	}

	private VolleyJsonArrayInterface array(Context c) {
		// Same as text, for callbacks that receive a JSONArray.
		return new VolleyJsonArrayInterface(c, VolleyJsonArrayInterface.mListener, VolleyJsonArrayInterface.mErrorListener) {
			public void onMySuccess(JSONArray result) { got.add(result); }
			public void onMyError(VolleyError error) { got.add(error); }
		};
	}

	/** Robolectric's connectivity shadow: a connected Wi-Fi network, or none. */
	static void net(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection; otherwise a connected Wi-Fi
		// network is reported.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** The screen shows the dialog for its FLAG; retry waits offline, then closes and fills the screen online. */
	private static void retry(String flag, Callable<Boolean> filled) throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof NoWifiDialog && d.isShowing());
		// FLAG is read through the class, so it holds whatever the last screen to raise the dialog
		// set; it has to name the screen expected here.
		assertEquals(flag, NoWifiDialog.FLAG);
		// Retry while still offline has to keep the dialog open and leave the screen unfilled.
		d.findViewById(R.id.nowifi_btn).performClick();
		AppRunner.settle(100);
		assertTrue(d.isShowing());
		assertFalse(filled.call());
		net(true);
		d.findViewById(R.id.nowifi_btn).performClick();
		assertFalse(d.isShowing());
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS); // a list screen reloads as its pull-to-refresh does, after 2 s
		AppRunner.waitFor(filled);
		// The network goes off again, so the next step of the offline test also starts without a
		// connection.
		net(false);
	}

	/** 快速订购：选日期、填姓名和电话、提交 */
	private static void quickOrder(Activity m) throws Exception {
		m.findViewById(R.id.id_ll_shopping).performClick();
		m.findViewById(R.id.id_quick_tv_date).performClick();
		// The date picker's positive button sets the date, and the short settle lets the label
		// update before the fields are typed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRunner.settle(50);
		((EditText) m.findViewById(R.id.id_quick_et_name)).setText("王五");
		((EditText) m.findViewById(R.id.id_quick_et_phone)).setText("13800000003");
		m.findViewById(R.id.id_quick_btn_submit).performClick();
	}

	/** The activity the latest dialog was built on. */
	static Activity owner() {
		// The dialog's context is a wrapper, so the activity is read from its base context; the
		// cast fails if the dialog was built on anything else.
		return (Activity) ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext();
	}

	private static Callable<Boolean> rows(final ListView lv) {
		// The adapter count includes header and footer views, so the condition holds once at least
		// one data row is present.
		return () -> lv.getAdapter() != null
				&& lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount();
	}
}
