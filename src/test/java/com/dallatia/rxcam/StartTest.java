/*
 * Launches the app from a fresh-install state and checks its startup behaviour: the main menu and
 * database, the About page, automatic login of stored devices, the two back presses needed to
 * leave, and the crash handler. Each test first resets the shared static state through TestApp,
 * then starts the app through its splash screen with TestApp.start.
 */
package com.dallatia.rxcam;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.rxcam.activity.AboutActivity;
import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.activity.StartupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.AppRun;
import unnamed.AppPaths;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;
import unnamed.DvrDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void startShowsTheMainMenuWithEightRows() {
		MainActivity main = TestApp.start();
		ListView menu = (ListView) main.findViewById(R.id.menuList);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Each row view is built through the adapter with no view to reuse, and its title is
			// read from a child found by a numeric id.
			titles.add(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(2131165501)).getText()
					.toString());
		}
		assertEquals("[Live, Playback, Records, Snapshots, Devices, Alarm, Remote configuration, About]",
				titles.toString());
		// Starting the app must also have created the database tables.
		assertTrue(DvrDbManager.getInstance(main).checkDBTableExist());
	}

	@Test
	public void aboutRowShowsTheUserGuide() {
		MainActivity main = TestApp.start();
		ListView menu = (ListView) main.findViewById(R.id.menuList);
		// About is the last row, index 7 of 8.
		int about = menu.getAdapter().getCount() - 1;
		// Position and id are both passed as the row index.
		menu.performItemClick(menu.getAdapter().getView(about, null, menu), about, about);
		AboutActivity page = AppRun.next(main, 2000);
		assertEquals("file:///android_asset/help-phone/help-en/userguide.html",
				shadowOf((WebView) page.findViewById(R.id.about_textview)).getLastLoadedUrl());
	}

	@Test
	public void storedDeviceLogsInAtStartAndOneWithAWrongPasswordDoesNot() throws Exception {
		// Stored before the app starts; office uses the admin/123456 pair the other tests log in
		// with, shop a wrong password.
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		TestApp.storeDevice("shop", "127.0.0.22", 9001, "admin", "wrong", 8);
		MainActivity main = TestApp.start();
		final DeviceManager devices = DeviceManager.getInstance(main);
		assertTrue(AppRun.waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				DeviceInfo office = devices.getEyeHomeDeviceByDevName("office");
				return office != null && office.isLogined();
			}
		}));
		// The extra 1.5 s gives a late shop login time to show before checking that it did not
		// happen.
		AppRun.run(1500);
		assertFalse(devices.getEyeHomeDeviceByDevName("shop").isLogined());
	}

	@Test
	public void leavingNeedsTwoBackPresses() {
		MainActivity main = TestApp.start();
		final List<Integer> sent = new ArrayList<Integer>();
		// Replacing the static handler records the what of every message sent to it.
		MainActivity.uiHandler = new Handler() {
			public void handleMessage(Message msg) {
				sent.add(msg.what);
			}
		};
		main.onBackPressed();
		// The first press only shows the exit toast.
		assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		AppRun.run(100);
		assertTrue(main.isFinishing());
		// The second press sends exactly one message, with what 2000.
		assertEquals("[2000]", sent.toString());
	}

	@Test
	public void uncaughtExceptionLeavesACrashLogAndRestartsTheApp() throws Exception {
		MainActivity main = TestApp.start();
		// The handler the app installed is called directly, on this thread, with a made-up
		// exception.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("boom"));
		String logged = "";
		// listFiles returns null when the directory is missing, which fails the test with a
		// NullPointerException.
		for (File log : new File(AppPaths.getCrashLogSaveDir()).listFiles()) {
			if (log.getName().startsWith("java-crash-")) {
				logged += new String(Files.readAllBytes(log.toPath()), "UTF-8");
			}
		}
		assertTrue(logged.contains("IllegalStateException: boom"));
		// The restart is checked through the next scheduled alarm, whose pending intent must
		// target StartupActivity.
		assertEquals(StartupActivity.class.getName(), shadowOf(shadowOf(main.getSystemService(
				android.app.AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent()
				.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
