/*
 * Robolectric tests of the device manager: the device list and its login icons, adding a device by
 * address or by DDNS/P2P id, form checks, refused logins, editing, deleting, and filling the id
 * field from a QR scan. The first part holds the navigation helpers that DevicesHelpTest also
 * uses. open builds and starts a screen and records its controller; next waits for the screen
 * another screen started, stops the one being left and opens the new one. closeOpened tears down
 * all recorded screens after each test. query reads the app's database through DvrDbManager, and
 * storeSql writes the stored database file before the app starts. StubDvr sessions show what each
 * login sent to the fake DVR.
 */
package com.dallatia.rxcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallatia.rxcam.activity.DeviceAddActivity;
import com.dallatia.rxcam.activity.DeviceManagerActivity;
import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.decode.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.AppRun;
import stub.StubDvr;
import unnamed.AppPaths;
import unnamed.CameraManager;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;
import unnamed.DvrDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device manager (list, add, edit, delete, log in by address or DDNS id, QR scan). */
@RunWith(RobolectricTestRunner.class)
public class DevicesManagerTest {
	/**
	 * View id of the main menu row that opens the device manager; openFromMenu matches rows by
	 * this id.
	 */
	static final int DEVICES_ROW = 2130837622;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@After
	public void closeScreens() {
		closeOpened();
	}

