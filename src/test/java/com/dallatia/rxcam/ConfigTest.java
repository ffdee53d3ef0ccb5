/*
 * Robolectric tests drive the app's remote configuration flow against stub DVRs: the main menu,
 * the device chooser, the settings menu and each of its seven screens. The helpers chain together.
 * menu stores a device, starts the app, waits for its login and goes through the chooser to the
 * settings menu; screen taps one menu row and returns the screen it opened; office and shop tie
 * that to two stored devices. Assertions read both the widgets and the stub DVR's JSON settings,
 * so each save is checked where it lands. Each test starts after TestApp.reset, with real spinner
 * selection switched on.
 */
package com.dallatia.rxcam;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallatia.rxcam.activity.ConfCopyChannelActivity;
import com.dallatia.rxcam.activity.ConfInfoActivity;
import com.dallatia.rxcam.activity.ConfLiveActivity;
import com.dallatia.rxcam.activity.ConfMainStreamActivity;
import com.dallatia.rxcam.activity.ConfNetworkActivity;
import com.dallatia.rxcam.activity.ConfScheduleActivity;
import com.dallatia.rxcam.activity.ConfSelDeviceActivity;
import com.dallatia.rxcam.activity.ConfSubStreamActivity;
import com.dallatia.rxcam.activity.ConfUserActivity;
import com.dallatia.rxcam.activity.ConfUserEditActivity;
import com.dallatia.rxcam.activity.ConfigurationActivity;
import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.activity.UpdatePasswdActivity;
import com.dallatia.rxcam.cellview.ChannelLayout;
import com.dallatia.rxcam.cellview.HourLayout;
import com.dallatia.rxcam.customwidget.HeadLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.AppRun;
import stub.StubDvr;
import unnamed.DeviceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote configuration of a DVR, from the main menu's Remote configuration row. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	/**
	 * Drawable resource ids for the device status icon. icon() compares them with the id that the
	 * icon's background was created from.
	 */
	private static final int ONLINE = 0x7f02000e, OFFLINE = 0x7f02000d;

	@Before
	public void setUp() throws Exception {
		// Puts the app back in its starting state so devices stored by one test do not carry over
		// into the next.
		TestApp.reset();
		// A spinner tells of a selection only when it changes, as on Android.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void tearDown() {
		// Clears the property so other test classes running in the same JVM do not inherit the
		// spinner behaviour.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Taps the main menu's Remote configuration row (the row whose id is its icon, 0x7f020075). */
	private static ConfSelDeviceActivity chooser(MainActivity main) {
		ListView menu = (ListView) main.findViewById(R.id.menuList);
		// The loop has no break, so every row with that id is clicked. Each row view comes fresh
		// from getView with a null convertView and is never attached to the list.
		for (int row = 0; row < menu.getAdapter().getCount(); row++) {
			View view = menu.getAdapter().getView(row, null, menu);
			if (view.getId() == 0x7f020075) {
				menu.performItemClick(view, row, row);
			}
		}
		// Returns the activity that AppRun.next gives for the chooser started by the click, with
		// 2000 as its limit.
		return AppRun.next(main, 2000);
	}

	private static void tap(ListView list, int position) {
		// The position is passed as both the position and the row id, which is enough for list
		// click listeners in these screens.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Starts the app with one stored device, waits for its login and opens its settings menu. */
	private static ConfigurationActivity menu(String name, String ip, int port, String user, String password,
			int channels) throws Exception {
		// The device is stored before TestApp.start so the app finds it on launch.
		TestApp.storeDevice(name, ip, port, user, password, channels);
		final MainActivity main = TestApp.start();
		// Waits up to 8000 ms for the stored device to log in, since the chooser opens only a
		// logged-in device. The lookup uses the name it was stored under.
		AppRun.waitFor(8000, () -> DeviceManager.getInstance(main).getEyeHomeDeviceByDevName(name).isLogined());
		ConfSelDeviceActivity chooser = chooser(main);
		// Row 0 is the only row because exactly one device was stored.
		tap((ListView) chooser.findViewById(R.id.select_device_list), 0);
		return AppRun.next(chooser, 2000);
	}

	private static <T extends Activity> T screen(ConfigurationActivity menu, int row) {
		tap((ListView) menu.findViewById(R.id.id_configuration_menu_list), row);
		T screen = AppRun.next(menu, 2000);
		// Lets 300 ms of queued work run so the screen's load of the DVR settings can land before
		// the test reads any widget.
		AppRun.run(300);
		return screen;
	}

	private static <T extends Activity> T office(int row) throws Exception {
		// Row numbers follow the menu order asserted in
		// settingsMenuOpensItsSevenScreensForTheDevice: 0 info, 1 live, 2 sub stream, 3 main
		// stream, 4 schedule, 5 network, 6 users.
		return screen(menu("office", "127.0.0.21", 9000, "admin", "123456", 4), row);
	}

	private static <T extends Activity> T shop(int row) throws Exception {
		// A second stub DVR with eight channels. The live-times test relies on this one keeping
		// preview and record times for the whole device.
		return screen(menu("shop", "127.0.0.22", 9001, "admin", "admin", 8), row);
	}

	private static JSONObject settings(String dvr) {
		// Stub DVRs are looked up by the name the device reports (for example "Office DVR"), not
		// by the name stored in the app ("office").
		return StubDvr.byName(dvr).data.optJSONObject("settings");
	}

	private static JSONObject entry(String dvr, String part, int channel) {
		// Reads one channel's object from an array under settings, such as mainStream, subStream
		// or schedule, indexed by channel number.
		return settings(dvr).optJSONArray(part).optJSONObject(channel);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Spinner spinner(Activity activity, int id) {
		return (Spinner) activity.findViewById(id);
	}

	private static void select(Activity activity, int id, int position) {
		spinner(activity, id).setSelection(position);
		// Lets 100 ms of work run so the screen's selection listener has handled the change before
		// the next step.
		AppRun.run(100);
	}

	private static int selected(Activity activity, int id) {
		return spinner(activity, id).getSelectedItemPosition();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs 100 ms of queued work, so a toast or reload caused by the click is visible to the
		// next assertion.
		AppRun.run(100);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Opens the copy screen with the button, ticks the rows, applies, and hands its result back. */
	private static ConfCopyChannelActivity pick(Activity caller, int button, int... rows) {
		click(caller, button);
		// The copy screen is an activity started by the caller's button.
		ConfCopyChannelActivity picker = AppRun.next(caller, 2000);
		for (int row : rows) {
			// Each tap toggles one row of the copy list. Row numbers are list positions, so row 0
			// is the first channel or day.
			tap((ListView) picker.findViewById(R.id.conf_copy_channel_list_view), row);
		}
		((HeadLayout) picker.findViewById(R.id.title)).subtitleLayout.performClick();
		// Clicking the subtitle must finish the copy screen. Otherwise it has no result to return.
		assertTrue(picker.isFinishing());
		// Robolectric routes the copy screen's result code and intent to the caller's
		// onActivityResult, just as a real return from that screen would.
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		// Returned so a test can look at the copy list, for example to count its rows.
		return picker;
	}

	/** A finger tap at (x, y) of the view. */
	private static void touch(View view, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// A down event at now and an up event 50 ms later at the same point form one tap, with no
		// meta keys held.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static int icon(ListView list, int row) {
		// getChildAt only returns rows that have been laid out. A null gives 0, so a waitFor
		// polling this does not throw before the list is drawn.
		View shown = list.getChildAt(row);
		return shown == null ? 0
				: shadowOf(((ImageView) shown.findViewById(R.id.item_ld_device_status_icon)).getBackground())
						.getCreatedFromResId();
	}

	@Test
	public void chooserFollowsTheLoginStateAndOpensOnlyALoggedInDevice() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		// The shop device has a wrong password, so it never logs in and its row should stay
		// offline.
		TestApp.storeDevice("shop", "127.0.0.22", 9001, "admin", "wrong", 8);
		ConfSelDeviceActivity chooser = chooser(TestApp.start());
		final ListView list = (ListView) chooser.findViewById(R.id.select_device_list);
		AppRun.run(100);
		assertEquals("office",
				((TextView) list.getChildAt(0).findViewById(R.id.item_sel_device_name_textview)).getText().toString());
		// office starts offline and turns online only after its login completes, within 6000 ms.
		assertEquals(OFFLINE, icon(list, 0));
		assertTrue(AppRun.waitFor(6000, () -> icon(list, 0) == ONLINE));
		assertEquals(OFFLINE, icon(list, 1));
		tap(list, 1);
		// Tapping an offline device starts nothing.
		assertNull(shadowOf(chooser).getNextStartedActivity());
		tap(list, 0);
		Intent opened = shadowOf(chooser).getNextStartedActivity();
		assertEquals(ConfigurationActivity.class.getName(), opened.getComponent().getClassName());
		// The settings menu gets the device by the name stored in the app, passed as the
		// devicename extra.
		assertEquals("office", opened.getStringExtra("devicename"));
	}

	@Test
	public void settingsMenuOpensItsSevenScreensForTheDevice() throws Exception {
		ConfigurationActivity menu = menu("office", "127.0.0.21", 9000, "admin", "123456", 4);
		ListView list = (ListView) menu.findViewById(R.id.id_configuration_menu_list);
		List<String> opened = new ArrayList<String>();
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			tap(list, row);
			// getNextStartedActivity takes started intents one at a time, so reading it right
			// after each tap pairs every row with its own screen.
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals("office", intent.getStringExtra("devicename"));
			// The short class name is ".activity.X" because the activities live under the app's
			// package. Stripping ".activity." leaves only the class name.
			opened.add(intent.getComponent().getShortClassName().replace(".activity.", ""));
		}
		assertEquals("[ConfInfoActivity, ConfLiveActivity, ConfSubStreamActivity, ConfMainStreamActivity, "
				+ "ConfScheduleActivity, ConfNetworkActivity, ConfUserActivity]", opened.toString());
	}

	@Test
	public void infoShowsTheDevicesOwnDescription() throws Exception {
		ConfInfoActivity info = office(0);
		String[] shown = { text(info, R.id.conf_info_device_name_edit), text(info, R.id.conf_info_device_id_edit),
				text(info, R.id.conf_info_device_type_edit), text(info, R.id.conf_info_hardware_ver_edit),
				text(info, R.id.conf_info_software_ver_edit), text(info, R.id.conf_info_ie_client_ver_edit),
				text(info, R.id.conf_info_mac_address_edit) };
		// The expected values are those held by the stub office DVR, so this shows the screen
		// fills its fields from the device and not from the app's stored entry.
		assertEquals("[Office DVR, 210001, DVR-04, HW 1.2, V3.1.0, 2.0.5, 00:1a:2b:21:00:01]",
				java.util.Arrays.toString(shown));
	}

	@Test
	public void refusedLoadShowsItsToast() throws Exception {
		// The guest login succeeds, but the DVR refuses the settings load, so the toast appears
		// and the fields stay empty.
		ConfInfoActivity info = screen(menu("office", "127.0.0.21", 9000, "guest", "guest", 4), 0);
		assertEquals(info.getString(R.string.tips_load_conf_info_failed), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(info, R.id.conf_info_device_name_edit));
	}

	@Test
	public void savingAfterARefusedLoadSaysItFailed() throws Exception {
		ConfigurationActivity menu = menu("office", "127.0.0.21", 9000, "guest", "guest", 4);
		// Menu row, its save button, and the toast that tells the save failed: live, sub stream,
		// main stream, schedule.
		int[][] screens = { { 1, R.id.conflive_save_button, 0x7f0c0098 },
				{ 2, R.id.conf_substream_save_button, R.string.set_fail },
				{ 3, R.id.confmainstream_save_button, 0x7f0c00a8 },
				{ 4, R.id.conf_schedule_save_button, R.string.conf_schedule_save_error } };
		// The same menu is reused, and each row opens a fresh screen whose save must fail because
		// its load was refused.
		for (int[] row : screens) {
			Activity screen = screen(menu, row[0]);
			click(screen, row[1]);
			assertEquals(screen.getString(row[2]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void liveSettingsPerChannelAreSavedAndCopiedToOtherChannels() throws Exception {
		ConfLiveActivity live = office(1);
		// Selecting channel 2 loads that channel's name and values into the other spinners.
		select(live, R.id.conflive_channel_spinner, 2);
		assertEquals("Stairs", text(live, R.id.conflive_channel_name));
		assertEquals(2, selected(live, R.id.conflive_position_spinner));
		assertEquals(1, selected(live, R.id.conflive_preview_spinner));
		assertEquals(1, selected(live, R.id.conflive_recordtime_spinner));
		select(live, R.id.conflive_position_spinner, 3);
		select(live, R.id.conflive_preview_spinner, 0);
		select(live, R.id.conflive_previewtime_spinner, 1);
		// Copy row 0 adds channel 0, so the save writes both channel 0 and the edited channel 2.
		pick(live, R.id.conflive_copy_button, 0);
		click(live, R.id.conflive_save_button);
		assertEquals(live.getString(0x7f0c0099), ShadowToast.getTextOfLatestToast());
		for (int channel : new int[] { 0, 2 }) {
			JSONObject saved = settings("Office DVR").optJSONObject("live").optJSONArray("channels").optJSONObject(channel);
			// Both channels must hold the same object, so copying writes every field the live
			// screen saves, not just the changed ones.
			assertEquals("{\"position\":3,\"preview\":1,\"previewTimeSet\":1,\"recordTimeSet\":1}", saved.toString());
		}
		// After apply, the channel name shows Door, and the position and preview-time spinners
		// keep the values that were just saved.
		click(live, R.id.conflive_apply_button);
		assertEquals("Door", text(live, R.id.conflive_channel_name));
		assertEquals(3, selected(live, R.id.conflive_position_spinner));
		assertEquals(1, selected(live, R.id.conflive_previewtime_spinner));
	}

	@Test
	public void liveTimesAreDeviceWideWhenTheDvrKeepsThemSo() throws Exception {
		ConfLiveActivity live = shop(1);
		// The shop DVR keeps preview and record times in one osd object instead of per channel. A
		// save there must write that object, as asserted below.
		assertEquals(1, selected(live, R.id.conflive_previewtime_spinner));
		select(live, R.id.conflive_recordtime_spinner, 1);
		click(live, R.id.conflive_save_button);
		assertEquals("{\"previewTimeSet\":1,\"recordTimeSet\":1}",
				settings("Shop NVR").optJSONObject("live").optJSONObject("osd").toString());
	}

	@Test
	public void mainStreamIsSavedPerChannelAndKeepsItsBitRate() throws Exception {
		ConfMainStreamActivity main = office(3);
		select(main, R.id.confmainstream_channel_spinner, 1);
		// The fps spinner holds text items, so the check compares the item shown, not its
		// position.
		assertEquals("20", spinner(main, R.id.confmainstream_fps_spinner).getSelectedItem());
		assertEquals(4, selected(main, R.id.confmainstream_bitrate_spinner));
		assertEquals(1, selected(main, R.id.confmainstream_audio_spinner));
		select(main, R.id.confmainstream_fps_spinner, 8);
		// Copy row 3 adds channel 3 to the edited channel 1.
		pick(main, R.id.confmainstream_copy_button, 3);
		click(main, R.id.confmainstream_save_button);
		assertEquals(main.getString(0x7f0c00a9), ShadowToast.getTextOfLatestToast());
		for (int channel : new int[] { 1, 3 }) {
			assertEquals("{\"mainFps\":12,\"mainBitrate\":4,\"mainAudio\":1}", entry("Office DVR", "mainStream", channel).toString());
		}
		// Channel 0 was neither edited nor picked, so it keeps its own bit rate of 5. This shows
		// the copy reaches only the picked rows.
		assertEquals(5, entry("Office DVR", "mainStream", 0).optInt("mainBitrate"));
	}

	@Test
	public void subStreamShowsAndSavesResolutionRateBitRateAndAudio() throws Exception {
		ConfSubStreamActivity sub = office(2);
		Spinner audio = spinner(sub, R.id.substream_audio_spinner);
		// The audio spinner offers exactly two choices, and the loaded value shows as Off.
		assertEquals(2, audio.getAdapter().getCount());
		assertEquals("Off", audio.getSelectedItem());
		assertEquals("CIF", spinner(sub, R.id.substream_video_spinner).getSelectedItem());
		assertEquals("6", spinner(sub, R.id.substream_fps_spinner).getSelectedItem());
		assertEquals(2, selected(sub, R.id.substream_bitrate_spinner));
		select(sub, R.id.substream_video_spinner, 3);
		select(sub, R.id.substream_audio_spinner, 0);
		// The screen edits channel 0 by default, and copy row 1 adds channel 1, which is why both
		// channels are checked below.
		pick(sub, R.id.conf_substream_savecopy_button, 1);
		click(sub, R.id.conf_substream_save_button);
		assertEquals(sub.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
		for (int channel : new int[] { 0, 1 }) {
			assertEquals("{\"subFps\":6,\"subBitrate\":2,\"subVideo\":3,\"subAudio\":0}", entry("Office DVR", "subStream", channel).toString());
		}
	}

	/** The cell of an hour in a row (0 normal, 1 motion, 2 alarm) of the schedule grid. */
	private static void tapHour(HourLayout grid, int row, int hour) {
		// The grid is 24 cells across, one per hour, and cells are square. For a width of 480,
		// cell is 20, so hour 8 in row 0 is tapped at x 170 and y 30. Rows are offset by one cell,
		// so row 0 is the second band of cells.
		int cell = grid.getMainView().getMeasuredWidth() / 24;
		touch(grid, hour * cell + cell / 2, (row + 1) * cell + cell / 2);
	}

	private static String hours(JSONArray days, int day) {
		// toBinaryString drops leading zeros, so a day with few hours set gives a string shorter
		// than 24, and an empty day gives "0".
		return Integer.toBinaryString(days.optInt(day));
	}

	@Test
	public void scheduleHoursToggledOnTheGridAreSavedAndCopiedToChannelsAndDays() throws Exception {
		ConfScheduleActivity schedule = office(4);
		// Selects the second entry of the hour spinner before the taps. The saved hours are then
		// checked under index 1 of each hour list.
		select(schedule, R.id.conf_schedule_hour_spinner, 1);
		HourLayout grid = (HourLayout) schedule.findViewById(R.id.conf_schedule_hour_view);
		tapHour(grid, 0, 8);
		tapHour(grid, 1, 12);
		tapHour(grid, 2, 23);
		pick(schedule, R.id.conf_schedule_to_channels, 3);
		// The second copy screen lists the seven days of the week, so its rows are days rather
		// than channels.
		ConfCopyChannelActivity days = pick(schedule, R.id.conf_schedule_to_week, 6);
		assertEquals(7, ((ListView) days.findViewById(R.id.conf_copy_channel_list_view)).getAdapter().getCount());
		click(schedule, R.id.conf_schedule_save_button);
		assertEquals(schedule.getString(R.string.conf_schedule_save_ok), ShadowToast.getTextOfLatestToast());
		JSONObject monday = entry("Office DVR", "schedule", 0);
		// Channel 0's day 1 holds the hours after the three taps, one in each of the normal,
		// motion and alarm rows.
		assertEquals("111111111000000000", hours(monday.optJSONArray("normalHourList"), 1));
		assertEquals("111111000001000011111111", hours(monday.optJSONArray("motionHourList"), 1));
		assertEquals("11111111111111111111111", hours(monday.optJSONArray("alarmHourList"), 1));
		JSONObject copied = entry("Office DVR", "schedule", 3);
		// Channel 3 holds the same normal hours under day 6, the day picked in the week copy,
		// while its day 1 stays empty.
		assertEquals("111111111000000000", hours(copied.optJSONArray("normalHourList"), 6));
		assertEquals("0", hours(copied.optJSONArray("normalHourList"), 1));
	}

	@Test
	public void scheduleCancelRedrawsTheGridFromTheDvr() throws Exception {
		ConfScheduleActivity schedule = office(4);
		HourLayout grid = (HourLayout) schedule.findViewById(R.id.conf_schedule_hour_view);
		// Toggles hour 5 in the alarm row, then cancels, which reloads the grid from the DVR and
		// drops the tap.
		tapHour(grid, 2, 5);
		click(schedule, R.id.conf_schedule_cancel_button);
		click(schedule, R.id.conf_schedule_save_button);
		// 16777215 is 2 to the 24 minus 1, all 24 hour bits set. Saving after the cancel writes
		// back the DVR's full alarm day, not the toggled one.
		assertEquals(16777215, entry("Office DVR", "schedule", 0).optJSONArray("alarmHourList").optInt(0));
	}

	@Test
	public void networkSettingsAreSavedAndShownOnTheNextLoad() throws Exception {
		ConfNetworkActivity network = office(5);
		assertEquals("127.0.0.21", text(network, R.id.conf_network_edit_ip));
		assertEquals("80", text(network, R.id.conf_network_edit_http_port));
		type(network, R.id.conf_network_edit_http_port, "8080");
		type(network, R.id.conf_network_edit_dns2, "127.0.0.53");
		select(network, R.id.conf_network_spinner_upnp, 1);
		click(network, R.id.conf_network_save_button);
		assertEquals(network.getString(R.string.conf_network_save_ok), ShadowToast.getTextOfLatestToast());
		type(network, R.id.conf_network_edit_dns2, "");
		click(network, R.id.conf_network_cancel_button);
		assertEquals("8080", text(network, R.id.conf_network_edit_http_port));
		assertEquals("127.0.0.53", text(network, R.id.conf_network_edit_dns2));
		assertEquals(1, selected(network, R.id.conf_network_spinner_upnp));
	}

	@Test
	public void anEmptyNetworkFieldGivesItsMessageAndSavesNothing() throws Exception {
		ConfNetworkActivity network = office(5);
		String before = settings("Office DVR").optJSONObject("network").toString();
		type(network, R.id.conf_network_edit_client_port, "9100");
		// A gateway of a single space counts as empty.
		type(network, R.id.conf_network_edit_gateway, " ");
		click(network, R.id.conf_network_save_button);
		assertEquals(network.getString(R.string.conf_network_gateway_error), ShadowToast.getTextOfLatestToast());
		// The settings string is unchanged, so one bad field stops the whole save, including the
		// valid client port change.
		assertEquals(before, settings("Office DVR").optJSONObject("network").toString());
	}

	@Test
	public void refusedSaveShowsItsToast() throws Exception {
		// The home device logs in with an empty password, but its DVR refuses the save, so
		// httpPort stays 80.
		ConfNetworkActivity network = screen(menu("home", "127.0.0.23", 9000, "admin", "", 1), 5);
		type(network, R.id.conf_network_edit_http_port, "81");
		click(network, R.id.conf_network_save_button);
		assertEquals(network.getString(R.string.conf_network_save_error), ShadowToast.getTextOfLatestToast());
		assertEquals(80, settings("Home camera").optJSONObject("network").optInt("httpPort"));
	}

	private static ConfUserEditActivity editUser(ConfUserActivity users, int row) {
		tap((ListView) users.findViewById(R.id.user_item_listview), row);
		ConfUserEditActivity edit = AppRun.next(users, 2000);
		// Lets 200 ms of work run so the edit screen has filled its fields for the tapped user.
		AppRun.run(200);
		return edit;
	}

	private static String userNames(ConfUserActivity users) {
		ListView list = (ListView) users.findViewById(R.id.user_item_listview);
		List<String> names = new ArrayList<String>();
		// Only rows that have been laid out count, which is enough for the two or so users these
		// tests list.
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.user_name_textview)).getText().toString());
		}
		return names.toString();
	}

	@Test
	public void userEditSavesNameRightsAndChannelsAndTheListShowsTheNewName() throws Exception {
		ConfUserActivity users = office(6);
		assertEquals("[admin, guest]", userNames(users));
		ConfUserEditActivity edit = editUser(users, 1);
		assertEquals("guest", text(edit, R.id.id_user_name_edit));
		// The rights section starts hidden, and the switch reveals it.
		assertEquals(View.GONE, edit.findViewById(R.id.id_user_right_layout).getVisibility());
		click(edit, R.id.id_switch_user_right);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.id_user_right_layout).getVisibility());
		ChannelLayout preview = (ChannelLayout) ((ViewGroup) edit.findViewById(R.id.id_preview_layout)).getChildAt(0);
		// The preview channel grid is four cells across, and cells are square. The touch lands in
		// the middle of the third cell of the first row, channel index 2.
		int cell = preview.getMainView().getMeasuredWidth() / 4;
		touch(preview, 2 * cell + cell / 2, cell / 2);
		type(edit, R.id.id_user_name_edit, "visitor");
		// performClick is called directly with no run, because the backup switch shows its section
		// at once, as the next line checks.
		edit.findViewById(R.id.id_switch_backup).performClick();
		assertEquals(View.VISIBLE, edit.findViewById(R.id.id_backup_layout).getVisibility());
		click(edit, R.id.id_confuser_save_cfg);
		assertEquals(edit.getString(R.string.CONFIGURATION_SAVE_SUCCESS), ShadowToast.getTextOfLatestToast());
		// The edited user is found under its new name. The password is still guest because only
		// the name and rights changed.
		JSONObject saved = StubDvr.byName("Office DVR").user("visitor");
		assertEquals("guest", saved.optString("password"));
		assertEquals(1, saved.optInt("haveUser"));
		JSONObject rights = saved.optJSONObject("rights");
		assertEquals(1, rights.optInt("UserPreview"));
		// 7 has bits 0, 1 and 2 set. Bit 2 matches the preview cell tapped above.
		assertEquals(7, rights.optInt("PreviewChannel"));
		assertEquals(1, rights.optInt("UserBackup"));
		edit.finish();
		// Resuming the user list makes it load the users again. Without this the list would still
		// show the old name.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(users);
		AppRun.run(300);
		assertEquals("[admin, visitor]", userNames(users));
	}

	private static void submit(UpdatePasswdActivity page, String password, String again) {
		type(page, R.id.password_inputset, password);
		type(page, R.id.comfirm_pswd_input, again);
		((HeadLayout) page.findViewById(R.id.headview_update_passwd)).subtitleLayout.performClick();
	}

	@Test
	public void newPasswordRefusesBadEntriesAndIsSavedToTheDvr() throws Exception {
		ConfUserEditActivity edit = editUser(office(6), 0);
		click(edit, R.id.id_password_layout);
		UpdatePasswdActivity page = AppRun.next(edit, 2000);
		// Three entries are refused, each with its own tip: 000000, an empty password, and a
		// confirmation that does not match.
		submit(page, "000000", "000000");
		assertEquals(page.getString(0x7f0c0059), text(page, R.id.update_pswd_tipview));
		submit(page, "", "");
		assertEquals(page.getString(0x7f0c005a), text(page, R.id.update_pswd_tipview));
		submit(page, "4321", "1234");
		assertEquals(page.getString(0x7f0c0058), text(page, R.id.update_pswd_tipview));
		submit(page, "4321", "4321");
		AppRun.run(100);
		// On success the page shows an alert whose message is the done text followed by two
		// newlines, then finishes by itself within 4000 ms.
		assertEquals(page.getString(R.string.update_passwd_done) + "\n\n",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(AppRun.waitFor(4000, () -> page.isFinishing()));
		// The new password reaches the edit screen only through this result. It is stored on the
		// DVR only when that screen is saved.
		shadowOf(edit).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		click(edit, R.id.id_confuser_save_cfg);
		assertEquals(edit.getString(R.string.CONFIGURATION_SAVE_SUCCESS), ShadowToast.getTextOfLatestToast());
		assertEquals("4321", StubDvr.byName("Office DVR").user("admin").optString("password"));
	}
}
