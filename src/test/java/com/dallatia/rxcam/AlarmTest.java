/*
 * Robolectric tests of alarm push, driven through the app's screens. setUp resets TestApp, fixes
 * the default zone to UTC and collects the bind and unbind broadcasts into results. Each test
 * stores devices, directly in SQLite when it needs a push id or usedpush value, then starts the
 * app and opens the Alarm screen by tapping its menu row. It then clicks row switches or sends
 * alarms through StubPushServer or pushSet, and checks the database, the stub server's mapped ids,
 * notifications, dialogs and started activities. Every wait goes through waitFor, which also runs
 * any services the app started, so bind requests and notifications get processed while the test
 * polls.
 */
package com.dallatia.rxcam;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.rxcam.activity.AlarmManagerActivity;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.activity.DeviceManagerActivity;
import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;
import com.dallatia.rxcam.service.NotificationService;
import com.dallatia.rxcam.service.PushRegisterIntentService;
import com.push.sdk.pushSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import stub.AppRun;
import stub.StubDvr;
import stub.StubPlayback;
import stub.StubPushServer;
import unnamed.AppPaths;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;
import unnamed.DvrDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarm push: the Alarm screen, binding, alarms as notifications and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	/**
	 * Broadcast action prefix; the receiver strips it, so an entry in results reads like
	 * "DEVICE_BIND_SUCCESSFUL office".
	 */
	private static final String ACTION = "com.dallatia.intent.action.";
	/**
	 * One controller per service class name, filled by runServices; later intents for the same
	 * class reuse it.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** The bind/unbind results the app broadcast, as "ACTION devicename". */
	private final List<String> results = new ArrayList<>();
	/**
	 * Set by openAlarm; tearDown takes it down unless leaveAlarm already destroyed it.
	 */
	private ActivityController<AlarmManagerActivity> alarmScreen;
	private AlarmManagerActivity alarm;
	/**
	 * The default zone from before setUp, restored in tearDown so other tests are not affected.
	 */
	private TimeZone zone;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		zone = TimeZone.getDefault();
		// Notification texts such as "09:16 01/12" are formatted in the default zone, so the
		// expected strings only hold while it is UTC.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		IntentFilter filter = new IntentFilter();
		for (String result : new String[] { "DEVICE_BIND_SUCCESSFUL", "DEVICE_BIND_FAIL", "DEVICE_UNBIND_SUCCESSFUL",
				"DEVICE_UNBIND_FAIL" }) {
			filter.addAction(ACTION + result);
		}
		// Registered on the application, so a broadcast from any activity or service of the app
		// lands in results.
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				results.add(intent.getAction().substring(ACTION.length()) + " " + intent.getStringExtra("devicename"));
			}
		}, filter);
	}

	@After
	public void tearDown() {
		// The alarm.isDestroyed check skips a second destroy after leaveAlarm has already run the
		// lifecycle down.
		if (alarmScreen != null && !alarm.isDestroyed()) {
			alarmScreen.pause().stop().destroy();
		}
		// Only present when a test's waits actually ran PushRegisterIntentService.
		if (services.containsKey(PushRegisterIntentService.class.getName())) {
			services.get(PushRegisterIntentService.class.getName()).destroy();
		}
		TimeZone.setDefault(zone);
	}

	@Test
	public void alarmRowListsTheDevicesWithAPushId() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		// shop is stored with a push id and push on (usedpush 1); its row below expects it offline
		// with the switch on.
		storePushDevice("shop", "127.0.0.22", 9001, "admin", "wrong", 8, "CHA0022001", 1);
		TestApp.storeDevice("lab", "127.0.0.99", 9000, "admin", "admin", 1);
		openAlarm(waitLogin("office"));
		ListView list = (ListView) alarm.findViewById(R.id.alarm_list);
		// The list fills asynchronously, so it is polled; exactly two rows are expected for the
		// three stored devices.
		assertTrue(waitFor(3000, () -> list.getChildCount() == 2));
		assertEquals("office IP:127.0.0.21 online false", row(list.getChildAt(0)));
		assertEquals("shop IP:127.0.0.22 offline true", row(list.getChildAt(1)));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void switchOnBindsAtThePushServerBehindTheWaitDialog() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		openAlarm(waitLogin("office"));
		toggle("office").performClick();
		// The flag is already 1 right after the click, before the server has answered.
		assertEquals(1, usedPush("office"));
		assertTrue(waitFor(1000, () -> AlarmManagerActivity.getWaitDialog(alarm).isShowing()));
		awaitResult("DEVICE_BIND_SUCCESSFUL office");
		// The stub server now maps the push id office got from its login.
		assertEquals("[CH00210001]", StubPushServer.mappedIds().toString());
		assertTrue(waitFor(1000, () -> !AlarmManagerActivity.getWaitDialog(alarm).isShowing()));
		assertTrue(toggle("office").isChecked());
		assertEquals(1, usedPush("office"));
	}

	@Test
	public void bindThatTheServerRefusesTurnsTheSwitchBackOff() throws Exception {
		storePushDevice("old", "127.0.0.98", 9000, "admin", "admin", 4, "CH99990001", 0);
		openAlarm(TestApp.start());
		toggle("old").performClick();
		awaitResult("DEVICE_BIND_FAIL old");
		// The refused bind puts usedpush back to 0, and the switch follows within the 2.5 s wait.
		assertEquals(0, usedPush("old"));
		assertTrue(waitFor(2500, () -> !toggle("old").isChecked()));
		assertTrue(StubPushServer.mappedIds().isEmpty());
	}

	@Test
	public void switchOfARowScrolledIntoViewActsOnItsOwnDevice() throws Exception {
		// Twelve devices, cam10 to cam21, so the last one (position 11) starts off screen.
		for (int i = 10; i < 22; i++) {
			storePushDevice("cam" + i, "127.0.1." + i, 9000, "admin", "admin", 1, "CH000000" + i, 0);
		}
		openAlarm(TestApp.start());
		ListView list = (ListView) alarm.findViewById(R.id.alarm_list);
		// Scrolls 40 px at a time, at most 50 times, until position 11 is visible.
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < 11; i++) {
			list.scrollListBy(40);
			AppRun.run(0);
		}
		toggle("cam21").performClick();
		assertEquals(1, usedPush("cam21"));
		// No waitFor has run since the click, so the service intent is still first in the
		// started-service queue.
		assertEquals("cam21", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
				.getStringExtra("devicename"));
	}

	@Test
	public void switchOffUnbindsAtTheServerAndInThePushSdk() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		storePushDevice("garage", "127.0.0.24", 9000, "admin", "admin", 4, "ai00240001", 0);
		openAlarm(waitLogin("office"));
		// Both devices are bound first, so the switch clicks below turn push off.
		pushOn("office", "garage");
		toggle("office").performClick();
		toggle("garage").performClick();
		awaitResult("DEVICE_UNBIND_SUCCESSFUL office");
		awaitResult("DEVICE_UNBIND_SUCCESSFUL garage");
		assertTrue(StubPushServer.mappedIds().isEmpty());
		// After unbinding, the push SDK no longer accepts an alarm for the garage id.
		assertFalse(pushSet.alarm("ai00240001", 0, "Motion", "20261201091600"));
		// Both flags are 0 only if both unbinds cleared usedpush.
		assertEquals(0, usedPush("office") + usedPush("garage"));
	}

	@Test
	public void gcmAlarmShowsANotificationTitledWithItsType() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		openAlarm(waitLogin("office"));
		pushOn("office");
		// The second argument is a zero-based channel: 1 shows up as "Channel:2" in the text.
		assertEquals(1, StubPushServer.alarm("CH00210001", 1, 0, 1796116560L));
		assertEquals("Motion", shadowOf(notification("Device:office Channel:2 09:16 01/12")).getContentTitle());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void alarmForADeviceWhosePushIsOffShowsNothing() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		openAlarm(waitLogin("office"));
		pushOn("office");
		// The server still maps the device to this phone while the app holds push off for it.
		DeviceManager.getInstance(alarm).getEyeHomeDeviceByDevName("office").setUsedPush(false);
		assertEquals(1, StubPushServer.alarm("CH00210001", 1, 0, 1796116560L));
		// A condition that never holds just waits 500 ms while started services run, giving
		// NotificationService its chance to post.
		waitFor(500, () -> false);
		// Shows the alarm did reach NotificationService, so the empty list below comes from push
		// being off.
		assertTrue(services.containsKey(NotificationService.class.getName()));
		assertEquals(0, notifications().size());
	}

	@Test
	public void pushSdkAlarmWithTheAppInFrontShowsTheAlarmDialog() throws Exception {
		// Added by address: its login gives it the push id.
		TestApp.storeDevice("garage", "127.0.0.24", 9000, "admin", "admin", 4);
		openAlarm(waitLogin("garage"));
		pushOn("garage");
		// Channel 2 appears as "Channel:3". true means the SDK accepted the alarm for the bound
		// id.
		assertTrue(pushSet.alarm("ai00240001", 2, "Motion", "20261201091600"));
		assertEquals("Motion", shadowOf(notification("Device:garage Channel:3 09:16 01/12")).getContentTitle());
		// The dialog appears asynchronously, after the notification.
		assertTrue(waitFor(1000, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Title, message and both button labels are joined into one string so a single assertion
		// covers the whole dialog.
		assertEquals("Motion: Device:garage Channel:3 09:16 01/12 [OK|Cancel]", shadowOf(dialog).getTitle() + ": "
				+ shadowOf(dialog).getMessage() + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "|"
				+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
	}

	@Test
	public void tappingAnAlarmNotificationOpensItsVideo() throws Exception {
		TestApp.storeDevice("store", "127.0.0.25", 9000, "admin", "admin", 4);
		storePushDevice("garage", "127.0.0.24", 9000, "admin", "admin", 4, "ai00240001", 0);
		openAlarm(waitLogin("store"));
		pushOn("store", "garage");
		StubPushServer.alarm("CH00250001", 0, 1, 1796116560L);
		pushSet.alarm("ai00240001", 1, "Motion", "20261201101600");
		pushSet.alarm("ai00240001", 2, "Motion", "20261201111600");
		// Waits until the later garage notification is also posted, so both garage alarms each
		// have their own notification before one is tapped.
		notification("Device:garage Channel:3 11:16 01/12");
		notification("Device:garage Channel:2 10:16 01/12").contentIntent.send();
		// A garage notification opens LiveActivity; "Channel:2" is passed back as the zero-based
		// channel 1.
		assertEquals("LiveActivity true garage 1",
				describe(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
		notification("Device:store Channel:1 09:16 01/12").contentIntent.send();
		// Lets started services run so the tap on the store notification gets handled.
		waitFor(200, () -> false);
		Intent playback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A store notification opens playback instead: channel 0, with the alarm time in
		// milliseconds (1796116560 s × 1000) and type 4.
		assertEquals("RemoteVideoPlayActivity true store 0 1796116560000 4", describe(playback) + " "
				+ playback.getLongExtra("play_tiem", 0) + " " + playback.getIntExtra("type", 0));
		ActivityController<RemoteVideoPlayActivity> player = Robolectric.buildActivity(RemoteVideoPlayActivity.class,
				playback).setup();
		TextView title = (TextView) player.get().findViewById(R.id.mediaactivity_port_title_text);
		int dvrId = DeviceManager.getInstance(alarm).getEyeHomeDeviceByDevName("store").getDvrId();
		// Playback of channel 0 has really started once the stub reports frames for it.
		assertTrue(waitFor(5000, () -> StubPlayback.frames(dvrId, 0) > 0));
		assertEquals("store Channel 1", title.getText().toString());
		// Tapped while the player is open: the player takes the alarm's channel and time itself.
		StubPushServer.alarm("CH00250001", 1, 1, 1796118060L);
		notification("Device:store Channel:2 09:41 01/12").contentIntent.send();
		assertTrue(waitFor(5000, () -> StubPlayback.frames(dvrId, 1) > 0));
		assertEquals("store Channel 2", title.getText().toString());
		// The second tap was handled inside the open player, so no activity was started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		player.pause().stop().destroy();
	}

	@Test
	public void deletingADeviceWhosePushIsOnUnbindsIt() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		MainActivity main = waitLogin("office");
		openAlarm(main);
		pushOn("office");
		leaveAlarm();
		ActivityController<DeviceManagerActivity> devices = Robolectric.buildActivity(DeviceManagerActivity.class,
				tap(main, 0x7f020076)).setup();
		ListView list = (ListView) devices.get().findViewById(R.id.deviceList);
		// A long click on the first row opens the delete confirmation, and the positive button
		// confirms it.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitResult("DEVICE_UNBIND_SUCCESSFUL office");
		assertTrue(StubPushServer.mappedIds().isEmpty());
		// -1 from usedPush means the device row is gone from dvr_usr.
		assertEquals(-1, usedPush("office"));
		devices.pause().stop().destroy();
	}

	@Test
	public void networkChangesLogAllDevicesOutAndInAgain() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		MainActivity main = waitLogin("office");
		DeviceInfo office = DeviceManager.getInstance(main).getEyeHomeDeviceByDevName("office");
		NetworkInfo[] networks = ((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getAllNetworkInfo();
		// A change broadcast while the networks are still connected must leave the login in place.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(300, () -> false);
		assertTrue(office.isLogined());
		for (NetworkInfo network : networks) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// With every network disconnected, the device logs out and its DVR session is closed.
		assertTrue(waitFor(2000, () -> !office.isLogined() && StubDvr.session(office.getDvrId()) == null));
		shadowOf(networks[0]).setConnectionStatus(NetworkInfo.State.CONNECTED);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Reconnecting only the first network is enough for the login to come back.
		assertTrue(waitFor(8000, () -> office.isLogined()));
	}

	// ---- helpers

	/** Stores a device as after an earlier run whose login gave it its push id. */
	private static void storePushDevice(String name, String ip, int port, String user, String password,
			int channels, String pushId, int usedPush) throws Exception {
		TestApp.storeDevice(name, ip, port, user, password, channels);
		// Opens the app's device database file directly to set pushid and usedpush, which
		// TestApp.storeDevice does not set.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppPaths.getEyehomedbdir() + "equipment.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("update dvr_usr set pushid=?, usedpush=? where devicename=?",
				new Object[] { pushId, usedPush, name });
		db.close();
	}

	private static int usedPush(String name) {
		Cursor c = DvrDbManager.getInstance(TestApp.context()).getSqlDB()
				.rawQuery("select usedpush from dvr_usr where devicename=?", new String[] { name });
		try {
			// -1 when the device has no row.
			return c.moveToFirst() ? c.getInt(0) : -1;
		} finally {
			c.close();
		}
	}

	/** Starts the app and waits until the device has logged in. */
	private MainActivity waitLogin(String name) {
		MainActivity main = TestApp.start();
		// Allows up to 8 s for the login.
		assertTrue(waitFor(8000, () -> {
			DeviceInfo device = DeviceManager.getInstance(main).getEyeHomeDeviceByDevName(name);
			return device != null && device.isLogined();
		}));
		return main;
	}

	/** Taps the main menu's Alarm row; the screen stays until the test leaves it. */
	private void openAlarm(MainActivity main) {
		alarmScreen = Robolectric.buildActivity(AlarmManagerActivity.class, tap(main, 0x7f020074)).setup();
		alarm = alarmScreen.get();
	}

	/** Back on the Alarm screen's header: it finishes, and Android takes it down. */
	private void leaveAlarm() {
		((HeadLayout) alarm.findViewById(R.id.alarm_head_layout)).leftLayout.performClick();
		// The header's back button only finishes the activity, so the test drives the lifecycle
		// down to destroy itself.
		assertTrue(alarm.isFinishing());
		alarmScreen.pause().stop().destroy();
	}

	/** Taps the main menu row with that icon id; returns the intent it starts. */
	private static Intent tap(MainActivity main, int id) {
		ListView menu = (ListView) main.findViewById(R.id.menuList);
		// Rows are built fresh with a null convertView and each one whose id matches is clicked;
		// if none matches, the returned intent is null.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (row.getId() == id) {
				menu.performItemClick(row, i, i);
			}
		}
		return shadowOf(main).getNextStartedActivity();
	}

	/** The push switch in the row of a device. */
	private CompoundButton toggle(String name) {
		ListView list = (ListView) alarm.findViewById(R.id.alarm_list);
		AppRun.run(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Matching on name plus a space keeps "cam1" from matching a "cam10 ..." row.
			if (row(list.getChildAt(i)).startsWith(name + " ")) {
				return (CompoundButton) list.getChildAt(i).findViewById(R.id.toggleSwitch);
			}
		}
		// Only the list's child views are searched, so the row must be on screen.
		throw new AssertionError("no row " + name);
	}

	/** Turns push on for the devices and waits for each bind to succeed. */
	private void pushOn(String... names) {
		// All switches are clicked before any wait, so the binds run at the same time.
		for (String name : names) {
			toggle(name).performClick();
		}
		for (String name : names) {
			awaitResult("DEVICE_BIND_SUCCESSFUL " + name);
		}
	}

	private void awaitResult(String result) {
		// On failure, the message lists every result received so far.
		assertTrue(results.toString(), waitFor(5000, () -> results.contains(result)));
	}

	/** A row as the user sees it: title, subtitle, online icon, switch. */
	private static String row(View row) {
		// The resource id the online icon's background was created from decides "online",
		// "offline" or "?".
		int icon = shadowOf(row.findViewById(R.id.iconImageView).getBackground()).getCreatedFromResId();
		return ((TextView) row.findViewById(R.id.titleTextView)).getText() + " "
				+ ((TextView) row.findViewById(R.id.subtitleTextView)).getText() + " "
				+ (icon == R.drawable.online ? "online" : icon == R.drawable.offline ? "offline" : "?") + " "
				+ ((CompoundButton) row.findViewById(R.id.toggleSwitch)).isChecked();
	}

	private static String describe(Intent intent) {
		// The package is stripped from the class name, and channel is -1 when the extra is absent,
		// for example "LiveActivity true garage 1".
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
				+ intent.getBooleanExtra("push", false) + " " + intent.getStringExtra("devicename") + " "
				+ intent.getIntExtra("channel", -1);
	}

	private static List<Notification> notifications() {
		return shadowOf((NotificationManager) TestApp.context().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	/** Waits for the notification with that text. */
	private Notification notification(String text) {
		// A one-element array so the lambda can store what it finds; when several notifications
		// carry the same text, the last one wins.
		Notification[] found = new Notification[1];
		assertTrue(waitFor(3000, () -> {
			for (Notification n : notifications()) {
				if (text.equals(shadowOf(n).getContentText())) {
					found[0] = n;
				}
			}
			return found[0] != null;
		}));
		return found[0];
	}

	/** Plays Android's part for services: each service the app started runs (one instance each). */
	@SuppressWarnings("unchecked")
	private void runServices() throws Exception {
		Intent intent;
		// Drains the queue of started services, creating each service class once and delivering
		// every intent to that one instance.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			if (!services.containsKey(name)) {
				services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
			}
			services.get(name).withIntent(intent).startCommand(0, 1);
		}
	}

	/** AppRun.waitFor, with the services the app starts run as Android runs them. */
	private boolean waitFor(long ms, Callable<Boolean> condition) {
		// Started services are run before every check of the condition, so work the app hands to
		// services keeps moving while the test waits.
		return AppRun.waitFor(ms, () -> {
			runServices();
			return condition.call();
		});
	}
}
