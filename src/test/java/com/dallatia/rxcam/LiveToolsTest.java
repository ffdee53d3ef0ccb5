/*
 * Robolectric tests of the live screen's tools: snapshots, local recording, PTZ, stream type,
 * sound, favourites and alarm pushes. Each test builds the screen through LiveViewTest's shared
 * helpers, most often twoChannels, which plays office channels 0 and 1 in slots 0 and 1 with slot
 * 1 focused. It then clicks toolbar buttons or popup entries and lets background work proceed with
 * AppRun.run or AppRun.waitFor. Results are checked in the StubLive stream and PTZ records, in
 * rows read back from the app database and in files on disk. Every screen the helpers open is kept
 * in LiveViewTest's static list, and closeScreens tears that list down after each test.
 */
package com.dallatia.rxcam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallatia.rxcam.activity.ChannelSetActivity;
import com.dallatia.rxcam.activity.LiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stub.AppRun;
import stub.StubLive;
import unnamed.AppPaths;
import unnamed.DvrDbManager;

import static com.dallatia.rxcam.LiveViewTest.dvrId;
import static com.dallatia.rxcam.LiveViewTest.idle;
import static com.dallatia.rxcam.LiveViewTest.openLive;
import static com.dallatia.rxcam.LiveViewTest.pick;
import static com.dallatia.rxcam.LiveViewTest.popup;
import static com.dallatia.rxcam.LiveViewTest.showLive;
import static com.dallatia.rxcam.LiveViewTest.state;
import static com.dallatia.rxcam.LiveViewTest.streams;
import static com.dallatia.rxcam.LiveViewTest.twoChannels;
import static com.dallatia.rxcam.LiveViewTest.waitVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live view tools: snapshot, local record, PTZ, stream type, sound, favourites, alarms. */
@RunWith(RobolectricTestRunner.class)
public class LiveToolsTest {
	/**
	 * Raw view ids looked up on the live screen; the tests reach the PTZ panel and its controls
	 * only through these numbers.
	 */
	static final int PTZ_PANEL = 0x7f0700c4;
	static final int PTZ_UP = 0x7f0700cc;
	static final int PTZ_RIGHT = 0x7f0700cb;
	static final int PRESET = 0x7f0700d5;
	static final int SPEED = 0x7f0700d7;

	@Before
	public void setUp() throws Exception {
		// Runs before every test so that each one starts from TestApp's reset state rather than
		// from what an earlier test left behind.
		TestApp.reset();
	}

	@After
	public void closeScreens() {
		// closeScreens works only on LiveViewTest's static opened list, so a throwaway instance is
		// enough to close the screens these tests opened through the shared helpers.
		new LiveViewTest().closeScreens();
	}

