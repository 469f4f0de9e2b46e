/*
 * Exercises the quick and accurate order forms, the order list and its detail, the group-purchase
 * list with its filters, and the news list, all against BackendStub and starting from
 * AppRunner.main. List tests count data rows with AppRunner.waitRows after load-more and
 * pull-to-refresh, and switch the network with MiscTest.net to cover the NoWifiDialog paths.
 * openGridItem opens entries of the Me tab's grid. dialog reads what the latest CallingDialog
 * shows and dismisses it, so the next read sees a newly shown dialog.
 */
package com.sysaria.tewoodemo;

import static com.sysaria.tewoodemo.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysaria.stub.BackendStub;
import com.sysaria.views.CallingDialog;
import com.sysaria.views.CusTomDialog;
import com.sysaria.views.XListView;

import java.util.Map;
import java.util.concurrent.Callable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Test
	public void shoppingFormsCheckFieldsAndPostToServer() throws Exception {
		Activity main = AppRunner.main();
		main.findViewById(R.id.id_ll_shopping).performClick();
		// The second title hides the quick form and shows the accurate form.
		main.findViewById(R.id.id_title_two).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.ll_quick).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_accurate).getVisibility());
		Spinner type = (Spinner) main.findViewById(R.id.accurate_sp_type);
		assertEquals(5, type.getAdapter().getCount());
		// The type spinner has five entries; selection 2 is the one later posted as
		// content[group].
		type.setSelection(2);
		main.findViewById(R.id.accurate_btn_submit).performClick();
		// The date is checked first, so a form with no date toasts the date prompt even though a
		// type is chosen.
		assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

		TextView date = (TextView) main.findViewById(R.id.accurate_tv_date);
		date.performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(2030, 0, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.settle(100);
		assertEquals("2030年01月15日", date.getText().toString());
		((EditText) main.findViewById(R.id.accurate_et_phone)).setText("13800000009");
		main.findViewById(R.id.accurate_btn_submit).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

		((EditText) main.findViewById(R.id.accurate_et_name)).setText("王五");
		((EditText) main.findViewById(R.id.accurate_et_typename)).setText("镀锌板卷");
		main.findViewById(R.id.accurate_btn_submit).performClick();
		AppRunner.waitFor(AppRunner.toast("提交成功"));
		// lastForm returns the fields of the most recent form the server received.
		Map<String, String> form = BackendStub.lastForm();
		assertEquals("ordersDetail", form.get("form"));
		assertEquals("涂镀", form.get("content[group]"));
		assertEquals("2030-01-15", form.get("expiration"));
		assertEquals("镀锌板卷", form.get("content[goodsname]"));

		main.findViewById(R.id.id_title_one).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_quick).getVisibility());
		main.findViewById(R.id.id_quick_phone_submit).performClick();
		// The quick phone button opens a CallingDialog showing the contact name and number.
		assertEquals("赵经理 022-00000000", dialog());

		// 自定义对话框：显示出来的按钮作用于这个对话框
		CusTomDialog custom = new CusTomDialog(main, R.layout.dialog_call_phone);
		custom.show();
		custom.findViewById(R.id.call_phone).performClick();
		// call_phone starts a dial intent with a tel: URI; cancel and sure each dismiss their
		// dialog.
		assertEquals("tel:13000000000", shadowOf(main).getNextStartedActivity().getDataString());
		custom.findViewById(R.id.cancel).performClick();
		assertFalse(custom.isShowing());
		custom = new CusTomDialog(main, R.layout.dialog_login_failure);
		custom.show();
		custom.findViewById(R.id.sure).performClick();
		assertFalse(custom.isShowing());
	}

	@Test
	public void myOrdersListPagesAndOpenDetail() throws Exception {
		Activity main = AppRunner.main();
		// No user is logged in after launch, so grid item 0 leads to LoginActivity first.
		Activity login = openGridItem(main, 0);
		assertTrue(login instanceof LoginActivity);
		((EditText) login.findViewById(R.id.id_et_login_user)).setText("zhangsan");
		((EditText) login.findViewById(R.id.id_et_login_pwd)).setText("123456");
		login.findViewById(R.id.id_btn_login).performClick();
		// A successful login finishes LoginActivity and starts the MainActivity that is followed
		// next.
		AppRunner.waitFor(finished(login));
		Activity orders = openGridItem(AppRunner.follow(login), 0);
		assertTrue(orders instanceof MyOrderActivity);
		XListView lv = (XListView) orders.findViewById(R.id.order_xlist);
		// Page 1 holds ten orders, page 2 adds three, and page 3 is empty.
		AppRunner.waitRows(lv, 10);
		// pages append; an empty page leaves the list as it is
		AppRunner.loadMore(lv);
		AppRunner.waitRows(lv, 13);
		// MyOrderActivity.data is the static list behind the rows, so index 10 is the first order
		// of page 2.
		assertEquals("DD20011", MyOrderActivity.data.get(10).getOrderKey());
		AppRunner.loadMore(lv);
		AppRunner.settle(500);
		assertEquals(13, MyOrderActivity.data.size());
		assertFalse(AppRunner.toast("您目前没有订单").call());
		// Pull-to-refresh reloads from page 1, which brings the list back to ten rows.
		AppRunner.pull(lv);
		AppRunner.waitRows(lv, 10);
		// load more offline asks for no page, so the next one online still brings page 2
		MiscTest.net(false);
		AppRunner.loadMore(lv);
		ShadowDialog.getLatestDialog().findViewById(R.id.no_wifi_cancel).performClick();
		MiscTest.net(true);
		AppRunner.loadMore(lv);
		AppRunner.waitRows(lv, 13);
		// retry after an offline load-more reloads from page 1, with no row twice
		MiscTest.net(false);
		AppRunner.loadMore(lv);
		MiscTest.net(true);
		ShadowDialog.getLatestDialog().findViewById(R.id.nowifi_btn).performClick();
		// The retry runs with the network back on; settle covers the 2 s delay before the reload,
		// which ends at ten rows.
		AppRunner.settle(2100);
		AppRunner.waitRows(lv, 10);

		lv.performItemClick(null, 2, 1);
		Activity detail = AppRunner.follow(orders);
		// Position 2 opens order DD20002 with its seller and two item rows.
		assertEquals("DD20002", ((TextView) detail.findViewById(R.id.order_detail_dingdan)).getText().toString());
		assertEquals("唐钢物资公司", ((TextView) detail.findViewById(R.id.order_detail_seller_firm)).getText().toString());
		assertEquals(2, ((android.widget.ListView) detail.findViewById(R.id.order_detail_list)).getAdapter().getCount());
		detail.findViewById(R.id.order_detail_call_seller).performClick();
		// The seller call shows only a number; the manager call shows a name as well.
		assertEquals("13900000012", dialog());
		detail.findViewById(R.id.order_detail_img_call_manager).performClick();
		assertEquals("张三 13800000001", dialog());
		detail.findViewById(R.id.id_order_detail_back).performClick();
		// The back control starts a new MyOrderActivity, which loads page 1 again.
		orders = AppRunner.follow(detail);
		assertTrue(orders instanceof MyOrderActivity);
		AppRunner.waitRows((XListView) orders.findViewById(R.id.order_xlist), 10);
		orders.findViewById(R.id.id_img_back).performClick();
		assertTrue(AppRunner.follow(orders) instanceof MainActivity);
	}

	@Test
	public void groupPurchasesFilterAndCall() throws Exception {
		Activity jicai = openGridItem(AppRunner.main(), 2);
		final XListView lv = (XListView) jicai.findViewById(R.id.jicai_xlistview);
		AppRunner.waitRows(lv, 10);
		// load more adds page 2
		AppRunner.loadMore(lv);
		AppRunner.waitRows(lv, 11);
		// Rows are built straight from the static adapter, so they can be read without scrolling
		// the list.
		View row = TewoojicaiActivity.mAdapter.getView(4, null, lv);
		View last = TewoojicaiActivity.mAdapter.getView(8, null, lv);
		assertEquals("热轧", text(row, R.id.jicai_item_type3));
		assertEquals(View.GONE, row.findViewById(R.id.jicai_item_type4).getVisibility());
		assertEquals("邯郸家电制造厂", text(row, R.id.jicai_item_gongsi));
		// The delivery date is shown as yyyy-MM-dd.
		assertTrue(text(row, R.id.jicai_item_jiaohuoqi).matches("\\d{4}-\\d\\d-\\d\\d"));
		// the rows share one call dialog: each showing has the number it dials
		row.findViewById(R.id.jicai_item_phone).performClick();
		assertEquals("0310-5120005", dialog());
		last.findViewById(R.id.jicai_item_phone1).performClick();
		// The second phone button on row 8 dials its own number, not the one shown before.
		assertEquals("02200000000", dialog());

		jicai.findViewById(R.id.id_jicai_tv_type).performClick();
		// The type popup's position 1 filters to four rows; choosing a period next narrows the
		// list to one.
		TewoojicaiActivity.lvTypeGroup.performItemClick(null, 1, 1);
		AppRunner.waitRows(lv, 4);
		jicai.findViewById(R.id.id_jicai_tv_date).performClick();
		TewoojicaiActivity.lvDateGroup.performItemClick(null, 1, 1);
		AppRunner.waitRows(lv, 1);
		AppRunner.pull(lv);
		// A pull refresh keeps the active filters, so the list still holds one row.
		AppRunner.settle(400);
		AppRunner.waitRows(lv, 1);
		((Spinner) jicai.findViewById(R.id.id_jicai_sp_type)).setSelection(2);
		AppRunner.waitRows(lv, 1);
		((Spinner) jicai.findViewById(R.id.id_jicai_sp_date)).setSelection(3);
		AppRunner.waitRows(lv, 2);

		// a second visit lists each type and period once
		jicai.findViewById(R.id.jicai_ll_back).performClick();
		jicai = openGridItem(AppRunner.follow(jicai), 2);
		jicai.findViewById(R.id.id_jicai_tv_type).performClick();
		// Six types and five periods on the second visit: rebuilding the screen does not add
		// entries twice.
		assertEquals(6, TewoojicaiActivity.lvTypeGroup.getCount());
		jicai.findViewById(R.id.id_jicai_tv_date).performClick();
		assertEquals(5, TewoojicaiActivity.lvDateGroup.getCount());
	}

	@Test
	public void newsListPagesAndOpensArticle() throws Exception {
		// Grid item 3 opens InformationCentreActivity, whose list shows ten articles on page 1.
		Activity news = openGridItem(AppRunner.main(), 3);
		XListView lv = (XListView) news.findViewById(R.id.infor_xlistview);
		AppRunner.waitRows(lv, 10);
		View first = InformationCentreActivity.msgCenterXListViewAdapter.getView(0, null, lv);
		assertEquals(R.drawable.redian_4x,
				shadowOf(((ImageView) first.findViewById(R.id.msg_item_img)).getDrawable()).getCreatedFromResId());
		AppRunner.pull(lv);
		AppRunner.waitRows(lv, 10);
		AppRunner.loadMore(lv);
		AppRunner.waitRows(lv, 13);

		lv.performItemClick(null, 2, 1);
		Activity article = AppRunner.follow(news);
		WebView web = (WebView) article.findViewById(R.id.infor_detail_webView);
		// Position 2 opens article 2, whose page URL is loaded into the WebView.
		assertEquals("http://app.vendor.example/html/news/2.html", shadowOf(web).getLastLoadedUrl());
		article.findViewById(R.id.infor_detail_back).performClick();
		// a second visit starts at page 1 again
		news = AppRunner.follow(article);
		lv = (XListView) news.findViewById(R.id.infor_xlistview);
		AppRunner.waitRows(lv, 10);
		AppRunner.loadMore(lv);
		AppRunner.waitRows(lv, 13);

		// pulled offline and left within the 2 s: the refresh does not run on the closed screen
		MiscTest.net(false);
		AppRunner.drag(lv);
		news.onBackPressed();
		// Back only finishes the screen, so its destroy is run through Instrumentation to close it
		// before the pending refresh is due.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(news);
		Dialog before = ShadowDialog.getLatestDialog();
		AppRunner.settle(2100);
		MiscTest.net(true);
		// An unchanged latest dialog and 13 stored rows are how the test tells that the delayed
		// refresh never ran.
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(13, InformationCentreActivity.data.size());
	}

	// 我的 tab: 我的订单 / - / 集采 / 信息中心
	private static Activity openGridItem(Activity main, int position) throws Exception {
		main.findViewById(R.id.id_ll_self).performClick();
		// settle lets the Me tab's page come up before its grid is clicked.
		AppRunner.settle(300);
		((GridView) main.findViewById(R.id.gridview)).performItemClick(null, position, position);
		return AppRunner.follow(main);
	}

	private static Callable<Boolean> finished(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Used with waitFor to wait until a successful login finishes the activity.
				return activity.isFinishing();
			}
		};
	}

	// 呼叫对话框显示的联系人（有时）和号码
	private static String dialog() {
		CallingDialog dialog = (CallingDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The contact name is included, followed by a space, only when its view is visible.
		// Dismissing after reading means the next read has to find a newly shown dialog.
		String shown = (dialog.phoneName.getVisibility() == View.VISIBLE ? dialog.phoneName.getText() + " " : "")
				+ dialog.phoneNumber.getText();
		dialog.dismiss();
		return shown;
	}
}
