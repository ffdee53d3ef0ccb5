/*
 * Drives the recordings screens and the local player through Robolectric, against a stubbed media
 * layer and the app's SQLite database. Each test starts from a reset app with one stored device
 * and an emptied recordings folder. record writes a stub recording file and inserts the matching
 * videos row, because the screens read both. Navigation goes through menu, tap and opened: they
 * click a list row and then build the Activity from the Intent that click started, so every screen
 * is driven by the Intent the app itself produced. Timed behaviour is mostly polled with until,
 * and several static helpers here are reused by MediaSnapshotsTest.
 */
package com.dallatia.rxcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.activity.RecordManagerActivity;
import com.dallatia.rxcam.activity.RecordVideosActivity;
import com.dallatia.rxcam.activity.VideoPlayActivity;
import com.dallatia.rxcam.customwidget.HeadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import stub.AppRun;
import stub.StubLocalMedia;
import unnamed.AppPaths;
import unnamed.DvrDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recordings kept on the phone, and the local player. */
@RunWith(RobolectricTestRunner.class)
public class MediaRecordsTest {
	/**
	 * Start time of every stub recording, in milliseconds since the epoch. A recording of ms
	 * length ends at START + ms, and the seek test compares the stub's local time against it.
	 */
	private static final long START = 1765875600000L; // 2025-12-16 09:00:00 UTC

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		// Deletes files left by an earlier test, so counts and existence checks see only this
		// test's recordings. The folder must exist after reset, since File.listFiles returns null
		// for a missing directory.
		for (File file : new File(AppPaths.getRecordVideoDir()).listFiles()) {
			file.delete();
		}
	}

	/** A record as the live tools make it: the recorder writes the file, the screen adds the row. */
	static void record(String device, int channel, String name, long ms) {
		// Writes the file first and asserts that the write succeeded, then adds the row. The row
		// stores channel + 1, so a 0-based channel 2 is saved as 3 and later shown as "Channel 3".
		assertTrue(StubLocalMedia.writeRecording(AppPaths.getRecordVideoDir() + name, 1, channel, START, START + ms));
		DvrDbManager.getInstance(TestApp.context()).getSqlDB().execSQL(
				"insert into videos values(null, ?, ?, ?, '')", new Object[] { device, channel + 1, name });
	}

	/**
	 * Counts all rows of the videos table, so deletions can be checked to remove the database row
	 * and not only the file.
	 */
	static int videoRows() {
		return (int) android.database.DatabaseUtils.queryNumEntries(
				DvrDbManager.getInstance(TestApp.context()).getSqlDB(), "videos");
	}

	/** Taps the main menu row with this icon id and returns the screen it opens. */
	static <T extends Activity> ActivityController<T> menu(MainActivity main, int icon) {
		// Each row is built through the adapter only to read its view id. The matching row is
		// clicked with its position also passed as the item id.
		ListView list = (ListView) main.findViewById(R.id.menuList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row.getId() == icon) {
				list.performItemClick(row, i, i);
			}
		}
		// opened needs an Intent to have been started, so an icon id that matches no row makes it
		// fail.
		return opened(main);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> opened(Activity from) {
		// getNextStartedActivity takes the Intent off the shadow's queue, so each started screen
		// can be opened once. The class is loaded by name and cast to whatever T the caller asks
		// for, and setup() runs the Activity through create, start, resume and visible.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup();
		} catch (ClassNotFoundException e) {
			// A started Intent naming a class that cannot be loaded becomes an unchecked failure
			// of the test.
			throw new IllegalStateException(e);
		}
	}

	static <T extends Activity> ActivityController<T> tap(ActivityController<?> screen, int position) {
		// The device list and a device's recording list both use record_manager_list, so the same
		// helper taps either one. The row at position is built fresh and clicked, then the screen
		// it started is opened.
		ListView list = (ListView) screen.get().findViewById(R.id.record_manager_list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return opened(screen.get());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static ListAdapter rows(Activity screen) {
		return ((ListView) screen.findViewById(R.id.record_manager_list)).getAdapter();
	}

	static void confirm() {
		// Presses the positive button of the most recently shown dialog, so it must come right
		// after the click that raised the confirmation.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.run(0);
	}

	static boolean until(long ms, Callable<Boolean> condition) {
		// Returns the polling result instead of failing, so callers wrap it in assertTrue.
		return AppRun.waitFor(ms, condition);
	}

	@Test
	public void recordsListEachDeviceWithItsAddressOrDdnsIdAndCount() throws Exception {
		MainActivity main = TestApp.start();
		// Adds a second device, shop, whose ddns id appears where office shows its address. The
		// assertions below expect that id in the address field and a blank port, each text with a
		// leading space.
		DvrDbManager.getInstance(main).getSqlDB().execSQL("insert into dvr_usr values(null,?,?,?,?,?,?,?,1,'',0)",
				new Object[] { "shop", "sn00210001", 9000, "admin", "123456", 4, "sn00210001" });
		record("office", 0, "2025_12_16_09_00_000.264", 2000);
		record("office", 1, "2025_12_16_09_05_001.264", 2000);
		record("shop", 2, "2025_12_16_09_10_002.264", 2000);
		// Three recordings on two devices group into two rows, office first with a count of two.
		ListAdapter rows = rows(menu(main, 0x7f02007a).get());
		assertEquals(2, rows.getCount());
		View office = rows.getView(0, null, null);
		assertEquals("office", text(office, 0x7f070151));
		assertEquals(" 127.0.0.21", text(office, 0x7f070152));
		assertEquals(" 9000", text(office, 0x7f070153));
		assertEquals("2 recordings", text(office, 0x7f070154));
		View shop = rows.getView(1, null, null);
		assertEquals(" sn00210001", text(shop, 0x7f070152));
		assertEquals(" ", text(shop, 0x7f070153));
		assertEquals("1 recordings", text(shop, 0x7f070154));
	}

	@Test
	public void recordingsOfMoreThanThirtyTwoDevicesAreAllListed() throws Exception {
		MainActivity main = TestApp.start();
		// Only database rows are inserted, with no files, and the channel goes in as text. 33
		// distinct device names must still give 33 rows.
		for (int i = 0; i < 33; i++) {
			DvrDbManager.getInstance(main).getSqlDB().execSQL("insert into videos values(null, ?, '1', ?, '')",
					new Object[] { "dvr" + i, CLIP });
		}
		assertEquals(33, rows(menu(main, 0x7f02007a).get()).getCount());
	}

	@Test
	public void aDevicesRecordingsShowNameChannelAndDevice() throws Exception {
		MainActivity main = TestApp.start();
		record("office", 2, "2025_12_16_09_00_000.264", 2000);
		// record stores channel 2 as 3, so the row reads "Channel 3". The explicit type argument
		// tells tap which screen the caller expects.
		RecordVideosActivity videos = MediaRecordsTest.<RecordVideosActivity>tap(menu(main, 0x7f02007a), 0).get();
		View row = rows(videos).getView(0, null, null);
		assertEquals("2025_12_16_09_00_000.264", text(row, R.id.video_name));
		assertEquals("Channel 3", text(row, R.id.video_time));
		assertEquals("office", text(row, R.id.video_device));
	}

	@Test
	public void tickedRecordingsAreDeletedAndTheCountFollows() throws Exception {
		MainActivity main = TestApp.start();
		for (int i = 0; i < 3; i++) {
			record("office", i, "2025_12_16_09_0" + i + "_00" + i + ".264", 2000);
		}
		ActivityController<RecordManagerActivity> devices = menu(main, 0x7f02007a);
		ActivityController<RecordVideosActivity> videos = tap(devices, 0);
		// The device list is paused and stopped as if covered by the recording list. Its later
		// restart is then checked to show the count dropped from 3 to 1.
		devices.pause().stop();
		HeadLayout head = (HeadLayout) videos.get().findViewById(R.id.record_manager_head);
		// Tapping the header subtitle enters selection mode: the subtitle turns to Done and the
		// bottom bar appears.
		head.subtitleLayout.performClick();
		assertEquals("Done", head.subtitleText.getText().toString());
		assertEquals(View.VISIBLE, videos.get().findViewById(R.id.record_bottom_bar).getVisibility());
		ListView list = (ListView) videos.get().findViewById(R.id.record_manager_list);
		// Positions 0 and 2 are ticked, leaving the middle recording. A null view is enough for
		// these clicks.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 2, 2);
		// The left bottom button deletes the ticked rows once the dialog is confirmed. Both their
		// files and their rows must go, while the middle file stays.
		videos.get().findViewById(R.id.orange_button_left).performClick();
		confirm();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2025_12_16_09_01_001.264", text(list.getAdapter().getView(0, null, list), R.id.video_name));
		assertFalse(new File(AppPaths.getRecordVideoDir() + "2025_12_16_09_00_000.264").exists());
		assertFalse(new File(AppPaths.getRecordVideoDir() + "2025_12_16_09_02_002.264").exists());
		assertTrue(new File(AppPaths.getRecordVideoDir() + "2025_12_16_09_01_001.264").exists());
		assertEquals(1, videoRows());
		videos.get().onBackPressed();
		devices.restart().start().resume();
		assertEquals("1 recordings", text(rows(devices.get()).getView(0, null, null), 0x7f070154));
	}

	@Test
	public void longPressDeletesOneDeleteAllTheRestAndTheEmptyDeviceListCloses() throws Exception {
		MainActivity main = TestApp.start();
		for (int i = 0; i < 3; i++) {
			// All three recordings share channel 0 but have different names, so the device row
			// counts three.
			record("office", 0, "2025_12_16_09_0" + i + "_000.264", 2000);
		}
		ActivityController<RecordManagerActivity> devices = menu(main, 0x7f02007a);
		final ActivityController<RecordVideosActivity> videos = tap(devices, 0);
		devices.pause().stop();
		ListView list = (ListView) videos.get().findViewById(R.id.record_manager_list);
		// The long-click listener is called directly on position 1. After confirming, only that
		// recording's file and row are removed.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		confirm();
		assertEquals(2, list.getAdapter().getCount());
		assertFalse(new File(AppPaths.getRecordVideoDir() + "2025_12_16_09_01_000.264").exists());
		assertEquals(2, videoRows());
		((HeadLayout) videos.get().findViewById(R.id.record_manager_head)).subtitleLayout.performClick();
		// In selection mode the right button deletes every remaining recording. This finishes
		// asynchronously, so the list is polled before the folder and table are checked empty.
		videos.get().findViewById(R.id.orange_button_right).performClick();
		confirm();
		assertTrue(until(3000, new Callable<Boolean>() {
			public Boolean call() {
				return rows(videos.get()).getCount() == 0;
			}
		}));
		assertEquals(0, new File(AppPaths.getRecordVideoDir()).list().length);
		assertEquals(0, videoRows());
		videos.get().onBackPressed();
		devices.restart().start().resume();
		// With no recordings left, the device list finishes itself when it comes back to the
		// front.
		assertTrue(devices.get().isFinishing());
	}

	/**
	 * One fixed name shared by the player tests and the 33-device test. Rows inserted with it may
	 * point at no file.
	 */
	static final String CLIP = "2025_12_16_09_00_000.264";

	/** Opens the player on a recording of ms length made by the recorder. */
	static ActivityController<VideoPlayActivity> play(long ms) throws Exception {
		MainActivity main = TestApp.start();
		// With ms above zero, a real stub file is written on channel 1. With zero, only a row is
		// inserted, storing channel 2 directly to match what record would store, so the player is
		// pointed at a file that does not exist.
		if (ms > 0) {
			record("office", 1, CLIP, ms);
		} else {
			DvrDbManager.getInstance(main).getSqlDB().execSQL("insert into videos values(null, 'office', '2', ?, '')",
					new Object[] { CLIP });
		}
		// The inner tap opens the first device's recordings, and the outer tap opens its first
		// recording in the player.
		return tap(tap(menu(main, 0x7f02007a), 0), 0);
	}

	static Callable<Boolean> shows(final Activity screen, final int id, final String text) {
		// The condition re-reads the view's text each time until polls it, so a changing value is
		// seen.
		return new Callable<Boolean>() {
			public Boolean call() {
				return text(screen, id).equals(text);
			}
		};
	}

	@Test
	public void playingShowsLengthAndProgressAndEndsAtTheEndOfTheFile() throws Exception {
		final VideoPlayActivity player = play(3000).get();
		// The player title begins with the device name followed by a dash.
		assertTrue(((HeadLayout) player.findViewById(R.id.headLayout)).titleText.getText().toString()
				.startsWith("office-"));
		assertTrue(until(500, shows(player, R.id.portraitDurationText, "00:00:03")));
		assertEquals("Playing", text(player, R.id.portraitStateText));
		assertTrue(until(2000, shows(player, R.id.portraitProgressTimeText, "00:00:01")));
		// The bar uses a 0 to 10000 scale. At one second of a three-second recording, 1000 / 3000
		// × 10000 gives 3333.
		assertEquals(3333, ((SeekBar) player.findViewById(R.id.portraitSeekBar)).getProgress());
		assertTrue(until(3000, new Callable<Boolean>() {
			public Boolean call() {
				return "Playback ended".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// At the end of the file the bar is back at zero and the stub file is closed.
		assertEquals(0, ((SeekBar) player.findViewById(R.id.portraitSeekBar)).getProgress());
		assertFalse(StubLocalMedia.isOpen());
	}

	@Test
	public void aMissingRecordingFailsToOpen() throws Exception {
		// Only a row exists, so opening fails with a toast, the stub stays closed and the duration
		// stays at zero.
		VideoPlayActivity player = play(0).get();
		AppRun.run(100);
		assertEquals("Cannot open this recording", ShadowToast.getTextOfLatestToast());
		assertFalse(StubLocalMedia.isOpen());
		assertEquals("00:00:00", text(player, R.id.portraitDurationText));
	}

	@Test
	public void pauseResumeStepAndStop() throws Exception {
		final VideoPlayActivity player = play(60000).get();
		assertTrue(until(3000, shows(player, R.id.portraitProgressTimeText, "00:00:01")));
		player.findViewById(R.id.portraitPlayLayout).performClick();
		assertEquals("Paused", text(player, R.id.portraitStateText));
		// Pausing freezes the stub's clock: it reads the same before and after 300 ms.
		long at = StubLocalMedia.getLocalTime();
		AppRun.run(300);
		assertEquals(at, StubLocalMedia.getLocalTime());
		// While paused, the snapshot control steps one frame. The clock moves by exactly 40 ms,
		// the state reads Single frame and playback stays stopped.
		player.findViewById(R.id.portraitSnapshotLayout).performClick();
		AppRun.run(100);
		assertEquals(at + 40, StubLocalMedia.getLocalTime());
		assertEquals("Single frame", text(player, R.id.portraitStateText));
		assertFalse(StubLocalMedia.isPlaying());
		player.findViewById(R.id.portraitPlayLayout).performClick();
		assertEquals("Playing", text(player, R.id.portraitStateText));
		assertTrue(until(3000, shows(player, R.id.portraitProgressTimeText, "00:00:02")));
		// Stop closes the file and resets the bar; the following play press opens it again and
		// plays.
		player.findViewById(R.id.portraitStopLayout).performClick();
		assertFalse(StubLocalMedia.isOpen());
		assertEquals(0, ((SeekBar) player.findViewById(R.id.portraitSeekBar)).getProgress());
		player.findViewById(R.id.portraitPlayLayout).performClick();
		assertTrue(StubLocalMedia.isPlaying());
		assertEquals("Playing", text(player, R.id.portraitStateText));
	}

	@Test
	public void leavingAndComingBackPlaysOnAndALaterPauseWithoutStopKeepsPlaying() throws Exception {
		ActivityController<VideoPlayActivity> player = play(60000);
		assertTrue(until(3000, shows(player.get(), R.id.portraitProgressTimeText, "00:00:01")));
		// Stopping the Activity pauses playback and restarting resumes it. A pause followed
		// straight by resume, with no stop, leaves it playing.
		player.pause().stop();
		assertFalse(StubLocalMedia.isPlaying());
		player.restart().start().resume();
		assertTrue(StubLocalMedia.isPlaying());
		player.pause().resume();
		assertTrue(StubLocalMedia.isPlaying());
		assertEquals("Playing", text(player.get(), R.id.portraitStateText));
	}

	@Test
	public void speedStepsMuteAndSeek() throws Exception {
		final VideoPlayActivity player = play(60000).get();
		AppRun.run(200);
		// One speed press gives x2, which the stub reports as speed 2. Two rewind presses from
		// there show x1/2, reported as -2, and play restores speed 1.
		player.findViewById(R.id.portraitSpeedLayout).performClick();
		assertEquals("x2", text(player, R.id.portraitStateText));
		assertEquals(2, StubLocalMedia.speed());
		player.findViewById(R.id.portraitRewindLayout).performClick();
		player.findViewById(R.id.portraitRewindLayout).performClick();
		assertEquals("x1/2", text(player, R.id.portraitStateText));
		assertEquals(-2, StubLocalMedia.speed());
		player.findViewById(R.id.portraitPlayLayout).performClick();
		assertEquals(1, StubLocalMedia.speed());
		player.findViewById(R.id.portraitSoundLayout).performClick();
		assertTrue(StubLocalMedia.isMuted());
		player.findViewById(R.id.portraitSoundLayout).performClick();
		assertFalse(StubLocalMedia.isMuted());
		SeekBar bar = (SeekBar) player.findViewById(R.id.portraitSeekBar);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		// The seek follows a drag: start tracking, set progress, stop tracking. 5000 of 10000 on a
		// 60 s recording is 30 s, so the time shown reaches 00:00:30 and the stub clock reaches at
		// least START + 30000.
		seek.onStartTrackingTouch(bar);
		bar.setProgress(5000);
		seek.onStopTrackingTouch(bar);
		assertTrue(until(3000, shows(player, R.id.portraitProgressTimeText, "00:00:30")));
		assertTrue(StubLocalMedia.getLocalTime() >= START + 30000);
	}

	@Test
	public void fullScreenTurnsThePlayerToLandscape() throws Exception {
		ActivityController<VideoPlayActivity> screen = play(60000);
		VideoPlayActivity player = screen.get();
		AppRun.run(200);
		player.findViewById(R.id.portraitFullscreenLayout).performClick();
		// The button only requests landscape, so the test applies the rotation itself by switching
		// qualifiers and delivering a configuration change. The video surface must then sit in the
		// landscape container, and the landscape duration must read 00:01:00 for the 60 s
		// recording.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		screen.configurationChange(new Configuration(player.getResources().getConfiguration()));
		assertEquals(player.glSurfaceView.getParent(), player.findViewById(R.id.landscapeVideoContainer));
		assertEquals("00:01:00", text(player, R.id.landscapeDurationText));
		player.findViewById(R.id.landscapeFullscreenLayout).performClick();
		// Leaving full screen requests portrait. After the matching change, the surface returns to
		// the portrait container.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		screen.configurationChange(new Configuration(player.getResources().getConfiguration()));
		assertEquals(player.glSurfaceView.getParent(), player.findViewById(R.id.portraitVideoContainer));
	}
}