	/**
	 * Flattens a raw query's result: columns are joined by "|" and each row ends with ";". For
	 * example, rows (office,1) and (office,2) give "office|1;office|2;", and no rows give "". A
	 * null column becomes "null" through StringBuilder.append.
	 */
	static String rows(String sql) {
		Cursor cursor = DvrDbManager.getInstance(TestApp.context()).getSqlDB().rawQuery(sql, null);
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				rows.append(i == 0 ? "" : "|").append(cursor.getString(i));
			}
			rows.append(";");
		}
		cursor.close();
		return rows.toString();
	}

	static View inPopup(int id) {
		// Reads the latest popup window that the application shadow recorded, so this must follow
		// the click that opened the wanted popup.
		return popup().getContentView().findViewById(id);
	}

	/**
	 * Holds a view down for ms of app time: DOWN, AppRun.run(ms), then UP with the same down time
	 * so both events form one gesture. The closing run(0) processes work that the release posted.
	 * The PTZ stub moves only between these two events.
	 */
	static void press(View button, long ms) {
		long down = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		AppRun.run(ms);
		button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		AppRun.run(0);
	}

	static StubLive.Ptz ptz(int channel) {
		// The stub keys PTZ state by the fixed name given here and a 0-based channel, so ptz(1) is
		// the channel that twoChannels puts in the focused slot 1.
		return StubLive.ptz("Office DVR", channel);
	}

	@Test
	public void snapshotOfASlotAndOfAllAreSavedAndListed() throws Exception {
		LiveActivity screen = twoChannels();
		screen.findViewById(R.id.livePageTakePhotoBtn).performClick();
		assertTrue(popup().isShowing());
		// Choosing the slot 1 entry saves one picture; the row records channel "2" for the 0-based
		// channel 1 playing there.
		inPopup(R.id.ib_ch_1).performClick();
		assertEquals(screen.getString(0x7f0c0052), ShadowToast.getTextOfLatestToast());
		// Splitting on either separator yields devicename, channel and imagename as the first
		// three entries of the single row.
		String[] row = rows("select devicename, channel, imagename from images").split("[|;]");
		assertEquals("office", row[0]);
		assertEquals("2", row[1]);
		// The saved file must decode as an image; its width is compared with 64.
		assertEquals(64, ImageIO.read(new File(AppPaths.getSnapshotImageDir() + row[2])).getWidth());

		// Clearing the toast first makes the wait below detect only the toast of the all-slots
		// snapshot.
		ShadowToast.reset();
		inPopup(R.id.ib_ch_all).performClick();
		// Saving every slot completes later than the single shot, so the test polls up to 3 s for
		// its toast.
		assertTrue(AppRun.waitFor(3000, new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		}));
		// Three rows: the earlier single shot of channel 2 plus one per playing slot, sorted by
		// channel.
		assertEquals("office|1;office|2;office|2;", rows("select devicename, channel from images order by channel"));
		for (String name : rows("select imagename from images").split(";")) {
			assertTrue(new File(AppPaths.getSnapshotImageDir() + name).length() > 0);
		}
		LiveViewTest.leave(screen);
		// After leaving live, the main menu row with this icon opens the record manager, whose
		// list groups images by device: one row for office.
		ListView list = (ListView) LiveViewTest.open(LiveViewTest.tapRow(LiveViewTest.main, 0x7f020077)).get()
				.findViewById(R.id.record_manager_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("office", ((TextView) list.getAdapter().getView(0, null, list).findViewById(0x7f0700af)).getText());
	}

	@Test
	public void snapshotWithoutStorageOnlySaysSo() throws Exception {
		LiveActivity screen = twoChannels();
		// The file count is kept so the test can show that nothing was written once storage
		// reports unmounted.
		String[] before = new File(AppPaths.getSnapshotImageDir()).list();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		screen.findViewById(R.id.livePageTakePhotoBtn).performClick();
		inPopup(R.id.ib_ch_0).performClick();
		assertEquals(screen.getString(0x7f0c002f), ShadowToast.getTextOfLatestToast());
		// With storage missing, only the toast appears: no image row and no new file.
		assertEquals("", rows("select * from images"));
		assertEquals(before.length, new File(AppPaths.getSnapshotImageDir()).list().length);
	}

	@Test
	public void recordTileRecordsUntilTappedAgainOrTheSlotStops() throws Exception {
		LiveActivity screen = twoChannels();
		// This button opens the popup of record tiles, one per slot.
		screen.findViewById(R.id.liveAllTakePhotoBtn).performClick();
		ImageView tile = (ImageView) inPopup(R.id.iv_ch_0);
		tile.performClick();
		// The stub keeps the path the app asked it to record to; the videos row must name the same
		// file under the record directory.
		String path = StubLive.stream(dvrId("office"), 0).recordPath;
		String[] row = rows("select devicename, channel, videoname from videos").split("[|;]");
		assertEquals("office|1", row[0] + "|" + row[1]);
		assertEquals(AppPaths.getRecordVideoDir() + row[2], path);
		// The tile's background resource id shows the recording state; it is compared before and
		// after each tap.
		assertEquals(0x7f020035, shadowOf(tile.getBackground()).getCreatedFromResId());
		// Gives the stub 300 ms to write data, so the file is non-empty once recording stops.
		AppRun.run(300);
		tile.performClick();
		// A second tap stops recording: the stub clears recordPath and the written file stays.
		assertNull(StubLive.stream(dvrId("office"), 0).recordPath);
		assertTrue(new File(path).length() > 0);
		assertEquals(0x7f020045, shadowOf(tile.getBackground()).getCreatedFromResId());

		ImageView second = (ImageView) inPopup(R.id.iv_ch_1);
		second.performClick();
		path = StubLive.stream(dvrId("office"), 1).recordPath;
		// Pausing the focused slot 1 also ends its recording, keeps its file and resets its tile,
		// leaving two rows in videos.
		screen.findViewById(R.id.livePagePlayOrPauseBtn).performClick();
		assertTrue(new File(path).length() > 0);
		assertFalse(state(screen, 1).isRecording());
		assertEquals(0x7f02004d, shadowOf(second.getBackground()).getCreatedFromResId());
		assertEquals(2, rows("select * from videos").split(";").length);
	}

	@Test
	public void ptzButtonsMoveTheCameraWhileHeldAndPresetsAndSpeedApply() throws Exception {
		LiveActivity screen = twoChannels();
		screen.findViewById(R.id.livePagePTZBtn).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(PTZ_PANEL).getVisibility());
		View up = screen.findViewById(PTZ_UP);
		long down = SystemClock.uptimeMillis();
		// A bare DOWN without UP lets the test check mid-press that the stub reports the camera
		// moving at the default speed of 50.
		up.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(1, ptz(1).moving);
		assertEquals(50, ptz(1).speed);
		AppRun.run(200);
		// After release the movement stops, and the 200 ms hold has raised the tilt.
		up.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(0, ptz(1).moving);
		assertTrue(ptz(1).position[StubLive.Ptz.TILT] > 0);
		press(screen.findViewById(R.id.layout_focus_small), 100);
		assertTrue(ptz(1).position[StubLive.Ptz.ZOOM] > 0);
		// Position saved as preset 3 below; recalling the preset must restore its pan.
		int[] here = ptz(1).position.clone();

		screen.findViewById(PRESET).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(0x7f0700e0)).setText("3");
		// This dialog button stores the preset and closes the dialog; the other button, used
		// further down, recalls it.
		dialog.findViewById(0x7f0700e2).performClick();
		assertFalse(dialog.isShowing());
		// Moving right changes the pan so that the recall can be shown to bring it back.
		press(screen.findViewById(PTZ_RIGHT), 100);
		assertNotEquals(here[StubLive.Ptz.PAN], ptz(1).position[StubLive.Ptz.PAN]);
		screen.findViewById(PRESET).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(0x7f0700e0)).setText("3");
		dialog.findViewById(0x7f0700e1).performClick();
		assertEquals(here[StubLive.Ptz.PAN], ptz(1).position[StubLive.Ptz.PAN]);

		screen.findViewById(SPEED).performClick();
		SeekBar speed = (SeekBar) ShadowDialog.getLatestDialog().findViewById(0x7f0700e3);
		// The start and stop tracking callbacks are called by hand around setProgress, as a drag
		// would, because setProgress alone does not invoke them.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(speed).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(speed);
		speed.setProgress(80);
		listener.onStopTrackingTouch(speed);
		press(up, 50);
		assertEquals(80, ptz(1).speed);
		// Only the focused channel receives commands: channel 0's tilt stays 0.
		assertEquals(0, ptz(0).position[StubLive.Ptz.TILT]);

		// A double tap on slot 1 shows that slot full screen, where its own direction arrows
		// appear.
		LiveViewTest.doubleTap(LiveViewTest.page(screen), LiveViewTest.centre(LiveViewTest.page(screen),
				LiveViewTest.slot(screen, 1)));
		View left = LiveViewTest.slot(screen, 1).findViewById(R.id.id_video_left);
		assertTrue(left.isShown());
		int pan = ptz(1).position[StubLive.Ptz.PAN];
		press(left, 100);
		assertTrue(ptz(1).position[StubLive.Ptz.PAN] < pan);
	}

	@Test
	public void ptzWithoutTheRightOnlySaysSo() throws Exception {
		// A guest account, which these tests use for a user without the PTZ right.
		TestApp.storeDevice("office", "127.0.0.21", 9000, "guest", "guest", 4);
		LiveActivity screen = openLive("office");
		pick(screen, 0, 0, 0);
		assertTrue(waitVideo(screen, 0));
		screen.findViewById(R.id.livePagePTZBtn).performClick();
		press(screen.findViewById(PTZ_UP), 100);
		// An extra run lets the refusal toast be posted after the press.
		AppRun.run(100);
		assertEquals(screen.getString(0x7f0c005f), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ptz(0).moving);
		assertEquals(0, ptz(0).position[StubLive.Ptz.TILT]);
	}

	@Test
	public void streamTypeMenuRestartsTheSlotInTheChosenType() throws Exception {
		// An 8-channel device whose stub starts streams as type 2.
		TestApp.storeDevice("shop", "127.0.0.22", 9001, "admin", "admin", 8);
		LiveActivity screen = openLive("shop");
		pick(screen, 0, 0, 0);
		assertTrue(waitVideo(screen, 0));
		assertEquals(2, StubLive.stream(dvrId("shop"), 0).streamType);
		screen.findViewById(R.id.livePageFocusBtn).performClick();
		// The stream type popup marks the current type by showing its button in dark yellow text.
		assertEquals(View.VISIBLE, inPopup(R.id.btn_fluent).getVisibility());
		assertEquals(screen.getResources().getColor(R.color.text_darkyellow),
				((Button) inPopup(R.id.btn_fluent)).getCurrentTextColor());
		// Choosing another type restarts the slot, so the test waits for video again before
		// checking type 1 in both the stub and the PlaybackState.
		inPopup(R.id.btn_sub).performClick();
		assertTrue(waitVideo(screen, 0));
		assertEquals(1, StubLive.stream(dvrId("shop"), 0).streamType);
		assertEquals(1, state(screen, 0).getStreamType());
	}

	@Test
	public void soundButtonMutesAndUnmutesTheFocusedChannel() throws Exception {
		final AtomicInteger heard = new AtomicInteger();
		// Counts every byte written to any AudioTrack; the shadow's listener list is global, so
		// the listener is removed in finally.
		ShadowAudioTrack.OnAudioDataWrittenListener ear = new ShadowAudioTrack.OnAudioDataWrittenListener() {
			public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
				heard.addAndGet(data.length);
			}
		};
		ShadowAudioTrack.addAudioDataListener(ear);
		try {
			LiveActivity screen = twoChannels();
			// Only the focused slot starts unmuted.
			assertTrue(StubLive.stream(dvrId("office"), 1).unmuted);
			screen.findViewById(R.id.audioBtn).performClick();
			assertFalse(StubLive.stream(dvrId("office"), 1).unmuted);
			assertFalse(StubLive.stream(dvrId("office"), 0).unmuted);
			// Audio queued before the mute may still be written during these 300 ms, so the
			// counter is zeroed only afterwards.
			AppRun.run(300);
			heard.set(0);
			AppRun.run(600);
			assertEquals(0, heard.get());
			screen.findViewById(R.id.audioBtn).performClick();
			assertTrue(StubLive.stream(dvrId("office"), 1).unmuted);
			// After unmuting, the test waits for bytes to reach the track again.
			assertTrue(AppRun.waitFor(2000, new Callable<Boolean>() {
				public Boolean call() {
					return heard.get() > 0;
				}
			}));
		} finally {
			ShadowAudioTrack.removeAudioDataListener(ear);
		}
	}

	@Test
	public void favouriteButtonAddsAndRemovesTheChannelAndFavouritesPlayTogether() throws Exception {
		LiveActivity screen = twoChannels();
		screen.findViewById(R.id.livePagePTZBtn).performClick();
		// With the PTZ panel open, this button toggles the focused channel as a favourite: the
		// first press adds a channelinfo row and the second removes it.
		screen.findViewById(R.id.liveLocalRecordBtn).performClick();
		AppRun.run(50);
		assertEquals(screen.getString(0x7f0c0105), ShadowToast.getTextOfLatestToast());
		assertEquals("office|1|1;", rows("select devicename, chnum, favorite from channelinfo"));
		screen.findViewById(R.id.liveLocalRecordBtn).performClick();
		AppRun.run(50);
		assertEquals(screen.getString(0x7f0c0106), ShadowToast.getTextOfLatestToast());
		assertEquals("", rows("select * from channelinfo"));
		// Re-adds channel 1, then focuses slot 0 and adds channel 0, leaving two favourites in
		// that order.
		screen.findViewById(R.id.liveLocalRecordBtn).performClick();
		LiveViewTest.tap(LiveViewTest.page(screen), LiveViewTest.centre(LiveViewTest.page(screen),
				LiveViewTest.slot(screen, 0)));
		screen.findViewById(R.id.liveLocalRecordBtn).performClick();
		LiveViewTest.leave(screen);

		// Favourites are played from the picker that "play a device" opens: its favourites group.
		screen = LiveViewTest.tapLive(LiveViewTest.main);
		screen.findViewById(R.id.liveAllSplitsScreenBtn).performClick();
		screen.findViewById(R.id.liveAllSetPTZBtn).performClick();
		// The live controller is paused and stopped while the picker is in front, as Android would
		// do and as pick does.
		LiveViewTest.live.pause().stop();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		Activity picker = LiveViewTest.open(request).get();
		((ExpandableListView) picker.findViewById(R.id.channel_list)).expandGroup(0);
		// Expanding the favourites group is enough for the picker to finish with a result, which
		// is handed back to the live screen.
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		LiveViewTest.live.restart().start().resume();
		idle(200);
		assertTrue(waitVideo(screen, 1));
		// Favourites fill the slots in the order they were added: channel 1 in slot 0 and channel
		// 0 in slot 1.
		assertEquals(1, state(screen, 0).getChannel());
		assertEquals(0, state(screen, 1).getChannel());
		assertTrue(streams("office", 0));
		assertTrue(streams("office", 1));
	}

	@Test
	public void alarmNotificationOpensItsChannel() throws Exception {
		TestApp.storeDevice("office", "127.0.0.21", 9000, "admin", "123456", 4);
		LiveViewTest.main = TestApp.start();
		LiveViewTest.waitLogin("office");
		// A push intent names the device and a 0-based channel, so live opens straight on it with
		// slot 0 playing channel 3, labelled "Channel 4".
		Intent alarm = new Intent(TestApp.context(), LiveActivity.class).putExtra("push", true)
				.putExtra("devicename", "office").putExtra("channel", 3).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LiveActivity screen = showLive(alarm);
		assertTrue(waitVideo(screen, 0));
		assertEquals(3, state(screen, 0).getChannel());
		assertEquals("office-Channel 4", LiveViewTest.label(screen));
	}
}
