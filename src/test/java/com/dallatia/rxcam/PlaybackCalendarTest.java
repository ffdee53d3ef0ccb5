/*
 * Drives the playback calendar against a stub DVR. The app logs in to the stored device, the
 * Playback row opens the calendar, a channel is picked in ChannelSetActivity, and the stub answers
 * a month search whose days with recordings get marked. Month changes and day taps are synthesised
 * as MotionEvents on CalendarLayout, so they pass through the view's own touch handling. The
 * calendar controller lives in a static field set by openCalendar and read by every other helper,
 * so openCalendar must run first in each test. Searches show a dialog, and the helpers wait for it
 * to close before marks or toasts are checked.
 */
package com.dallatia.rxcam;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallatia.rxcam.activity.ChannelSetActivity;
import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.activity.PlaybackVideosActivity;
import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;
import com.dallatia.rxcam.calview.CalendarLayout;
import com.dallatia.rxcam.calview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import stub.AppRun;
import stub.StubDvr;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;
import unnamed.VideoDayInfo;
import unnamed.VideoSegment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback calendar, from the main menu's Playback row. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackCalendarTest {
	/**
	 * Replaced by each call to openCalendar, so it always refers to the current test's screen.
	 */
	static ActivityController<PlaybackVideosActivity> calendar;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	/** Starts the app with the office DVR stored under a user, waits for its login and opens the Playback row. */
	static PlaybackVideosActivity openCalendar(String user, String password) throws Exception {
		// The device is stored before start so that the app logs in to it. The calendar is opened
		// only after the office device reports logged in, which is polled for up to 8 s.
		TestApp.storeDevice("office", "127.0.0.21", 9000, user, password, 4);
		MainActivity main = TestApp.start();
		final DeviceManager devices = DeviceManager.getInstance(main);
		assertTrue(AppRun.waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				DeviceInfo office = devices.getEyeHomeDeviceByDevName("office");
				return office != null && office.isLogined();
			}
		}));
		ListView menu = (ListView) main.findViewById(R.id.menuList);
		// Row 1 of the main menu is clicked with its view id as item id. The calendar is then
		// built directly from the Intent that the click started.
		View row = menu.getAdapter().getView(1, null, menu);
		menu.performItemClick(row, 1, row.getId());
		calendar = Robolectric.buildActivity(PlaybackVideosActivity.class, shadowOf(main).getNextStartedActivity())
				.setup();
		AppRun.run(100);
		return calendar.get();
	}

	static CalendarLayout layout() {
		return (CalendarLayout) calendar.get().findViewById(R.id.calendarLayout);
	}

	static String title() {
		return ((TextView) calendar.get().findViewById(R.id.textView)).getText().toString();
	}

	/** Flings the calendar to the left (next month) or to the right (previous month). */
	static void fling(boolean next) {
		CalendarLayout layout = layout();
		// A horizontal swipe across the middle height. next starts at x 280 and moves -60 per step
		// to 40, leftwards; previous runs from 40 to 280. Each swipe starts a month search, which
		// is waited out.
		float y = layout.getHeight() / 2f, from = next ? 280 : 40, step = next ? -60 : 60;
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 4; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + step * i, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, from + step * 4, y, 0));
		waitForSearch();
	}

	/** Flings the calendar month by month until it shows the month (1-based). */
	static void showMonth(int year, int month) {
		CalendarView view = layout().getMainView();
		// Months between the shown month and the target. From 2026/3 to 2026/12 it is 0×12 + 12 -
		// 3 = 9 forward flings; from 2027/1 to 2026/12 it is -12 + 11 = -1, one fling back.
		int moves = (year - view.getYear()) * 12 + month - view.getMonth();
		for (int i = 0; i < Math.abs(moves); i++) {
			fling(moves > 0);
		}
		assertEquals(year + "/" + month, title());
	}

	/** Taps a day of the shown month. */
	static void tap(int day) {
		CalendarLayout layout = layout();
		CalendarView month = layout.getMainView();
		// CalendarView months are 1-based while MonthDisplayHelper takes Calendar's 0-based month,
		// hence the -1; weeks start on Sunday. The view is split into a 7×7 grid, and the extra
		// row in the y offset skips the top row and aims at the cell's middle: column 2 of week 0
		// gives x = 2.5w and y = 1.5h.
		MonthDisplayHelper weeks = new MonthDisplayHelper(month.getYear(), month.getMonth() - 1, Calendar.SUNDAY);
		float w = month.getWidth() / 7f, h = month.getHeight() / 7f;
		float x = (weeks.getColumnOf(day) + 0.5f) * w, y = (weeks.getRowOf(day) + 1.5f) * h;
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppRun.run(50);
	}

	/** "select camera", then the channel of the office DVR in the picker, and back to the calendar. */
	static void pick(int channel) {
		PlaybackVideosActivity screen = calendar.get();
		screen.findViewById(R.id.search_select_button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
		// The picker is started for a result with request code 5. The calendar is paused and
		// stopped while the picker is in front, then receives its result and resumes, and a search
		// for the shown month follows.
		assertEquals(5, request.requestCode);
		ChannelSetActivity picker = AppRun.next(screen, 2000);
		calendar.pause().stop();
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.channel_list);
		list.expandGroup(0);
		ListAdapter rows = list.getAdapter();
		// After the first group is expanded, position 0 is the group header, so channel c sits at
		// flat position 1 + c. The click must finish the picker.
		list.performItemClick(rows.getView(1 + channel, null, list), 1 + channel, rows.getItemId(1 + channel));
		assertTrue(picker.isFinishing());
		shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		calendar.restart().resume();
		waitForSearch();
	}

	static void waitForSearch() {
		// Waits up to 3 s for the search dialog to close without checking whether it did, then
		// runs the app 100 ms more.
		AppRun.waitFor(3000, new Callable<Boolean>() {
			public Boolean call() {
				return !PlaybackVideosActivity.getSearchDialog(calendar.get()).isShowing();
			}
		});
		AppRun.run(100);
	}

	/** The days the calendar marks as having recordings. */
	static List<Integer> marked() {
		List<Integer> days = new ArrayList<Integer>();
		// dayFlags is indexed by day of month, so index 0 is skipped. A day counts as marked only
		// when its flag is exactly 1.
		int[] flags = layout().getMainView().dayFlags;
		for (int day = 1; day < flags.length; day++) {
			if (flags[day] == 1) {
				days.add(day);
			}
		}
		return days;
	}

	/** Chooses a record type in the spinner (0 all, 1 normal, 2 motion, 3 alarm, 4 other). */
	static void chooseType(int position) {
		((Spinner) calendar.get().findViewById(R.id.current_channel)).setSelection(position);
		AppRun.run(100);
	}

	/** The segments the player's time bar draws for its day, as "type start-end" in seconds of the day. */
	static List<String> segments(RemoteVideoPlayActivity player) {
		List<String> found = new ArrayList<String>();
		// Flattens every day's segments into strings such as "4 33300-33600": type, then start and
		// end in seconds of the day. The whole list can then be compared as one string.
		for (Object day : player.getmVideoOneDayInfoList()) {
			for (Object segment : ((VideoDayInfo) day).getVideoHourOfDayInfoList()) {
				VideoSegment s = (VideoSegment) segment;
				found.add(s.getType() + " " + s.getStartSeconds() + "-" + s.getEndSeconds());
			}
		}
		return found;
	}

	static String toast() {
		// getTextOfLatestToast gives null before any toast is shown, and that null is returned as
		// it is.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void calendarOpensOnThisMonth() throws Exception {
		PlaybackVideosActivity screen = openCalendar("admin", "123456");
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1), title());
		CalendarView month = layout().getMainView();
		assertEquals(now.get(Calendar.MONTH) + 1, month.getMonth());
		assertEquals(screen.getString(R.string.select_list),
				((Button) screen.findViewById(R.id.search_select_button)).getText().toString());
	}

	@Test
	public void pickingAChannelSearchesTheShownMonthAndMarksItsDays() throws Exception {
		PlaybackVideosActivity screen = openCalendar("admin", "123456");
		showMonth(2026, 12);
		pick(0);
		assertEquals("office-Channel 1", ((Button) screen.findViewById(R.id.search_select_button)).getText().toString());
		// For this month and channel 0, the stub reports recordings on days 1, 9 and 14.
		assertEquals("[1, 9, 14]", marked().toString());
	}

	@Test
	public void userWithoutPlaybackRightSearchesNothing() throws Exception {
		PlaybackVideosActivity screen = openCalendar("guest", "guest");
		showMonth(2026, 12);
		pick(0);
		// The refusal toast appears after the pick and is still the latest one 300 ms later, with
		// no day marked.
		assertEquals(screen.getString(0x7f0c005e), toast());
		AppRun.run(300);
		assertEquals("[]", marked().toString());
		assertEquals(screen.getString(0x7f0c005e), toast());
	}

	@Test
	public void monthWithoutRecordingsMarksNoDay() throws Exception {
		PlaybackVideosActivity screen = openCalendar("admin", "123456");
		showMonth(2026, 10);
		pick(0);
		assertEquals(screen.getString(R.string.current_month_no_data), toast());
		assertEquals("[]", marked().toString());
	}

	@Test
	public void recordTypeReachesThePlayerAndItsDaySearch() throws Exception {
		PlaybackVideosActivity screen = openCalendar("admin", "123456");
		showMonth(2026, 12);
		pick(0);
		// Spinner position 3 reaches the player Intent as type 4. The player's own day search then
		// returns one segment of that type, 33300 to 33600 s: five minutes starting 9.25 h into
		// the day.
		chooseType(3);
		tap(1);
		Intent open = shadowOf(screen).peekNextStartedActivity();
		assertEquals(4, open.getIntExtra("type", 0));
		final RemoteVideoPlayActivity player = AppRun.next(screen, 2000);
		assertTrue(AppRun.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return !segments(player).isEmpty();
			}
		}));
		assertEquals("[4 33300-33600]", segments(player).toString());
	}

	@Test
	public void changingMonthSearchesTheNewMonthAndAReturnShowsItsMarksAgain() throws Exception {
		openCalendar("admin", "123456");
		showMonth(2026, 11);
		pick(0);
		assertEquals("[3, 17]", marked().toString());
		// Flinging forward searches the new month, and flinging back shows the earlier month's
		// marks again.
		fling(true);
		assertEquals("2026/12", title());
		assertEquals("[1, 9, 14]", marked().toString());
		fling(false);
		assertEquals("2026/11", title());
		assertEquals("[3, 17]", marked().toString());
	}

	@Test
	public void tappingAMarkedDayOpensThePlayerForThatDayAndChannel() throws Exception {
		PlaybackVideosActivity screen = openCalendar("admin", "123456");
		showMonth(2026, 12);
		pick(2);
		tap(14);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(RemoteVideoPlayActivity.class.getName(), open.getComponent().getClassName());
		Bundle extras = open.getExtras();
		// With no type chosen, the Intent carries 255. The 1-based month and day and the channel
		// index 2 go out as chosen.
		assertEquals("true office 2026 12 14 2 255", extras.getBoolean("isremote") + " " + extras.getString("devicename")
				+ " " + extras.getInt("year") + " " + extras.getInt("month") + " " + extras.getInt("day") + " "
				+ extras.getInt("channel") + " " + extras.getInt("type"));
	}

	@Test
	public void channelWithoutPlaybackRightOpensNothing() throws Exception {
		// Changes the stub user's PlayBackChannel right before login. Picking channel index 1 and
		// tapping a marked day then shows the refusal toast and starts no Activity.
		StubDvr.byName("Office DVR").user("admin").getJSONObject("rights").put("PlayBackChannel", 1);
		PlaybackVideosActivity screen = openCalendar("admin", "123456");
		showMonth(2026, 12);
		pick(1);
		tap(9);
		assertEquals(screen.getString(0x7f0c005f), toast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
