/*
 * Robolectric tests of the live screen, plus the helpers that LiveToolsTest imports statically.
 * The helpers act as a user would: openLive starts the app, waits until each device is logged in
 * and taps the Live row, and pick goes from a slot's "+" through the channel picker and back.
 * Every ActivityController that open builds is added to the static opened list, and closeScreens
 * destroys them all after each test. The static main and live fields hold the latest main screen
 * and live controller, so the helpers expect one live screen at a time. Time moves on in two ways:
 * idle advances the main looper's clock, while AppRun runs or waits for the app's other work.
 */
package com.dallatia.rxcam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.customwidget.CustomRelativeLayout;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.customwidget.MultiViewLayout;
import com.dallatia.rxcam.customwidget.VideoViewer;
import com.dallatia.rxcam.customwidget.VideoViewerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.AppRun;
import stub.StubDvr;
import stub.StubLive;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;
import unnamed.PlaybackState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live view: the screen, its slots, pages, focus, full screen, split modes, pause and leaving. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
	/**
	 * LIVE_ROW is the row id that tapRow matches for the Live entry; LABEL and INDICATOR are raw
	 * view ids of the channel label and of the page indicator.
	 */
	static final int LIVE_ROW = 2130837624;
	static final int LABEL = 0x7f0700c3;
	static final int INDICATOR = 0x7f0700c1;

	/**
	 * Set by openLive and showLive; later helpers such as tapLive(main), pick and leave read these
	 * fields instead of taking them as arguments.
	 */
	static MainActivity main;
	static ActivityController<LiveActivity> live;
	/**
	 * Static, so it outlives a test instance; closeScreens empties it after every test.
	 */
	static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@After
	public void closeScreens() {
		// Walks from the last opened screen, which is the one on top, back to the first.
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				opened.get(i).pause().stop().destroy();
			} catch (Throwable ignored) {
				// a screen that has gone already
			}
		}
		opened.clear();
	}

	// ---- the way a user goes (shared with LiveToolsTest)

	/** Starts the app with the stored devices, waits until they are online and taps the Live row. */
	static LiveActivity openLive(String... devices) {
		// Overwrites main, so later calls such as tapLive(main) reach this run's main screen.
		main = TestApp.start();
		for (String device : devices) {
			waitLogin(device);
		}
		return tapLive(main);
	}

	static LiveActivity tapLive(MainActivity main) {
		return showLive(tapRow(main, LIVE_ROW));
	}

	/** Taps the main menu row of an icon; gives the screen it starts. */
	static Intent tapRow(MainActivity main, int icon) {
		ListView menu = (ListView) main.findViewById(R.id.menuList);
		// Builds each row's view from the adapter and clicks every row whose id equals icon. If no
		// row matches, started fails its assertion after 5 s.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (row.getId() == icon) {
				menu.performItemClick(row, i, row.getId());
			}
		}
		return started(main);
	}

	static LiveActivity showLive(Intent intent) {
		// Waits 200 ms of looper time after setup so that messages the screen posts while starting
		// are delivered before tests inspect it.
		live = open(intent);
		idle(200);
		return live.get();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> open(Intent intent) {
		try {
			// The activity class comes from the intent's component name. The controller joins
			// opened before setup, so it is closed even if setup throws.
			ActivityController<T> screen = Robolectric.buildActivity(
					(Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
			opened.add(screen);
			return screen.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the main looper's clock run on, so that messages the screen posts for later arrive. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void waitLogin(final String name) {
		// Polls up to 8 s for DeviceManager to hold a logged-in device of that name; the failure
		// message names the device.
		assertTrue(name + " online", AppRun.waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				DeviceInfo device = DeviceManager.getInstance(TestApp.context()).getEyeHomeDeviceByDevName(name);
				return device != null && device.isLogined();
			}
		}));
	}

	static int dvrId(String name) {
		// The DVR id is the key under which StubLive and StubDvr keep their state.
		return DeviceManager.getInstance(TestApp.context()).getEyeHomeDeviceByDevName(name).getDvrId();
	}

	static VideoViewerLayout slot(LiveActivity screen, int position) {
		// Positions count across all pages: with four slots per page, position 4 is the first slot
		// of the second page.
		return (VideoViewerLayout) LiveActivity.getVideoAdapter(screen).getItem(position);
	}

	static PlaybackState state(LiveActivity screen, int position) {
		return (PlaybackState) LiveActivity.getPlaybackStates(screen).get(position);
	}

	static MultiViewLayout page(LiveActivity screen) {
		// The grid layout of the page the pager currently shows.
		return (MultiViewLayout) LiveActivity.getMultiViewLayouts(screen).get(
				LiveActivity.getViewPager(screen).getCurrentItem());
	}

	static String label(LiveActivity screen) {
		return ((TextView) screen.findViewById(LABEL)).getText().toString();
	}

	/** The slot shows video: its "+" is gone and the surface has drawn a frame. */
	static boolean showsVideo(LiveActivity screen, int position) {
		VideoViewer viewer = slot(screen, position).getVideoViewer();
		return viewer.getShowLivePlusLayout().getVisibility() == View.GONE
				&& viewer.findViewById(R.id.glviewer_surface_view).getVisibility() == View.VISIBLE;
	}

	static boolean showsPlus(LiveActivity screen, int position) {
		return slot(screen, position).getVideoViewer().getmLivePlusImageBtn().isShown();
	}

	static boolean streams(String device, int channel) {
		// True while the stub holds an open stream for that device and channel; stopping a slot
		// removes it.
		return StubLive.stream(dvrId(device), channel) != null;
	}

	static boolean waitVideo(final LiveActivity screen, final int position) {
		return AppRun.waitFor(3000, new Callable<Boolean>() {
			public Boolean call() {
				return showsVideo(screen, position);
			}
		});
	}

	static void touch(View view, int action, long downTime, float x, float y) {
		// The event time is now, while the shared downTime ties a sequence of events into one
		// gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Where a view's centre lies in the coordinates of one of its ancestors. */
	static float[] centre(View ancestor, View view) {
		// Example: ancestor on screen at (0,100) and view at (200,100) with size 200x150 give the
		// point (300,75).
		int[] a = new int[2];
		int[] v = new int[2];
		ancestor.getLocationOnScreen(a);
		view.getLocationOnScreen(v);
		return new float[] { v[0] - a[0] + view.getWidth() / 2f, v[1] - a[1] + view.getHeight() / 2f };
	}

	static void tap(View surface, float[] at) {
		long down = SystemClock.uptimeMillis();
		touch(surface, MotionEvent.ACTION_DOWN, down, at[0], at[1]);
		// Only 50 ms pass between down and up, too short for the long press that swaps slots.
		idle(50);
		touch(surface, MotionEvent.ACTION_UP, down, at[0], at[1]);
	}

	static void doubleTap(View surface, float[] at) {
		tap(surface, at);
		// The 100 ms gap keeps both taps within Android's double-tap timeout; the final idle lets
		// the resulting layout change run.
		idle(100);
		tap(surface, at);
		idle(100);
	}

	/** A finger drags across a pager; the display then draws the frames of its scroll. */
	static void swipe(View pager, boolean forward) {
		// Forward drags from 80% to 10% of the width, towards the next page. With width 1000 the
		// moves go 730, 660 and so on down to 100.
		float from = forward ? pager.getWidth() * 0.8f : pager.getWidth() * 0.1f;
		float to = forward ? pager.getWidth() * 0.1f : pager.getWidth() * 0.8f;
		long down = SystemClock.uptimeMillis();
		touch(pager, MotionEvent.ACTION_DOWN, down, from, 50);
		for (int i = 1; i <= 10; i++) {
			idle(10);
			touch(pager, MotionEvent.ACTION_MOVE, down, from + (to - from) * i / 10, 50);
		}
		touch(pager, MotionEvent.ACTION_UP, down, to, 50);
		// Forty 16 ms frames with computeScroll let the pager's scroller settle on the page it
		// snapped to.
		for (int i = 0; i < 40; i++) {
			idle(16);
			pager.computeScroll();
		}
	}

	/** "+" of a slot -> channel picker -> a device's channel, back on the live screen. */
	static void pick(LiveActivity screen, int position, int device, int channel) {
		View plus = slot(screen, position).getVideoViewer().getmLivePlusImageBtn();
		long down = SystemClock.uptimeMillis();
		// The "+" receives its touches directly; the click starts the picker for a result, which
		// the shadow records.
		touch(plus, MotionEvent.ACTION_DOWN, down, 5, 5);
		touch(plus, MotionEvent.ACTION_UP, down, 5, 5);
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		live.pause().stop();
		Activity picker = open(request.intent).get();
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.channel_list);
		// device and channel are the picker's group and child indices; the click goes to the
		// child's flat list position.
		list.expandGroup(device);
		list.performItemClick(list.getExpandableListAdapter().getChildView(device, channel, false, null, list),
				list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(device, channel)), 0);
		// Picking a channel must finish the picker, whose result code and intent are then
		// delivered to the live screen.
		assertTrue(picker.isFinishing());
		shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		live.restart().start().resume();
		idle(200);
	}

	/** Back, and the screen goes as Android takes it away. */
	static void leave(LiveActivity screen) {
		screen.onBackPressed();
		// Back must finish the screen; the controller then runs the rest of the lifecycle as
		// Android would.
		assertTrue(screen.isFinishing());
		live.pause().stop().destroy();
		// Removed so that closeScreens does not tear the destroyed screen down again.
		opened.remove(live);
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static int selectedIcon(LiveActivity screen) {
		// The indicator's first child holds one icon per page; this returns the index of the
		// selected icon, or -1 if none is selected.
		ViewGroup icons = (ViewGroup) ((ViewGroup) screen.findViewById(INDICATOR)).getChildAt(0);
		for (int i = 0; i < icons.getChildCount(); i++) {
			if (icons.getChildAt(i).isSelected()) {
				return i;
			}
		}
		return -1;
	}

	static int icons(LiveActivity screen) {
		return ((ViewGroup) ((ViewGroup) screen.findViewById(INDICATOR)).getChildAt(0)).getChildCount();
	}

	// ---- jobs

	@Test
	public void liveOpensOnFourEmptySlotsAndComesBackWithTheLastLayout() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		LiveActivity screen = openLive("office");
		// A first visit shows four empty slots per page over 8 pages, with the first page
		// selected.
		assertEquals(4, page(screen).getChildCount());
		for (int i = 0; i < 4; i++) {
			assertTrue(showsPlus(screen, i));
		}
		assertEquals(8, icons(screen));
		assertEquals(0, selectedIcon(screen));
		pick(screen, 1, 0, 2);
		assertTrue(waitVideo(screen, 1));
		leave(screen);

		// Coming back restores the saved layout: slot 1 plays channel 2 again and slot 0 stays
		// empty.
		screen = tapLive(main);
		assertTrue(waitVideo(screen, 1));
		assertEquals(2, state(screen, 1).getChannel());
		assertTrue(streams("office", 2));
		assertTrue(showsPlus(screen, 0));
	}

	@Test
	public void channelFromThePlusButtonPlaysInItsSlotWithItsLabel() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		LiveActivity screen = openLive("office");
		pick(screen, 0, 0, 2);
		// The label uses 1-based numbering, so channel 2 reads "Channel 3".
		assertEquals("office-Channel 3", label(screen));
		assertTrue(waitVideo(screen, 0));
		assertTrue(state(screen, 0).isPlaySuccessful());
		// The slot's state carries the same flag as the stub stream the app opened for it.
		assertEquals(state(screen, 0).getFlag(), StubLive.stream(dvrId("office"), 2).flag);
		assertTrue(showsPlus(screen, 1));
	}

	@Test
	public void channelWithoutPreviewRightOrWithoutVideoLeavesItsSlotEmpty() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "guest", "guest", 4);
		TestApp.storeDevice("shop", "127.0.0.22", 9001, "admin", "admin", 8);
		LiveActivity screen = openLive("office", "shop");
		pick(screen, 0, 0, 2);
		// The guest account lacks the preview right, so the slot gets a toast and stays unused,
		// and no stream is opened.
		AppRun.run(500);
		assertEquals(screen.getString(0x7f0c005f), ShadowToast.getTextOfLatestToast());
		assertTrue(showsPlus(screen, 0));
		assertFalse(state(screen, 0).isUsed());
		assertFalse(streams("office", 2));

		// This stub channel delivers no video: the progress bar stays and the stream is not kept.
		pick(screen, 1, 1, 7);
		AppRun.run(800);
		assertFalse(showsVideo(screen, 1));
		assertTrue(slot(screen, 1).getVideoViewer().isShowProgressBar());
		assertFalse(state(screen, 1).isPlaySuccessful());
		assertFalse(streams("shop", 7));
	}

	@Test
	public void addedDeviceOpensLivePlayingEveryChannelInAGridOfItsSize() throws Exception {
		Activity devices = open(tapRow(TestApp.start(), 2130837622)).get();
		((HeadLayout) devices.findViewById(R.id.deviceManagerHead)).subtitleLayout.performClick();
		Activity add = open(started(devices)).get();
		((EditText) add.findViewById(R.id.edittext_devname_dialog)).setText("shop");
		((EditText) add.findViewById(R.id.edittext_ip_dialog)).setText("127.0.0.22");
		((EditText) add.findViewById(R.id.edittext__port_dialog)).setText("9001");
		((EditText) add.findViewById(R.id.edittext_name_dialog)).setText("admin");
		((EditText) add.findViewById(R.id.edittext_pwd_dialog)).setText("admin");
		((HeadLayout) add.findViewById(R.id.headlayout)).subtitleLayout.performClick();
		// Saving a new device opens live straight away, with a grid sized to its 8 channels and 4
		// pages.
		LiveActivity screen = showLive(started(add));
		assertEquals(8, LiveActivity.getViewCountPerPage(screen));
		assertEquals(8, page(screen).getChildCount());
		assertEquals(4, icons(screen));
		assertTrue(waitVideo(screen, 6));
		for (int channel = 0; channel < 7; channel++) {
			assertEquals(channel, state(screen, channel).getChannel());
			assertTrue(showsVideo(screen, channel));
			assertTrue(streams("shop", channel));
		}
		// Slot 7 is given channel 7 but shows no video, as in the empty-slot test for this device.
		assertEquals(7, state(screen, 7).getChannel());
		assertFalse(showsVideo(screen, 7));
	}

	static Intent started(final Activity from) {
		final Intent[] intent = new Intent[1];
		// Polls up to 5 s because the next activity may start only after background work; the
		// assertion names the class that started nothing.
		AppRun.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				intent[0] = shadowOf(from).getNextStartedActivity();
				return intent[0] != null;
			}
		});
		assertNotNull(from.getClass().getSimpleName() + " started nothing", intent[0]);
		return intent[0];
	}

	@Test
	public void swipingToAnotherPageStopsTheOldPageAndStartsTheNew() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		LiveActivity screen = openLive("office");
		pick(screen, 0, 0, 0);
		assertTrue(waitVideo(screen, 0));
		View pager = LiveActivity.getViewPager(screen);
		swipe(pager, true);
		// The swipe moves the pager and the indicator to page 1 and stops the stream of the page
		// left behind.
		assertEquals(1, LiveActivity.getViewPager(screen).getCurrentItem());
		assertEquals(1, selectedIcon(screen));
		assertFalse(streams("office", 0));
		assertEquals(4, page(screen).getChildCount());
		// Slot 4 is the first slot of page 1.
		pick(screen, 4, 0, 1);
		assertTrue(waitVideo(screen, 4));
		assertTrue(slot(screen, 4).isShown());

		swipe(pager, false);
		assertEquals(0, selectedIcon(screen));
		// Swiping back stops page 1's channel and restarts channel 0 on page 0.
		assertFalse(streams("office", 1));
		assertTrue(waitVideo(screen, 0));
		assertTrue(streams("office", 0));
	}

	/** Channels 0 and 1 of office in slots 0 and 1, slot 1 focused. */
	static LiveActivity twoChannels() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		LiveActivity screen = openLive("office");
		pick(screen, 0, 0, 0);
		assertTrue(waitVideo(screen, 0));
		pick(screen, 1, 0, 1);
		assertTrue(waitVideo(screen, 1));
		return screen;
	}

	@Test
	public void tappingASlotFocusesItAndMovesTheSoundThere() throws Exception {
		LiveActivity screen = twoChannels();
		assertTrue(StubLive.stream(dvrId("office"), 1).unmuted);
		// Tapping slot 0 moves the focus, the label, the highlighted background and the unmuted
		// audio from slot 1 to slot 0.
		tap(page(screen), centre(page(screen), slot(screen, 0)));
		assertEquals(0, LiveActivity.getSelectedIndex(screen));
		assertEquals("office-Channel 1", label(screen));
		assertTrue(((CustomRelativeLayout) slot(screen, 0).findViewById(R.id.video_bg_layout)).isSelect());
		assertFalse(((CustomRelativeLayout) slot(screen, 1).findViewById(R.id.video_bg_layout)).isSelect());
		assertTrue(StubLive.stream(dvrId("office"), 0).unmuted);
		assertFalse(StubLive.stream(dvrId("office"), 1).unmuted);
	}

	@Test
	public void doubleTapShowsOneChannelWhoseSwipeMovesToTheNextAndBack() throws Exception {
		LiveActivity screen = twoChannels();
		MultiViewLayout layout = page(screen);
		doubleTap(layout, centre(layout, slot(screen, 0)));
		// Full screen replaces the grid's children with one inner ViewPager of single channels,
		// starting at the tapped slot.
		assertTrue(layout.isScaledToFull());
		View inner = layout.getChildAt(0);
		assertEquals(1, layout.getChildCount());
		assertEquals(0, ((ViewPager) inner).getCurrentItem());

		// Swiping inside it stops channel 0 and plays channel 1, which the stub reports with
		// stream type 0.
		swipe(inner, true);
		assertFalse(streams("office", 0));
		assertTrue(waitVideo(screen, 1));
		assertEquals(0, StubLive.stream(dvrId("office"), 1).streamType);
		assertEquals("office-Channel 2", label(screen));

		// A double tap anywhere on the single view returns to the four-slot grid.
		doubleTap(inner, new float[] { 20, 20 });
		assertFalse(layout.isScaledToFull());
		assertEquals(4, layout.getChildCount());
	}

	@Test
	public void splitMenuSetsTheGridOfEveryMode() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		LiveActivity screen = openLive("office");
		int[] buttons = { R.id.video_play_photo_btn, R.id.video_play_assist_btn, R.id.video_play_audio_btn,
				R.id.video_play_record_btn, R.id.video_play_setting_btn };
		// The arrays line up by index: button i must give grids[i] slots per page and pages[i]
		// indicator icons.
		int[] grids = { 8, 16, 6, 9, 4 };
		int[] pages = { 4, 2, 6, 4, 8 };
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(R.id.liveMoreHandleBtn).performClick();
			popup().getContentView().findViewById(buttons[i]).performClick();
			idle(100);
			assertEquals(grids[i], LiveActivity.getViewCountPerPage(screen));
			assertEquals(grids[i], page(screen).getChildCount());
			assertEquals(pages[i], icons(screen));
		}
	}

	@Test
	public void longPressAndDragSwapsTwoSlots() throws Exception {
		LiveActivity screen = twoChannels();
		MultiViewLayout layout = page(screen);
		VideoViewer first = slot(screen, 0).getVideoViewer();
		float[] from = centre(layout, slot(screen, 0));
		float[] to = centre(layout, slot(screen, 1));
		long down = SystemClock.uptimeMillis();
		touch(layout, MotionEvent.ACTION_DOWN, down, from[0], from[1]);
		// Holding 700 ms passes Android's long-press timeout, so the moves that follow drag slot 0
		// instead of swiping.
		idle(700);
		for (int i = 1; i <= 5; i++) {
			touch(layout, MotionEvent.ACTION_MOVE, down, from[0] + (to[0] - from[0]) * i / 5, from[1]);
			idle(20);
		}
		touch(layout, MotionEvent.ACTION_UP, down, to[0], to[1]);
		// The two slots swap channels and viewer objects. Focus stays on slot 1, which now plays
		// channel 0, hence the "Channel 1" label.
		assertEquals(1, state(screen, 0).getChannel());
		assertEquals(0, state(screen, 1).getChannel());
		assertEquals(first, slot(screen, 1).getVideoViewer());
		assertEquals(1, LiveActivity.getSelectedIndex(screen));
		assertEquals("office-Channel 1", label(screen));
	}

	@Test
	public void toolbarPausesAndResumesTheFocusedChannelOrAll() throws Exception {
		LiveActivity screen = twoChannels();
		// The single pause acts only on the focused slot 1, leaving channel 0 streaming.
		screen.findViewById(R.id.livePagePlayOrPauseBtn).performClick();
		assertFalse(streams("office", 1));
		assertTrue(streams("office", 0));
		assertTrue(state(screen, 1).isStop());
		screen.findViewById(R.id.livePagePlayOrPauseBtn).performClick();
		assertTrue(waitVideo(screen, 1));
		assertTrue(streams("office", 1));

		// The all-slots button stops and restarts every slot.
		screen.findViewById(R.id.liveAllPlayOrAllPauseBtn).performClick();
		assertFalse(streams("office", 0));
		assertFalse(streams("office", 1));
		assertFalse(showsVideo(screen, 0));
		screen.findViewById(R.id.liveAllPlayOrAllPauseBtn).performClick();
		assertTrue(waitVideo(screen, 0));
		assertTrue(waitVideo(screen, 1));
	}

	@Test
	public void backStopsEveryStreamAndKeepsTheLayout() throws Exception {
		LiveActivity screen = twoChannels();
		leave(screen);
		assertFalse(streams("office", 0));
		assertFalse(streams("office", 1));
		SharedPreferences saved = TestApp.context().getSharedPreferences("live", 0);
		// Each saved entry is slot, device, a true field and channel, separated by ":", with ";"
		// after every entry; currPosition is the focused slot.
		assertEquals("0:office:true:0;1:office:true:1;", saved.getString("datalist", ""));
		assertEquals(1, saved.getInt("currPosition", -1));
	}

	@Test
	public void deviceThatTheDvrRefusesWhileLiveHasItsSlotsClosed() throws Exception {
		LiveActivity screen = twoChannels();
		int dvrId = dvrId("office");
		// The DVR's password was changed there: its SDK reports the session's login as refused.
		StubDvr.later(0, 0, StubDvr.WRONG_PASSWORD, 0, dvrId,
				0, DeviceManager.getInstance(screen).getEyeHomeDeviceByDvrID(dvrId).getFlag());
		assertTrue(AppRun.waitFor(3000, new Callable<Boolean>() {
			public Boolean call() {
				// The app drops the session once refused, so the test waits for the stub to lose
				// it before checking the slots.
				return StubDvr.session(dvrId("office")) == null;
			}
		}));
		assertTrue(showsPlus(screen, 0));
		assertTrue(showsPlus(screen, 1));
		assertFalse(streams("office", 0));
		assertFalse(streams("office", 1));
		// Every slot of the device goes back to "+", its streams are closed and the label is
		// cleared.
		assertEquals("", label(screen));
	}
}
