/*
 * Robolectric tests that drive the live view's channel picker, the favourites chooser and manager,
 * and the help screen's about, import, export and update-check rows through taps. Each test then
 * checks what the user would see: list contents, toasts and dialogs, plus the device database and
 * files on external storage. Helpers flatten adapters into short strings, so one assertEquals
 * covers a whole list. Screens are opened with DevicesManagerTest.open and next, which record them
 * so that closeScreens can tear them down after each test. AppRun.run and AppRun.waitFor move the
 * app's clock and background work forward.
 */
package com.dallatia.rxcam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.rxcam.activity.AboutActivity;
import com.dallatia.rxcam.activity.ChannelSetActivity;
import com.dallatia.rxcam.activity.DeviceManagerActivity;
import com.dallatia.rxcam.activity.FavoriteDeviceSelActivity;
import com.dallatia.rxcam.activity.FavoriteManagerActivity;
import com.dallatia.rxcam.activity.HelpActivity;
import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.customwidget.VideoViewerLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.AppRun;
import stub.StubUpdateServer;
import unnamed.AppPaths;

import static com.dallatia.rxcam.DevicesManagerTest.next;
import static com.dallatia.rxcam.DevicesManagerTest.open;
import static com.dallatia.rxcam.DevicesManagerTest.query;
import static com.dallatia.rxcam.DevicesManagerTest.storeSql;
import static com.dallatia.rxcam.DevicesManagerTest.waitForLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel picker, favourites, and the help screen (import, export, update check). */
@RunWith(RobolectricTestRunner.class)
public class DevicesHelpTest {
	@Before
	public void setUp() throws Exception {
		// Resetting ShadowAlertDialog as well means getLatestAlertDialog can only return a dialog
		// shown by the current test.
		TestApp.reset();
		ShadowAlertDialog.reset();
	}

	@After
	public void closeScreens() {
		// Pauses, stops and destroys every screen recorded by open or next, newest first, and
		// empties that record.
		DevicesManagerTest.closeOpened();
	}

