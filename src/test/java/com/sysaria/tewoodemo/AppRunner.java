package com.sysaria.tewoodemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaria.fragments.HomeMainTabFragment;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.stub.BackendStub;
import com.sysaria.utils.SysariaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Does the host's part under Robolectric: starts the stand-in server, the launcher activity and what it starts. */
public class AppRunner {

	/** Starts the stand-in server on the port the proxy setting names. */
	public static void startServer() {
		BackendStub.start(Integer.parseInt(System.getProperty("http.proxyPort")));
	}

	/** The launcher activity of the manifest, started as Android starts it, in a fresh process. */
	public static Activity launch() throws Exception {
		startServer();
		// a new process starts with the app's static state as its classes declare it
		SysariaUtils.user = null;
		SysariaUtils.pics.clear();
		ProTypeDetailsActivity.cityData.clear();
		HomeMainTabFragment.flag = "normal";
		VolleyNetWork.loadingDialog = null;
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** The launcher, then the MainActivity it opens on the home tab. */
	public static Activity main() throws Exception {
		Activity guide = launch();
		settle(1200);
		return follow(guide);
	}

	/** Creates, starts and resumes the activity an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle(300);
		return activity;
	}

	/** The next activity the given one started, started in turn; null when it started none. */
	public static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : start(next);
	}

	/** The intent of the next activity the given one started, which must be of the given class. */
	public static Intent next(Activity from, Class<?> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Scrolls the list to its top, drags it down past its header, lets go and waits out the 2 s refresh delay. */
	public static void pull(ListView list) throws Exception {
		drag(list);
		settle(2100);
	}

	/** The pull without the wait: the 2 s refresh delay is still to run. */
	public static void drag(ListView list) throws Exception {
		list.scrollListBy(-list.getHeight());
		settle(100);
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** Taps an XListView's footer and waits out the 2 s load-more delay. */
	public static void loadMore(ListView list) throws Exception {
		list.findViewById(R.id.xlistview_footer_content).performClick();
		settle(2100);
	}

	public static Callable<Boolean> toast(final String text) {
		return () -> text.equals(ShadowToast.getTextOfLatestToast());
	}

	public interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps with the proxy setting pointed at a port where nothing listens: the server can't be reached. */
	public static void serverDown(Steps steps) throws Exception {
		String port = System.getProperty("http.proxyPort");
		ServerSocket free = new ServerSocket(0);
		free.close();
		System.setProperty("http.proxyPort", "" + free.getLocalPort());
		try {
			steps.run();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Runs the main looper (and its clock) while the app's background work goes on, for about ms milliseconds. */
	public static void settle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Data rows shown, without an XListView's header and footer. */
	public static void waitRows(final ListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getVisibility() == View.VISIBLE && list.getAdapter() != null
						&& list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n;
			}
		});
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not met in 10 s");
	}

	/** Saves the activity's window as target/screens/NAME.png. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View v = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}
}
