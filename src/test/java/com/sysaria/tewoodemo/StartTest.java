package com.sysaria.tewoodemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysaria.views.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainWithItsThreeTabs() throws Exception {
		Activity guide = AppRunner.launch();
		assertTrue(guide instanceof GuideActivity);
		AppRunner.settle(1200);
		Activity main = AppRunner.follow(guide);
		assertTrue(main instanceof MainActivity);
		assertTrue(guide.isFinishing());

		ViewPager pager = (ViewPager) main.findViewById(R.id.id_main_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertNotNull(main.findViewById(R.id.xListView));
		assertNotNull(main.findViewById(R.id.quick_client));


		// the home tab's badge shows its count inside the tab bar
		ViewGroup home = (ViewGroup) main.findViewById(R.id.id_ll_home);
		View badge = home.getChildAt(home.getChildCount() - 1);
		assertTrue(badge instanceof BadgeView);
		assertEquals("7", ((TextView) badge).getText().toString());
		assertTrue(badge.getHeight() > 0 && badge.getBottom() <= home.getHeight());
	}
}
