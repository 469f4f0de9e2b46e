package com.sysaria.tewoodemo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: runs the app from its launcher activity and saves a PNG of each screen reached (target/screens/). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void run() throws Exception {
		Activity activity = AppRunner.launch();
		for (int i = 1; activity != null; i++) {
			AppRunner.settle(1500);
			System.out.println("screen " + i + ": " + activity.getClass().getSimpleName() + " -> "
					+ AppRunner.screenshot(activity, i + "-" + activity.getClass().getSimpleName()));
			activity = AppRunner.follow(activity);
		}
	}
}
