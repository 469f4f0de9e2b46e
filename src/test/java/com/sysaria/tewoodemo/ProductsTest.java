/*
 * Drives the app's offer screens end to end under Robolectric. Each test starts from AppRunner's
 * launch, which resets the app's static state and starts the BackendStub server, then waits until
 * MainActivity's home list is loaded. Tests click views, then either start the launched screen
 * with AppRunner.follow or only check its intent with next. They wait on the main looper for
 * network-driven updates with waitRows and waitFor. Static fields of HomeMainTabFragment,
 * ProTypeDetailsActivity and VolleyNetWork are read directly, so the assertions rely on those
 * fields being set as the screens load.
 */
package com.sysaria.tewoodemo;

import static com.sysaria.tewoodemo.AppRunner.next;
import static com.sysaria.tewoodemo.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.sysaria.bean.ProBean;
import com.sysaria.fragments.HomeMainTabFragment;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.tagview.TagGroup;
import com.sysaria.utils.SDcardUtils;

import java.util.concurrent.Callable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The offers: home tab, the list by type, search and the offer's details, against the stand-in server's seed. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

	@Test
	public void homeTabLoadsBannerAndOffers() throws Exception {
		Activity main = main();
		ListView list = (ListView) main.findViewById(R.id.xListView);
		// Adapter positions count the XListView's header, so with the 30 seeded rows, position 1
		// is the first offer and position 30 is the last.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("冷轧板卷", text(row, R.id.id_tv_pro_name));
		assertEquals("4150", text(row, R.id.id_tv_pro_price));
		assertEquals("天津东丽库", text(row, R.id.id_tv_pro_warehouseshortname));
		assertEquals("盘螺", text(list.getAdapter().getView(30, null, list), R.id.id_tv_pro_name));

		// the seed's three banners, cycling between copies of the last and the first, drawn by UIL
		ViewPager banner = (ViewPager) main.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager)
				.getView().findViewById(R.id.viewPager);
		assertEquals(3, HomeMainTabFragment.infos.size());
		// Five pages for three banners: 3 real pages plus 2 wrap-around copies.
		assertEquals(5, banner.getAdapter().getCount());
		for (final ImageView image : HomeMainTabFragment.views) {
			AppRunner.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// Waiting for width 640, rather than for any drawable, tells the loaded banner
					// image apart from any other drawable set on the view before it.
					return image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 640;
				}
			});
		}

		// The old list object and the live dispatcher count are taken before the pull, so the
		// refresh can be checked against both.
		Object before = HomeMainTabFragment.mData;
		long threads = dispatchers();
		AppRunner.pull(list);
		AppRunner.waitRows(list, 30);
		// A different mData object shows the pull really reloaded the rows rather than keeping the
		// old list.
		assertNotSame(before, HomeMainTabFragment.mData);
		// 刷新用原来的请求队列，不再起新的网络线程
		assertEquals(threads, dispatchers());
	}

	@Test
	public void homeTabOpensTypesOffersAndBanners() throws Exception {
		Activity main = main();
		// Each button must start ProTypeDetailsActivity with its own type. next takes each started
		// intent off the queue, so the second iteration sees the second intent.
		int[] buttons = { R.id.lengzha, R.id.xianluo };
		String[] types = { "冷轧", "线螺" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent intent = next(main, ProTypeDetailsActivity.class);
			assertEquals(types[i], intent.getStringExtra("proType"));
			assertEquals("全国", intent.getStringExtra("cityName"));
		}
		// Opening a type list finishes MainActivity. That is why the back presses below are
		// checked for a new intent to MainActivity with page 0.
		assertTrue(main.isFinishing());

		ListView list = (ListView) main.findViewById(R.id.xListView);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Activity details = AppRunner.follow(main);
		assertEquals("热轧 - 热轧板卷", text(details, R.id.id_tv_pro_type));
		details.onBackPressed();
		assertEquals(0, next(details, MainActivity.class).getIntExtra("page", -1));

		// Index 0 holds the copy of the last banner, so index 1 is the first real banner and index
		// 3 the third.
		HomeMainTabFragment.views.get(1).performClick();
		Activity typeList = AppRunner.follow(main);
		assertEquals("示例商城-冷轧", text(typeList, R.id.id_protype_tv_rela_title));
		typeList.onBackPressed();
		assertEquals(0, next(typeList, MainActivity.class).getIntExtra("page", -1));

		HomeMainTabFragment.views.get(3).performClick();
		Activity ad = AppRunner.follow(main);
		// Robolectric's WebView fetches nothing, so the shadow's last loaded URL is the only check
		// available.
		assertEquals("http://app.vendor.example/html/ad/1.html",
				shadowOf((WebView) ad.findViewById(R.id.ad_detail_webView)).getLastLoadedUrl());
		ad.onBackPressed();
		assertEquals(0, next(ad, MainActivity.class).getIntExtra("page", -1));
	}

	@Test
	public void typeListPagesAndFiltersByTypeAndCity() throws Exception {
		Activity main = main();
		main.findViewById(R.id.lengzha).performClick();
		Activity types = AppRunner.follow(main);
		ListView list = (ListView) types.findViewById(R.id.pro_type_listview);
		// The first page holds 10 rows.
		AppRunner.waitRows(list, 10);
		assertEquals("示例商城-冷轧", text(types, R.id.id_protype_tv_rela_title));
		assertEquals("全国", text(types, R.id.id_protype_tv_rela_right));

		// 14 cold-rolled offers: load more appends page 2, pull-to-refresh goes back to page 1
		AppRunner.loadMore(list);
		// 10 + 4 = 14 rows, the whole seed for this type.
		AppRunner.waitRows(list, 14);
		AppRunner.pull(list);
		AppRunner.waitRows(list, 10);

		// 冷轧 in 天津, then the type 带钢: the city goes back to 全国, and a resume keeps both
		types.findViewById(R.id.id_protype_rela_right).performClick();
		// Position 1 is the first city after 全国.
		pick(popupList(R.id.popup_city_group_lv), 1);
		AppRunner.waitRows(list, 5);
		assertEquals("天津", text(types, R.id.id_protype_tv_rela_right));
		types.findViewById(R.id.id_protype_rela_title).performClick();
		ListView typePopup = popupList(R.id.popup_type_lv);
		assertEquals(5, typePopup.getCount());
		// Position 3 of the five types is 带钢. Changing the type resets the city to 全国, as the
		// asserts below check.
		pick(typePopup, 3);
		AppRunner.waitRows(list, 4);
		assertEquals("示例商城-带钢", text(types, R.id.id_protype_tv_rela_title));
		assertEquals("全国", text(types, R.id.id_protype_tv_rela_right));
		// Pause and resume trigger a reload. The test waits for the data field to be replaced
		// before checking that the type and city survived it.
		final Object before = ProTypeDetailsActivity.data;
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(types);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(types);
		AppRunner.waitFor(() -> ProTypeDetailsActivity.data != before);
		AppRunner.waitRows(list, 4);
		assertEquals("带钢", ((ProBean) list.getAdapter().getItem(1)).getProType());

		types.findViewById(R.id.id_protype_rela_right).performClick();
		ListView cityPopup = popupList(R.id.popup_city_group_lv);
		// The city list is rebuilt for the chosen type, with 全国 first, and the popup shows exactly
		// those four entries.
		assertEquals("[全国, 唐山, 天津, 邯郸]", ProTypeDetailsActivity.cityData.toString());
		assertEquals(4, cityPopup.getCount());
		// Position 2 is 天津, which leaves 2 rows.
		pick(cityPopup, 2);
		AppRunner.waitRows(list, 2);
		assertEquals("天津", text(types, R.id.id_protype_tv_rela_right));

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent details = next(types, ResourceDetailsActivity.class);
		assertEquals("DG002", ((ProBean) details.getSerializableExtra("proBean")).getMergeMark());
		// The details intent carries the city chosen in the popup along with the offer.
		assertEquals("天津", details.getStringExtra("cityName"));

		types.findViewById(R.id.id_ll_search).performClick();
		Intent search = next(types, SearchActivity.class);
		// The search screen is opened with the list's current type and city.
		assertEquals("带钢", search.getStringExtra("proType"));
		assertEquals("天津", search.getStringExtra("cityName"));
	}

	@Test
	public void searchKeepsHistoryAndShowsResults() throws Exception {
		Activity main = main();
		main.findViewById(R.id.xianluo).performClick();
		Activity types = AppRunner.follow(main);
		types.findViewById(R.id.id_ll_search).performClick();
		Activity search = AppRunner.follow(types);
		TextView box = (TextView) search.findViewById(R.id.id_et_search);
		ListView results = (ListView) search.findViewById(R.id.id_search_list_result);
		SDcardUtils saved = new SDcardUtils(search);

		TagGroup tags = (TagGroup) search.findViewById(R.id.tagview);
		// Two hot tags are shown for 线螺 before anything is typed.
		assertEquals(2, tags.getChildCount());
		tags.getChildAt(0).performClick();
		assertEquals("螺纹", box.getText().toString());
		// Searching the same term twice must still leave a single history entry, as the next
		// assert shows.
		for (int i = 0; i < 2; i++) {
			search.findViewById(R.id.search_ll_search).performClick();
			AppRunner.waitRows(results, 2);
		}
		// History is kept per type, under the key history, as a comma-joined string.
		assertEquals("螺纹", saved.readDataByKey("history", "线螺"));
		assertEquals(View.INVISIBLE, search.findViewById(R.id.id_lishi).getVisibility());
		pick(results, 1);
		assertEquals("XL003", ((ProBean) next(search, ResourceDetailsActivity.class)
				.getSerializableExtra("proBean")).getMergeMark());

		// the next visit lists the type's history: a row fills the box
		search.onBackPressed();
		// Going back from search starts the type list again, and the next search screen is a new
		// activity, so every view must be looked up again.
		types = AppRunner.follow(search);
		types.findViewById(R.id.id_ll_search).performClick();
		search = AppRunner.follow(types);
		box = (TextView) search.findViewById(R.id.id_et_search);
		results = (ListView) search.findViewById(R.id.id_search_list_result);
		tags = (TagGroup) search.findViewById(R.id.tagview);
		ListView history = (ListView) search.findViewById(R.id.id_search_list);
		assertEquals(1, history.getCount());
		pick(history, 0);
		assertEquals("螺纹", box.getText().toString());

		box.setText("不锈");
		search.findViewById(R.id.search_ll_search).performClick();
		AppRunner.waitFor(AppRunner.toast("对不起，暂无您搜索的结果，请稍后重试..."));
		assertEquals(View.INVISIBLE, results.getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.id_remen).getVisibility());
		// A search with no results is still appended to the history: 螺纹 followed by 不锈.
		assertEquals("螺纹,不锈", saved.readDataByKey("history", "线螺"));
		assertEquals(2, history.getCount());

		// 网络不通时搜索：出错后加载框关闭
		final View searchButton = search.findViewById(R.id.search_ll_search);
		// With the proxy port pointing at a closed port, every request fails.
		AppRunner.serverDown(() -> {
			// The same toast text was already shown above. Resetting it keeps waitFor from passing
			// before this search has failed.
			ShadowToast.reset();
			searchButton.performClick();
			// The dialog is captured right after the click, before the failure can close it.
			Dialog loading = VolleyNetWork.loadingDialog;
			AppRunner.waitFor(AppRunner.toast("对不起，暂无您搜索的结果，请稍后重试..."));
			assertFalse(loading.isShowing());
		});

		search.findViewById(R.id.search_ll_cancal).performClick();
		assertEquals("", box.getText().toString());
		search.findViewById(R.id.id_tv_cancel).performClick();
		// The cancel label hides itself once pressed.
		assertEquals(View.GONE, search.findViewById(R.id.id_tv_cancel).getVisibility());

		// opened offline, the city popup has no cities and asks for them on the next open
		MiscTest.net(false);
		// Offline, the city popup gets no adapter, and a no-network dialog is shown. Both are
		// closed before the network is turned back on.
		search.findViewById(R.id.id_search_rela_right).performClick();
		assertEquals(null, popupList(R.id.popup_city_group_lv).getAdapter());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		ShadowDialog.getLatestDialog().findViewById(R.id.no_wifi_cancel).performClick();
		MiscTest.net(true);
		// the city popup lists the cities of the type chosen last
		search.findViewById(R.id.id_search_rela_right).performClick();
		cities(popupList(R.id.popup_city_group_lv), "天津");
		search.findViewById(R.id.id_search_rela_title).performClick();
		// Position 2 is 涂镀. It has its own three tags and no history, because history is stored
		// per type.
		pick(popupList(R.id.popup_type_lv), 2);
		assertEquals("示例商城-涂镀", text(search, R.id.id_search_tv_rela_title));
		assertEquals(3, tags.getChildCount());
		assertEquals(0, history.getCount());
		search.findViewById(R.id.id_search_rela_right).performClick();
		cities(popupList(R.id.popup_city_group_lv), "上海");
		// Picking position 4 in the 涂镀 city list sets 唐山.
		assertEquals("唐山", text(search, R.id.id_search_tv_rela_right));

		// back to the list of the type and city chosen here
		search.onBackPressed();
		Activity back = AppRunner.follow(search);
		// Back from search opens the type list with the type and city chosen in search, which
		// leaves 1 row.
		AppRunner.waitRows((ListView) back.findViewById(R.id.pro_type_listview), 1);
		assertEquals("唐山", text(back, R.id.id_protype_tv_rela_right));
	}

	@Test
	public void resourceDetailsShowsOfferWeightsAndCalls() throws Exception {
		Activity main = main();
		ListView list = (ListView) main.findViewById(R.id.xListView);
		// Position 1 is the first offer, 冷轧板卷 at 4150.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Activity details = AppRunner.follow(main);
		ListView weights = (ListView) details.findViewById(R.id.resource_lv_number_and_weight);
		AppRunner.waitRows(weights, 2);
		assertEquals("资源详情", text(details, R.id.id_tv_title));
		assertEquals(View.VISIBLE, details.findViewById(R.id.id_img_title_left).getVisibility());
		// Joining the fields with | lets a single assert report every mismatched value at once.
		assertEquals("冷轧 - 冷轧板卷|4150|鞍钢|SPCC|1.0*1250*C|天津东丽库|5件|40.470吨",
				text(details, R.id.id_tv_pro_type) + "|" + text(details, R.id.id_tv_price) + "|"
						+ text(details, R.id.id_tv_changshang) + "|" + text(details, R.id.id_tv_caizhi) + "|"
						+ text(details, R.id.id_tv_guige) + "|" + text(details, R.id.id_tv_cangku) + "|"
						+ text(details, R.id.weight) + "|" + text(details, R.id.number_of_packages));
		View row = weights.getAdapter().getView(1, null, weights);
		assertEquals("2件 16.120吨", text(row, R.id.number) + " " + text(row, R.id.weight));

		details.findViewById(R.id.call_number).performClick();
		// The call button's dialog is the latest one shown, and it holds the seeded contact.
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call.isShowing());
		assertEquals("刘经理", ((TextView) call.findViewById(R.id.phone_name)).getText().toString());
		assertEquals("13900000011", ((TextView) call.findViewById(R.id.phone_number)).getText().toString());
		call.findViewById(R.id.call_phone).performClick();
		// The dial button starts an ACTION_CALL intent with a tel: URI.
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900000011", dial.getDataString());

		details.findViewById(R.id.id_img_title_left).performClick();
		assertEquals(0, next(details, MainActivity.class).getIntExtra("page", -1));
	}

	/** The launcher, then MainActivity with the home list loaded (the seed's 30 offers). */
	private static Activity main() throws Exception {
		Activity main = AppRunner.main();
		// Each test starts only after all 30 seeded offers are listed.
		AppRunner.waitRows((ListView) main.findViewById(R.id.xListView), 30);
		return main;
	}

	/** Volley's network threads now running, four for each request queue started. */
	private static long dispatchers() {
		// This counts every live NetworkDispatcher thread in the JVM, so tests compare the count
		// before and after a step rather than against a fixed number.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	/** Waits for the city popup to list the type's cities, second after 全国, and picks the last. */
	private static void cities(final ListView list, final String second) throws Exception {
		// The popup can show before its adapter or this type's cities arrive. Matching the second
		// entry confirms the list belongs to the current type before position 4 is picked.
		AppRunner.waitFor(() -> list.getAdapter() != null && second.equals(list.getAdapter().getItem(1)));
		pick(list, 4);
	}

	private static ListView popupList(int id) {
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup that was opened last must still be showing. The list is then found in its
		// content view by id.
		assertTrue(popup.isShowing());
		return (ListView) popup.getContentView().findViewById(id);
	}

	private static void pick(ListView list, int position) {
		// A fresh row from getView is passed in, and the position also serves as the item id, as
		// in the other item clicks.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