	/** Each group's name and its children's names (with * for a marked or ticked one). */
	static String groups(ExpandableListView list) {
		// Builds each group and child view from the adapter itself rather than from laid-out rows,
		// so collapsed groups are read too.
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder groups = new StringBuilder();
		// Output has the form "office:01,02*,03,04;shop:01,02;": a group name, a colon and
		// comma-separated children, with a semicolon closing each group, so a group with no
		// children reads "office:;".
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			View row = adapter.getGroupView(g, false, null, list);
			groups.append(((TextView) row.findViewById(R.id.device_list_item_name)).getText()).append(":");
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				View child = adapter.getChildView(g, c, false, null, list);
				ImageView status = (ImageView) child.findViewById(R.id.camera_list_camera_status);
				CheckBox tick = (CheckBox) child.findViewById(R.id.camera_list_favorite_check);
				// A child counts as marked if its status image was made from camera_disable, which
				// the picker uses for a channel already shown in the live view, or if its
				// favourite box is visible and ticked.
				boolean marked = shadowOf(status.getBackground()).getCreatedFromResId() == R.drawable.camera_disable
						|| (tick.getVisibility() == View.VISIBLE && tick.isChecked());
				// The regex drops the leading non-digit run and the space after it, so a label
				// such as "abc 02" is recorded as "02".
				groups.append(c == 0 ? "" : ",").append(((TextView) child.findViewById(R.id.camera_list_device_name))
						.getText().toString().replaceAll("^\\D+ ", "")).append(marked ? "*" : "");
			}
			groups.append(";");
		}
		return groups.toString();
	}

	static void clickChild(ExpandableListView list, int group, int child) {
		// Expanding first gives the child a place in the flat list; the flat position is what
		// performItemClick hands to the list's click handling.
		list.expandGroup(group);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(list.getExpandableListAdapter().getChildView(group, child, false, null, list), flat, 0);
	}

	/** Taps the "+" of a live view slot: the live view opens the channel picker for a result. */
	static ShadowActivity.IntentForResult tapPlus(LiveActivity live, int slot) {
		// Slot index 0 is the first viewer in the live view's adapter.
		View plus = ((VideoViewerLayout) LiveActivity.getVideoAdapter(live).getItem(slot)).getVideoViewer()
				.getmLivePlusImageBtn();
		// Sends a down and then an up event at (5,5) inside the button, as a finger would, so the
		// button's touch handling runs.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			plus.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
		}
		// Returns the intent and request code that the live view started for a result, or null if
		// it started nothing.
		return shadowOf(live).getNextStartedActivityForResult();
	}

	static void clickRow(ListView list, int position) {
		// The row position is passed as both the position and the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static String rows(ListView list, int labelId) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Labels are joined with ", ", for example "Devices, Favourite channels".
			rows.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(labelId)).getText());
		}
		return rows.toString();
	}

	static FavoriteManagerActivity openFavourites(MainActivity main) {
		// In the chooser, row 1 opens the favourite channels. next follows the started screen
		// within 1000 ms and stops the chooser.
		FavoriteDeviceSelActivity chooser = open(new Intent(main, FavoriteDeviceSelActivity.class));
		clickRow((ListView) chooser.findViewById(R.id.helpItemList), 1);
		return next(chooser, 1000);
	}

	static HelpActivity openHelp(MainActivity main) {
		return open(new Intent(main, HelpActivity.class));
	}

	/** Taps a row of the help screen: 0 about, 1 update check, 2 import, 3 export. */
	static ListView helpRow(HelpActivity help, int row) {
		clickRow((ListView) help.findViewById(R.id.helpItemList), row);
		AppRun.run(50);
		// Rows 0 and 1 open no picker, so they return null. For rows 2 and 3, the 50 ms run lets
		// the click show its alert dialog, whose custom view is the file or folder list.
		return row < 2 ? null : (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	/** Walks a file or folder picker from "/" down to a folder, tapping one row a level. */
	static void browseTo(ListView picker, File folder) {
		// substring(1) drops the leading "/" so split yields no empty first name; "/a/b/backup"
		// taps "a", then "b", then "backup", each tap listing the next level.
		for (String name : folder.getAbsolutePath().substring(1).split("/")) {
			tapEntry(picker, name);
		}
	}

	static void tapEntry(ListView picker, String name) {
		for (int i = 0; i < picker.getAdapter().getCount(); i++) {
			// Picker adapter items are maps, and the shown entry name is under the "name" key.
			if (name.equals(((Map<?, ?>) picker.getAdapter().getItem(i)).get("name"))) {
				clickRow(picker, i);
				return;
			}
		}
		// Failing here names the missing entry instead of letting a later assertion fail on the
		// wrong folder.
		throw new AssertionError("no entry " + name);
	}

	static File folder(String name) {
		File folder = new File(Environment.getExternalStorageDirectory(), name);
		// mkdirs lets the picker list the folder; if the folder already exists, the call does
		// nothing.
		folder.mkdirs();
		return folder;
	}

	static AlertDialog waitForDialog(final CharSequence message, long ms) {
		// Polls until the latest dialog shows this message. If the wait runs out, the assertEquals
		// below fails and shows the message that was actually on screen, or null.
		AppRun.waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && message.equals(shadowOf(dialog).getMessage());
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, dialog == null ? null : shadowOf(dialog).getMessage());
		return dialog;
	}

	// ---- jobs ----

	@Test
	public void pickerFromTheLiveViewSendsBackALoggedInDevicesChannelAndMarksPlayingOnes() throws Exception {
		// The wrong password keeps the shop device logged out, while office logs in with four
		// channels.
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		TestApp.storeDevice("shop", "127.0.0.22", 9001, "admin", "wrong", 2);
		MainActivity main = TestApp.start();
		assertTrue(waitForLogin("office", 5000));
		// Follows the main menu row with this view id to the live view.
		LiveActivity live = DevicesManagerTest.openFromMenu(main, 2130837624);
		ShadowActivity.IntentForResult request = tapPlus(live, 0);
		ChannelSetActivity picker = open(request.intent);
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.channel_list);
		assertEquals("office:01,02,03,04;shop:01,02;", groups(list));
		// Tapping a channel of the logged-out shop device leaves the picker open.
		clickChild(list, 1, 0);
		assertFalse(picker.isFinishing());
		clickChild(list, 0, 1);
		assertTrue(picker.isFinishing());
		// The result goes back under the request code the live view asked with; child index 1
		// ("02") comes back as channel 1.
		assertEquals(request.requestCode, shadowOf(picker).getResultCode());
		Intent picked = shadowOf(picker).getResultIntent();
		assertEquals("office 1 false", picked.getStringExtra("devicename") + " " + picked.getIntExtra("channel", -1)
				+ " " + picked.getBooleanExtra("isFavorite", true));

		// Hands the picker's result to the live view, then gives the live view 1500 ms to start
		// playing that channel.
		shadowOf(live).receiveResult(request.intent, shadowOf(picker).getResultCode(), picked);
		AppRun.run(1500);
		request = tapPlus(live, 1);
		picker = open(request.intent);
		list = (ExpandableListView) picker.findViewById(R.id.channel_list);
		// The channel just picked is now marked, and tapping it again does not close the picker.
		assertEquals("office:01,02*,03,04;shop:01,02;", groups(list));
		clickChild(list, 0, 1);
		assertFalse(picker.isFinishing());
	}

	@Test
	public void favouriteChooserOpensTheDeviceManagerOrTheFavouriteChannels() {
		MainActivity main = TestApp.start();
		FavoriteDeviceSelActivity chooser = open(new Intent(main, FavoriteDeviceSelActivity.class));
		ListView list = (ListView) chooser.findViewById(R.id.helpItemList);
		// Row 0 opens the device manager and row 1 opens the favourite channels; openFavourites
		// relies on that order.
		assertEquals("Devices, Favourite channels", rows(list, R.id.favorite_item_label));
		clickRow(list, 0);
		assertEquals(DeviceManagerActivity.class.getName(), DevicesManagerTest.nextStarted(chooser, 500)
				.getComponent().getClassName());
		clickRow(list, 1);
		assertEquals(FavoriteManagerActivity.class.getName(), DevicesManagerTest.nextStarted(chooser, 500)
				.getComponent().getClassName());
	}

	@Test
	public void favouriteTicksAreSavedAndComeBackIncludingThoseLoadedAsTheDeviceLogsIn() throws Exception {
		// The channel count is not stored yet: the DVR gives it when the device logs in.
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 0);
		// Marks office's channel number 1 as a favourite; once the channels are listed it shows as
		// "02*".
		storeSql("insert into channelinfo values(null,'office',1,1,'','','','','','',1)");
		MainActivity main = TestApp.start();
		FavoriteManagerActivity favourites = openFavourites(main);
		final ExpandableListView list = (ExpandableListView) favourites.findViewById(R.id.expandable_device_list);
		// While the count is 0 the group has no children; the waitFor lasts until login reports
		// four channels.
		assertEquals("office:;", groups(list));
		assertTrue(AppRun.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter().getChildrenCount(0) == 4;
			}
		}));
		assertEquals("office:01,02*,03,04;", groups(list));
		// Ticking "01" and unticking "02" is saved straight away, leaving only chnum 0 as a
		// favourite.
		clickChild(list, 0, 0);
		clickChild(list, 0, 1);
		assertEquals("0", query("select chnum from channelinfo where devicename='office' and favorite=1"));
		// Closing and reopening the screen shows that the ticks are read back from the database,
		// not kept from the old screen.
		DevicesManagerTest.closeOpened();
		favourites = openFavourites(main);
		assertEquals("office:01*,02,03,04;",
				groups((ExpandableListView) favourites.findViewById(R.id.expandable_device_list)));
	}

	@Test
	public void helpScreenListsAboutUpdateImportAndExport() {
		HelpActivity help = openHelp(TestApp.start());
		ListView list = (ListView) help.findViewById(R.id.helpItemList);
		// The labels are read from the view with this resource id in each row.
		assertEquals("About, Check for update, Import devices, Export devices", rows(list, 2131165501));
		helpRow(help, 0);
		assertEquals(AboutActivity.class.getName(), DevicesManagerTest.nextStarted(help, 500).getComponent()
				.getClassName());
	}

	@Test
	public void exportWritesTheDevicesToATimeNamedFileInTheChosenFolder() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		TestApp.storeDevice("shop", "127.0.0.22", 9001, "admin", "admin", 8);
		File backup = folder("backup");
		HelpActivity help = openHelp(TestApp.start());
		// Row 3 is export, and its dialog lists folders. The dialog's positive button below
		// confirms the folder reached.
		ListView folders = helpRow(help, 3);
		browseTo(folders, backup);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.run(50);
		assertEquals(help.getString(R.string.export_success), ShadowToast.getTextOfLatestToast());
		File[] written = backup.listFiles();
		assertEquals(1, written.length);
		// The file name is six fields of digits, four then two each, joined by "_" and ending
		// ".txt", which suits a yyyy_MM_dd_HH_mm_ss time stamp.
		assertTrue(written[0].getName(), written[0].getName().matches("\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.txt"));
		JSONArray devices = new JSONObject(new String(Files.readAllBytes(written[0].toPath()), "UTF-8"))
				.getJSONArray("devices");
		// Devices are exported in the order they were stored.
		assertEquals("office 127.0.0.21 9000 admin 123456;shop 127.0.0.22 9001 admin admin;", describe(devices));
	}

	/**
	 * Builds "name ip port user password;" for each device in array order, using the keys the
	 * import file below uses too.
	 */
	static String describe(JSONArray devices) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < devices.length(); i++) {
			JSONObject d = devices.getJSONObject(i);
			text.append(d.getString("deviceName") + " " + d.getString("deviceIP") + " " + d.getInt("devicePort") + " "
					+ d.getString("usrName") + " " + d.getString("usrPassword") + ";");
		}
		return text.toString();
	}

	@Test
	public void importAddsTheNewDevicesOfAFileLogsThemInAndListsThem() throws Exception {
		// Office is already stored, so the file brings one new device and one already known.
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		File backup = folder("backup");
		Files.write(new File(backup, "devices.txt").toPath(), ("{\"devices\":["
				+ "{\"deviceName\":\"office\",\"deviceIP\":\"127.0.0.21\",\"devicePort\":9000,\"usrName\":\"admin\","
				+ "\"usrPassword\":\"123456\",\"channelNum\":4,\"ddnsid\":\"\",\"isUseDDNSid\":false,\"pushId\":\"\","
				+ "\"isUsedPush\":false},"
				+ "{\"deviceName\":\"shop\",\"deviceIP\":\"127.0.0.22\",\"devicePort\":9001,\"usrName\":\"admin\","
				+ "\"usrPassword\":\"admin\",\"channelNum\":8,\"ddnsid\":\"\",\"isUseDDNSid\":false,\"pushId\":\"\","
				+ "\"isUsedPush\":false}]}").getBytes("UTF-8"));
		MainActivity main = TestApp.start();
		HelpActivity help = openHelp(main);
		ListView files = helpRow(help, 2);
		browseTo(files, backup);
		tapEntry(files, "devices.txt");
		assertEquals(help.getString(R.string.import_success), ShadowToast.getTextOfLatestToast());
		// Only one office row exists after the import, so the duplicate was skipped; shop was
		// appended by id.
		assertEquals("office;shop", query("select devicename from dvr_usr order by id"));
		// The imported device is also logged in, not only stored.
		assertTrue(waitForLogin("shop", 5000));
		DeviceManagerActivity devices = DevicesManagerTest.openFromMenu(main, DevicesManagerTest.DEVICES_ROW);
		ListView list = (ListView) devices.findViewById(R.id.deviceList);
		assertEquals("office, shop", rows(list, R.id.device_name));
	}

	@Test
	public void updateCheckOffersTheServersNewerVersionAndDownloadsIt() throws Exception {
		HelpActivity help = openHelp(TestApp.start());
		helpRow(help, 1);
		// The stub update server offers version 1.1. Accepting the offer downloads the APK, and
		// the copy on external storage must match the server's file byte for byte.
		AlertDialog offer = waitForDialog(help.getString(R.string.update_found, "1.1"), 5000);
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForDialog(help.getString(R.string.update_download_done), 5000);
		assertEquals(new String(Files.readAllBytes(new File(StubUpdateServer.FOLDER, "myapp/rxcam-1.1.apk").toPath())),
				new String(Files.readAllBytes(new File(AppPaths.externalStorageDir, "rxcam-1.1.apk").toPath())));
	}

	@Test
	public void helpReportsAnEmptyExportABadImportFileAndAFailedUpdateDownload() throws Exception {
		File backup = folder("backup");
		Files.write(new File(backup, "notes.txt").toPath(), "shopping: milk, eggs".getBytes("UTF-8"));
		HelpActivity help = openHelp(TestApp.start());
		// With no devices stored, exporting shows app_error and adds no file; notes.txt stays the
		// only file in the folder.
		browseTo(helpRow(help, 3), backup);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.run(50);
		assertEquals(help.getString(R.string.app_error), ShadowToast.getTextOfLatestToast());
		assertEquals(1, backup.listFiles().length);

		ListView files = helpRow(help, 2);
		browseTo(files, backup);
		// A file that is not device JSON gives import_fail.
		tapEntry(files, "notes.txt");
		assertEquals(help.getString(R.string.import_fail), ShadowToast.getTextOfLatestToast());

		// Points the update check at a file the stub server lacks; the test then waits for the
		// dialog showing that string resource's text.
		AppPaths.updateVersionUrl = AppPaths.updateVersionUrl.replace("update_version.xml", "missing.xml");
		helpRow(help, 1);
		waitForDialog(help.getString(0x7f0c007f), 5000);
	}
}