	// ---- the way a user goes (shared with DevicesHelpTest) ----

	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/**
	 * Follows the screen that a screen started, as AppRun.next does, and as Android does stops the
	 * screen it leaves, window included (Robolectric would go on laying it out); keeps it so that
	 * the test's end can close it (its timers would otherwise run on into the next test).
	 */
	static <T extends Activity> T next(Activity from, long ms) {
		// nextStarted returns null when nothing was started within ms, which becomes a clear error
		// here.
		Intent intent = nextStarted(from, ms);
		if (intent == null) {
			throw new IllegalStateException(from.getClass().getSimpleName() + " started nothing");
		}
		for (ActivityController<?> screen : opened) {
			// The matching is by identity, so only the controller of the screen being left is
			// paused and stopped.
			if (screen.get() == from) {
				screen.pause().stop();
				try {
					// setWindowStopped is not public on ViewRootImpl, so it is reached through
					// reflection; any reflection failure is rethrown unchecked and fails the test.
					Method stopWindow = ViewRootImpl.class.getDeclaredMethod("setWindowStopped", boolean.class);
					stopWindow.setAccessible(true);
					stopWindow.invoke(from.getWindow().getDecorView().getViewRootImpl(), true);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			ActivityController<T> screen = Robolectric.buildActivity(
					(Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
			// The controller is recorded before setup, so closeOpened still reaches a screen whose
			// setup threw.
			opened.add(screen);
			return screen.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void closeOpened() {
		// Screens are torn down newest first, the reverse of the order in which they were opened.
		for (int i = opened.size() - 1; i >= 0; i--) {
			// Each step is tried on its own, so a step that throws neither skips the later steps
			// nor stops the other screens.
			for (int step = 0; step < 3; step++) {
				try {
					if (step == 0) {
						opened.get(i).pause();
					} else if (step == 1) {
						opened.get(i).stop();
					} else {
						opened.get(i).destroy();
					}
				} catch (Throwable ignored) {
					// a screen already past that step
				}
			}
		}
		opened.clear();
	}

	/** Taps the main menu row whose view id is the given icon and follows the screen it opens. */
	static <T extends Activity> T openFromMenu(MainActivity main, int iconId) {
		ListView menu = (ListView) main.findViewById(R.id.menuList);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			// Menu rows are recognised by their view id, which is also passed as the clicked
			// item's id.
			if (row.getId() == iconId) {
				menu.performItemClick(row, i, row.getId());
				return next(main, 2000);
			}
		}
		throw new AssertionError("no menu row " + iconId);
	}

	static DeviceAddActivity openAddScreen(MainActivity main) {
		// The device manager's header subtitle area opens the add form.
		DeviceManagerActivity devices = openFromMenu(main, DEVICES_ROW);
		((HeadLayout) devices.findViewById(R.id.deviceManagerHead)).subtitleLayout.performClick();
		return next(devices, 2000);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void save(DeviceAddActivity add) {
		((HeadLayout) add.findViewById(R.id.headlayout)).subtitleLayout.performClick();
	}

	/** Fills the form for a device reached by address and port, or (port null) by DDNS/P2P id, and saves. */
	static void save(DeviceAddActivity add, String name, String where, String port, String user, String pwd) {
		// Spinner position 1 is the id-based connection type. Running 50 ms lets the selection
		// listener switch the form's fields before they are filled.
		if (port == null) {
			((Spinner) add.findViewById(R.id.spinner_connection_type)).setSelection(1);
			AppRun.run(50);
		} else {
			type(add, R.id.edittext__port_dialog, port);
		}
		type(add, R.id.edittext_devname_dialog, name);
		// The id field is used for the DDNS/P2P type and the IP field for the address type.
		type(add, port == null ? R.id.edittext_ddnsid_dialog : R.id.edittext_ip_dialog, where);
		type(add, R.id.edittext_name_dialog, user);
		type(add, R.id.edittext_pwd_dialog, pwd);
		// Saving is done with the header subtitle of the add form.
		save(add);
	}

	static Intent nextStarted(final Activity from, long ms) {
		// The one-element array carries the intent out of the anonymous Callable.
		// getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
		// is returned once.
		final Intent[] started = new Intent[1];
		AppRun.waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	static boolean waitForText(final Activity screen, final int id, final int stringId, long ms) {
		return AppRun.waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				return text(screen, id).equals(screen.getString(stringId));
			}
		});
	}

	/** Rows of a query, columns joined by "|", rows by ";". */
	static String query(String sql) {
		// The query goes through the app's own database instance, so it sees what the running app
		// has written.
		Cursor cursor = DvrDbManager.getInstance(TestApp.context()).getSqlDB().rawQuery(sql, null);
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// A row's first column is preceded by ";" unless it is the first row, and later
				// columns by "|"; two rows "a","b" and "c","d" give "a|b;c|d". No rows give "".
				rows.append(i == 0 ? (rows.length() == 0 ? "" : ";") : "|").append(cursor.getString(i));
			}
		}
		cursor.close();
		return rows.toString();
	}

	/** Runs SQL on the stored database before the app starts (after TestApp.storeDevice). */
	static void storeSql(String sql) {
		// Opens the stored equipment.db file directly, without the app, and closes it after one
		// statement.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppPaths.getEyehomedbdir() + "equipment.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql);
		db.close();
	}

	static DeviceInfo device(String name) {
		return DeviceManager.getInstance(TestApp.context()).getEyeHomeDeviceByDevName(name);
	}

	static boolean waitForLogin(final String name, long ms) {
		return AppRun.waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				// The device can be null until the app has loaded it, so null counts as not yet
				// logged in.
				return device(name) != null && device(name).isLogined();
			}
		});
	}

	/** Lays a list out as the screen would and returns its row views' status icon resources. */
	static String icons(ListView list) {
		// Measuring at 480x800 and laying the list out makes it create its row views;
		// getChildCount then counts only rows that fit on screen.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		StringBuilder icons = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.device_status_img);
			int res = shadowOf(icon.getBackground()).getCreatedFromResId();
			// Any icon other than on or off shows as "?". The trailing space is trimmed, giving
			// for example "on off on".
			icons.append(res == R.drawable.on ? "on " : res == R.drawable.off ? "off " : "? ");
		}
		return icons.toString().trim();
	}

	// ---- jobs ----

	@Test
	public void listShowsEachDeviceWithItsAddressAndAnIconThatFollowsItsLogin() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		TestApp.storeDevice("shop", "127.0.0.22", 9001, "admin", "wrong", 8);
		// Stores a device reached only by DDNS id, with an empty address and port 0; its row shows
		// "DDNS:ai00230001" and an empty port.
		storeSql("insert into dvr_usr values(null,'home','',0,'admin','',0,'ai00230001',1,'',0)");
		MainActivity main = TestApp.start();
		assertTrue(waitForLogin("office", 5000) && waitForLogin("home", 8000));
		DeviceManagerActivity devices = openFromMenu(main, DEVICES_ROW);
		ListView list = (ListView) devices.findViewById(R.id.deviceList);
		String rows = "";
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows += ((TextView) row.findViewById(R.id.device_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.device_ip)).getText() + " "
					+ ((TextView) row.findViewById(R.id.device_port)).getText() + ";";
		}
		assertEquals("office 127.0.0.21 9000;shop 127.0.0.22 9001;home DDNS:ai00230001 ;", rows);
		assertEquals(3, list.getAdapter().getCount());
		// Shop stores a wrong password, so its icon is off.
		assertEquals("on off on", icons(list));
		// The office DVR drops the connection: within a refresh the row shows it offline.
		StubDvr.Session office = StubDvr.session(device("office").getDvrId());
		// Marks the stub session closed and queues a stub event for office; 2600 ms of running
		// then lets the list refresh its icons.
		office.open = false;
		StubDvr.later(0, 0, 3, 0, device("office").getDvrId(), 0, office.flag);
		AppRun.run(2600);
		assertEquals("off off on", icons(list));
	}

	@Test
	public void addByAddressStoresTheDeviceLogsInAndOpensItsLiveView() {
		MainActivity main = TestApp.start();
		DeviceAddActivity add = openAddScreen(main);
		save(add, "Office", "127.0.0.21", "9000", "admin", "123456");
		assertEquals(add.getString(R.string.dev_status_connecting), text(add, R.id.textview_login_status));
		// chnum is still 0 on save; the four channels come from the DVR at login and are shown in
		// the channel field.
		assertEquals("Office|127.0.0.21|9000|admin|123456|0|0", query(
				"select devicename,deviceip,deviceport,usrname,usrpwd,chnum,useddnsid from dvr_usr"));
		Intent live = nextStarted(add, 5000);
		assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("Office", live.getStringExtra("name"));
		assertEquals(4, live.getIntExtra("count", -1));
		assertEquals(add.getString(R.string.dev_status_online), text(add, R.id.textview_login_status));
		assertEquals("4", text(add, R.id.edittext_channel_dialog));
		assertTrue(add.isFinishing());
		assertTrue(device("Office").isLogined());
	}

	@Test
	public void formRefusesEmptyFieldsAndATakenNameAndWarnsOfABadPort() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		DeviceAddActivity add = openAddScreen(TestApp.start());
		// Each case leaves out one required field, except the last, which reuses a name already
		// stored.
		String[][] cases = { // name, address, user -> message
				{ "", "127.0.0.22", "admin", add.getString(R.string.device_name_tip) },
				{ "Shop", "", "admin", add.getString(R.string.device_ip_tip) },
				{ "Shop", "127.0.0.22", "", add.getString(R.string.device_name_tip_no) },
				{ "office", "127.0.0.22", "admin", add.getString(R.string.set_device_mac) } };
		for (String[] c : cases) {
			ShadowToast.reset();
			save(add, c[0], c[1], "9001", c[2], "admin");
			AppRun.run(100);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// No case stored anything, either in the database or in DeviceManager.
		assertEquals("office", query("select devicename from dvr_usr"));
		assertEquals(1, DeviceManager.getInstance(add).getAllDevices().length);
		ShadowToast.reset();
		// 70000 is above the 65535 maximum for a TCP port, and the warning appears while typing,
		// without saving.
		type(add, R.id.edittext__port_dialog, "70000");
		assertEquals(add.getString(R.string.port_out_of_range), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addByDdnsIdLogsInWhereTheDdnsServerSaysAndAP2pIdLogsInByTheId() {
		MainActivity main = TestApp.start();
		DeviceAddActivity add = openAddScreen(main);
		save(add, "Office", "sn00210001", null, "admin", "123456");
		// For a DDNS id the port row is hidden, and the stub session shows the login went to the
		// address and port the DDNS lookup returned, with login type 0.
		assertEquals(View.GONE, add.findViewById(R.id.trwo_port).getVisibility());
		assertEquals(LiveActivity.class.getName(), nextStarted(add, 8000).getComponent().getClassName());
		StubDvr.Session session = StubDvr.session(device("Office").getDvrId());
		assertEquals("127.0.0.21:9000:0", session.login[0] + ":" + session.login[1] + ":" + session.loginType);
		assertEquals("Office|sn00210001|1", query("select devicename,ddnsid,useddnsid from dvr_usr"));

		add = openAddScreen(main);
		save(add, "Shop", "CHA0022001", null, "admin", "admin");
		// For this P2P id the port row stays visible, and the login passes the id itself with
		// login type 1.
		assertEquals(View.VISIBLE, add.findViewById(R.id.trwo_port).getVisibility());
		assertEquals(LiveActivity.class.getName(), nextStarted(add, 8000).getComponent().getClassName());
		session = StubDvr.session(device("Shop").getDvrId());
		assertEquals("CHA0022001:1", session.login[0] + ":" + session.loginType);
	}

	@Test
	public void refusedLoginsAndAnUnknownDdnsIdEndOfflineWithTheirMessage() throws Exception {
		// Home logs in first with these credentials; case C then logs in to the same address and
		// gets the over-max-user status.
		TestApp.storeDevice("home", "127.0.0.23", 9000, "admin", "", 1);
		MainActivity main = TestApp.start();
		assertTrue(waitForLogin("home", 5000));
		Object[][] cases = { // name, address or id, user, password -> status
				{ "A", "127.0.0.21", "admin", "bad", R.string.password_error },
				{ "B", "127.0.0.21", "nobody", "x", R.string.username_error },
				{ "C", "127.0.0.23", "admin", "", R.string.overmaxuser_login_error },
				{ "D", "sn99999999", "admin", "123456", R.string.disconnected } };
		for (Object[] c : cases) {
			DeviceAddActivity add = openAddScreen(main);
			// Cases whose id starts with "sn" are filled in as DDNS ids (null port); the others
			// use address and port 9000.
			save(add, (String) c[0], (String) c[1], ((String) c[1]).startsWith("sn") ? null : "9000", (String) c[2],
					(String) c[3]);
			assertTrue((String) c[0], waitForText(add, R.id.textview_login_status, (Integer) c[4], 5000));
			// After the status appears, 300 ms more shows that the device stays logged out, no
			// stub session remains and no live view was started.
			AppRun.run(300);
			assertFalse(device((String) c[0]).isLogined());
			assertNull(StubDvr.session(device((String) c[0]).getDvrId()));
			assertNull(shadowOf(add).getNextStartedActivity());
			add.finish();
		}
	}

	@Test
	public void editRenamesWithItsFavouritesAndLogsInWithTheNewPassword() throws Exception {
		TestApp.storeDevice("shop", "127.0.0.22", 9001, "admin", "wrong", 8);
		storeSql("insert into channelinfo values(null,'shop',1,1,'','','','','','',1)");
		MainActivity main = TestApp.start();
		// Gives the wrong-password login time to run before the device manager opens.
		AppRun.run(500);
		DeviceManagerActivity devices = openFromMenu(main, DEVICES_ROW);
		ListView list = (ListView) devices.findViewById(R.id.deviceList);
		// Tapping a row opens the same form, filled with that device's stored values.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		DeviceAddActivity edit = next(devices, 2000);
		assertEquals("shop 127.0.0.22 9001 admin wrong 8",
				text(edit, R.id.edittext_devname_dialog) + " " + text(edit, R.id.edittext_ip_dialog) + " "
						+ text(edit, R.id.edittext__port_dialog) + " " + text(edit, R.id.edittext_name_dialog)
						+ " " + text(edit, R.id.edittext_pwd_dialog) + " "
						+ text(edit, R.id.edittext_channel_dialog));
		type(edit, R.id.edittext_devname_dialog, "Shop front");
		type(edit, R.id.edittext_pwd_dialog, "admin");
		save(edit);
		Intent live = nextStarted(edit, 5000);
		assertEquals("Shop front", live.getStringExtra("name"));
		assertEquals("Shop front|admin|8", query("select devicename,usrpwd,chnum from dvr_usr"));
		// The favourite row moves to the new name, and nothing is left under the old one.
		assertEquals("1", query("select chnum from channelinfo where devicename='Shop front' and favorite=1"));
		assertEquals("", query("select chnum from channelinfo where devicename='shop'"));
		// Index 3 of the stub login record holds the password sent at login.
		assertEquals("admin", StubDvr.session(device("Shop front").getDvrId()).login[3]);
	}

	@Test
	public void deleteRemovesTheDeviceEverywhereAndLogsItOut() throws Exception {
		TestApp.storeDevice("Bob's DVR", "127.0.0.21", 9000, "admin", "123456", 4);
		// The apostrophe is doubled to escape it inside the SQL string literal.
		storeSql("insert into channelinfo values(null,'Bob''s DVR',0,0,'','','','','','',1)");
		MainActivity main = TestApp.start();
		assertTrue(waitForLogin("Bob's DVR", 5000));
		final int dvrId = device("Bob's DVR").getDvrId();
		DeviceManagerActivity devices = openFromMenu(main, DEVICES_ROW);
		ListView list = (ListView) devices.findViewById(R.id.deviceList);
		// Calls the long-click listener directly, which asks for confirmation in an alert dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(devices.getString(R.string.del_device_alert), shadowOf(confirm).getTitle());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.run(100);
		assertEquals(0, list.getAdapter().getCount());
		// Both tables are empty, so the two empty query results join to "".
		assertEquals("", query("select id from dvr_usr") + query("select id from channelinfo"));
		assertNull(device("Bob's DVR"));
		// Logging out is checked by waiting up to 2000 ms for the stub session to be gone.
		assertTrue(AppRun.waitFor(2000, new Callable<Boolean>() {
			public Boolean call() {
				return StubDvr.session(dvrId) == null;
			}
		}));
	}

	@Test
	public void scanPutsTheDecodedTextIntoTheFieldThatStartedIt() throws Exception {
		// Gives every media data source a 200 ms duration and no preparation delay, so the capture
		// screen's MediaPlayer has media info to use under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(200, 0);
			}
		});
		DeviceAddActivity add = openAddScreen(TestApp.start());
		((Spinner) add.findViewById(R.id.spinner_connection_type)).setSelection(1);
		AppRun.run(50);
		add.findViewById(R.id.imagescan_ddnsid).performClick();
		// peek leaves the intent queued, so next() below can still follow it; the scan is
		// requested with code 100.
		Intent scan = shadowOf(add).peekNextStartedActivityForResult().intent;
		assertEquals(100, shadowOf(add).peekNextStartedActivityForResult().requestCode);
		CaptureActivity capture = next(add, 1000);
		// surfaceCreated is called by hand with the preview view's holder so the capture screen
		// sets up its camera.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		// The camera field is private in CameraManager, so it is read through reflection in order
		// to feed it preview frames.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		final Camera camera = (Camera) field.get(CaptureActivity.getCameraManager(capture));
		final byte[] frame = qrFrame("sn00210001", 640, 480);
		final CaptureActivity shown = capture;
		// The same frame is fed on every poll until the capture screen finishes with a result, or
		// 5000 ms pass.
		assertTrue(AppRun.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(camera).invokePreviewCallback(frame);
				return shown.isFinishing();
			}
		}));
		// Hands the capture result back under the intent that started the scan, as the add screen
		// would receive it.
		shadowOf(add).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("sn00210001", text(add, R.id.edittext_ddnsid_dialog));
		// Only the field that started the scan is filled; the IP field stays empty.
		assertEquals("", text(add, R.id.edittext_ip_dialog));
	}

	/** A camera preview frame (NV21) showing a QR code of the text in its middle. */
	static byte[] qrFrame(String text, int width, int height) throws Exception {
		// An NV21 buffer is width*height bytes of luma followed by width*height/2 bytes of
		// interleaved chroma, hence the 3/2 size.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		byte[] frame = new byte[width * height * 3 / 2];
		// Filling every byte with 200 makes a light background; dark modules are written only into
		// the luma plane as 20.
		java.util.Arrays.fill(frame, (byte) 200);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				if (code.get(x, y)) {
					// Centres the 200x200 code in the frame. For 640x480 it starts at row
					// (480-200)/2 = 140 and column (640-200)/2 = 220, so width and height must
					// each be at least 200.
					frame[(y + (height - 200) / 2) * width + x + (width - 200) / 2] = 20;
				}
			}
		}
		return frame;
	}
}
