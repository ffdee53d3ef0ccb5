/*
 * Drives the remote playback screen end to end under Robolectric, from the calendar into the
 * player. Each test resets app state, logs in through the calendar, picks a December 2026 day,
 * channel and record type, and taps the day to reach the player. Helpers then read the player
 * through the activity's static accessors: the time-bar label, the DVR's play position from
 * StubPlayback, the strips drawn onto a recording canvas, and the database rows for snapshots and
 * recordings. Most tests first wait for the shown time to pass 07:00 so playback is under way
 * before they act. The player field is filled by openDay and every helper reads it, so openDay
 * must run first.
 */
package com.dallatia.rxcam;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dallatia.rxcam.activity.PlaybackVideosActivity;
import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;
import com.dallatia.rxcam.timebar.CalendarProgressBar;
import com.dallatia.rxcam.timebar.TimeBarHorizontalScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Callable;

import stub.AppRun;
import stub.StubDvr;
import stub.StubPlayback;
import unnamed.AppPaths;
import unnamed.DvrDbManager;
import unnamed.TimeBarDateHelper;

import static com.dallatia.rxcam.PlaybackCalendarTest.chooseType;
import static com.dallatia.rxcam.PlaybackCalendarTest.openCalendar;
import static com.dallatia.rxcam.PlaybackCalendarTest.pick;
import static com.dallatia.rxcam.PlaybackCalendarTest.showMonth;
import static com.dallatia.rxcam.PlaybackCalendarTest.tap;
import static com.dallatia.rxcam.PlaybackCalendarTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote player, opened from a marked day of December 2026 on the office DVR. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackPlayerTest {
	/**
	 * Assigned only by openDay; any helper called before it fails with a NullPointerException.
	 */
	RemoteVideoPlayActivity player;

	@Before
	public void setUp() throws Exception {
		// Static singletons and flags survive between tests in the shared JVM, so each test starts
		// from the fresh-install state TestApp.reset builds.
		TestApp.reset();
	}

	/** Opens the player on a day of December 2026 for a channel and record type (spinner position). */
	RemoteVideoPlayActivity openDay(int day, int channel, int type) throws Exception {
		// An empty qualifier string makes the overload below skip setQualifiers, so the
		// configuration stays as it is.
		return openDay(day, channel, type, "");
	}

	/** The same, with the phone turned to the qualifiers (e.g. "+land") before the tap. */
	RemoteVideoPlayActivity openDay(int day, int channel, int type, String qualifiers) throws Exception {
		// Month, channel and type are all chosen before the tap, so the player opens with them;
		// the qualifiers are set just before the tap, so they take effect before the player is
		// created.
		PlaybackVideosActivity calendar = openCalendar("admin", "123456");
		showMonth(2026, 12);
		pick(channel);
		chooseType(type);
		if (qualifiers.length() > 0) {
			RuntimeEnvironment.setQualifiers(qualifiers);
		}
		tap(day);
		// AppRun.next, given the calendar and 2000, yields the activity the tap started; it is
		// kept in the field for the helpers.
		player = AppRun.next(calendar, 2000);
		return player;
	}

	/** The time the time bar shows (its label and cursor). */
	String shown() {
		// The result is compared as HH:mm:ss, e.g. substring(0, 5) of "07:00:03" gives "07:00".
		return TimeBarDateHelper.getTimeOfCalendar2Str(RemoteVideoPlayActivity.getTimeBarUtil(player).getSelectTime());
	}

	/** Waits until the time bar shows a time after the given one (HH:mm:ss). */
	boolean shownAfter(final String time, long ms) {
		return AppRun.waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				// Plain string order matches time order only because both sides are zero-padded
				// HH:mm:ss of the same day: "07:00:10" sorts after "07:00:09".
				return shown().compareTo(time) > 0;
			}
		});
	}

	int seconds(String time) {
		String[] f = time.split(":");
		// E.g. "07:30:05" gives 7*3600 + 30*60 + 5 = 27005; a string without three colon-separated
		// fields throws.
		return Integer.parseInt(f[0]) * 3600 + Integer.parseInt(f[1]) * 60 + Integer.parseInt(f[2]);
	}

	/** How far the shown time moves in ms of real time. */
	int advance(long ms) {
		// Measured in whole seconds: shown 07:00:10 before and 07:00:34 after gives 24.
		int before = seconds(shown());
		AppRun.run(ms);
		return seconds(shown()) - before;
	}

	void click(int id) {
		player.findViewById(id).performClick();
		// The 100 ms run lets the work the click starts take effect before the next assertion
		// reads the screen.
		AppRun.run(100);
	}

	String speed() {
		// The label reads like "x1", "x16" or "x1/16".
		return ((TextView) player.findViewById(R.id.mediaactivity_port_speed_text)).getText().toString();
	}

	/** The stand-in DVR's play position of the player's channel (HH:mm:ss), or null when nothing plays. */
	String streamAt() {
		long micros = StubPlayback.getPlayTime(RemoteVideoPlayActivity.getDvrId(player), RemoteVideoPlayActivity.getChannel(player));
		// A negative play time means nothing is streaming and maps to null; otherwise the
		// microseconds go through TimeBarDateHelper.getTimeInMillis and %tT formats them as
		// HH:mm:ss.
		return micros < 0 ? null : String.format("%tT", TimeBarDateHelper.getTimeInMillis(micros));
	}

	/** The recording strips the time bar draws, as "colour from-to" in minutes of the day. */
	List<String> strips() {
		CalendarProgressBar bar = RemoteVideoPlayActivity.getCalendarProgressBar(player);
		// Drawing into an offscreen bitmap lets the shadow canvas record every drawRect with its
		// paint.
		Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
		bar.draw(canvas);
		TimeBarDateHelper util = RemoteVideoPlayActivity.getTimeBarUtil(player);
		float minute = 60 * util.getOneSecWidth();
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < shadowOf(canvas).getRectPaintHistoryCount(); i++) {
			ShadowCanvas.RectPaintHistoryEvent r = shadowOf(canvas).getDrawnRect(i);
			// Only rects whose top sits at three quarters of the bar height minus 3 are taken as
			// recording strips; for a height of 80 that is 57, and every other rect is skipped.
			if (r.top == bar.getHeight() * 3 / 4 - 3) {
				int colour = r.paint.getColor();
				// The two bar colours become "blue" and "red", any other colour is shown in hex;
				// each edge becomes minutes of the day as (x - start position) / pixels per
				// minute, rounded, so at 1 px per second a left edge 25200 px past the start gives
				// 420, which is 07:00.
				found.add((colour == player.getResources().getColor(R.color.bar_bule) ? "blue"
						: colour == player.getResources().getColor(R.color.bar_red) ? "red" : Integer.toHexString(colour))
						+ " " + Math.round((r.left - util.getStarTimePosition()) / minute) + "-"
						+ Math.round((r.right - util.getStarTimePosition()) / minute));
			}
		}
		return found;
	}

	/** The file name of the only row of a table (images, videos) for the office DVR's channel 1. */
	String stored(String table) {
		// Column index 3 of the row is read as the file name; device name and channel are matched
		// as string literals.
		Cursor c = DvrDbManager.getInstance(player).getSqlDB().rawQuery("select * from " + table
				+ " where devicename = 'office' and channel = '1'", null);
		// More than one row fails the test, so a test may store only one snapshot and one
		// recording.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String name = c.getString(3);
		c.close();
		return name;
	}

	@Test
	public void daySearchDrawsTheRecordingsAndPlaysFromTheFirst() throws Exception {
		// Day 1, channel 0, type at spinner position 0.
		openDay(1, 0, 0);
		assertTrue(shownAfter("07:00:01", 8000));
		assertEquals("07:00", shown().substring(0, 5));
		// 420-480 is 07:00 to 08:00 in blue and 555-560 is 09:15 to 09:20 in red, so playback
		// starts at the first strip, 07:00.
		assertEquals("[blue 420-480, red 555-560]", strips().toString());
	}

	@Test
	public void theEndOfTheRecordingsStopsWithTheEndToast() throws Exception {
		// Day 9 on channel 1 plays from after 06:00, and within 6 s the end of the recordings must
		// bring the end toast.
		openDay(9, 1, 0);
		assertTrue(shownAfter("06:00:00", 8000));
		assertTrue(AppRun.waitFor(6000, new Callable<Boolean>() {
			public Boolean call() {
				return player.getString(R.string.tip_video_play_end).equals(toast());
			}
		}));
		assertFalse(RemoteVideoPlayActivity.isPlaying(player));
		assertNull(streamAt());
	}

	@Test
	public void dayWithoutRecordingsOfTheTypeShowsNoSegmentAndPlaysNothing() throws Exception {
		// Spinner position 4 finds no recordings on day 1, which brings the no-result toast.
		openDay(1, 0, 4);
		assertTrue(AppRun.waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return player.getString(R.string.search_no_result).equals(toast());
			}
		}));
		// The extra 500 ms gives any late redraw or stream start time to appear before the empty
		// checks.
		AppRun.run(500);
		assertEquals("[]", strips().toString());
		assertNull(streamAt());
		// With nothing to play the time bar stays at midnight.
		assertEquals("00:00:00", shown());
	}

	@Test
	public void pauseHoldsThePictureAndAResumePlaysOn() throws Exception {
		openDay(1, 0, 0);
		assertTrue(shownAfter("07:00:01", 8000));
		// The same portrait control both pauses and resumes.
		click(R.id.mediaactivity_port_extralayout);
		String paused = streamAt();
		AppRun.run(1500);
		// The DVR position taken at pause must not move during 1.5 s of paused time.
		assertEquals(paused, streamAt());
		click(R.id.mediaactivity_port_extralayout);
		// After the resume the shown time must pass the paused position within 3 s.
		assertTrue(shownAfter(paused, 3000));
	}

	@Test
	public void stopResetsThePlayerToMidnightWithoutSegments() throws Exception {
		// "+land" makes the player use its landscape layout; there the changespeed layout's click
		// is followed by the stopped state the assertions check.
		openDay(1, 0, 0, "+land");
		assertTrue(shownAfter("07:00:01", 8000));
		click(R.id.mediaactivity_land_changespeed_layout);
		assertNull(streamAt());
		assertEquals("00:00:00", shown());
		assertFalse(RemoteVideoPlayActivity.isPlaying(player));
		assertEquals("[]", strips().toString());
	}

	@Test
	public void draggingTheTimeBarSeeksThere() throws Exception {
		openDay(1, 0, 0);
		assertTrue(shownAfter("07:00:01", 8000));
		TimeBarHorizontalScrollView bar = RemoteVideoPlayActivity.getTimeBarScrollView(player);
		TimeBarDateHelper util = RemoteVideoPlayActivity.getTimeBarUtil(player);
		long t = SystemClock.uptimeMillis();
		// The down, move and up events make the scroll view treat this as a user drag; the
		// scrollTo between them places the bar at the wanted time before the drag ends.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 20, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 20, 0));
		// 7.6 hours is 27360 s, so the bar lands at 07:36 and the shown time starts with "07:3".
		bar.scrollTo((int) (7.6 * 3600 * util.getOneSecWidth()), 0);
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 150, 20, 0));
		String dragged = shown();
		assertEquals("07:3", dragged.substring(0, 4));
		// The two 900 ms idles of the main looper run the delayed tasks the drag posts, then
		// AppRun.run gives the seek time to reach the DVR.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		AppRun.run(1000);
		int played = seconds(streamAt()) - seconds(dragged);
		// The DVR must play from 0 to 4 s after the dragged time.
		assertTrue(played >= 0 && played < 5);
		// Playback must also carry on from the new position.
		assertTrue(shownAfter(streamAt(), 8000));
	}

	@Test
	public void zoomShowsFifteenMinutesToFourHoursPerCell() throws Exception {
		openDay(1, 0, 0);
		assertTrue(shownAfter("07:00:00", 8000));
		TimeBarDateHelper util = RemoteVideoPlayActivity.getTimeBarUtil(player);
		float hourCell = util.getOneTimeWidth();
		// At the start one cell spans 3600 s, one hour, with a tolerance of 1.
		assertEquals(3600, hourCell / util.getOneSecWidth(), 1);
		// Three zoom-in clicks take a cell from 3600 s to 900 s; the steps in between are not
		// checked.
		for (int i = 0; i < 3; i++) {
			click(R.id.activity_zoom);
		}
		assertEquals(900, util.getOneTimeWidth() / util.getOneSecWidth(), 1);
		// Bar width at the finest zoom, compared below with the coarsest.
		int wide = RemoteVideoPlayActivity.getCalendarProgressBar(player).getLayoutParams().width;
		for (int i = 0; i < 5; i++) {
			click(R.id.activity_narrow);
		}
		// Five narrow clicks reach 14400 s per cell, four hours; the cell is 16 times coarser, and
		// the width check only needs the bar to shrink by more than 8 times.
		assertEquals(14400, util.getOneTimeWidth() / util.getOneSecWidth(), 1);
		assertTrue(RemoteVideoPlayActivity.getCalendarProgressBar(player).getLayoutParams().width * 8 < wide);
	}

	@Test
	public void fasterSlowerAndSingleFrame() throws Exception {
		openDay(1, 0, 0);
		assertTrue(shownAfter("07:00:02", 8000));
		// Four fast-forward clicks from x1 must give x16.
		for (int i = 0; i < 4; i++) {
			click(R.id.mediaactivity_fastforward_layout);
		}
		assertEquals("x16", speed());
		// At x16, 1.5 s of real time would move about 24 s; 12 is a lower bound that leaves room
		// for timing.
		assertTrue(advance(1500) >= 12);
		// Eight rewind clicks from x16 must give x1/16.
		for (int i = 0; i < 8; i++) {
			click(R.id.mediaactivity_rewind_layout);
		}
		assertEquals("x1/16", speed());
		String slow = streamAt();
		AppRun.run(1500);
		// At x1/16, 1.5 s of real time should move the stream by about a tenth of a second, so at
		// most 1 s is allowed.
		assertTrue(seconds(streamAt()) - seconds(slow) <= 1);
		// Single frame sets the label back to x1 and the position then holds for 1.5 s.
		click(R.id.mediaactivity_singleframe_frame);
		assertEquals("x1", speed());
		String step = streamAt();
		AppRun.run(1500);
		assertEquals(step, streamAt());
	}

	@Test
	public void soundOnSendsThePlaybackAudioAndOffStopsIt() throws Exception {
		// A one-element array lets the anonymous listener add to a count the test reads.
		final int[] bytes = new int[1];
		ShadowAudioTrack.OnAudioDataWrittenListener listener = new ShadowAudioTrack.OnAudioDataWrittenListener() {
			public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
				bytes[0] += data.length;
			}
		};
		// The listener is global to ShadowAudioTrack, so the finally block removes it and later
		// tests do not feed it.
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			openDay(1, 0, 0);
			assertTrue(shownAfter("07:00:01", 8000));
			AppRun.run(500);
			final int silent = bytes[0];
			AppRun.run(700);
			// With sound off, no audio bytes may be written during 700 ms.
			assertEquals(silent, bytes[0]);
			click(R.id.mediaactivity_sound_layout);
			assertTrue(AppRun.waitFor(3000, new Callable<Boolean>() {
				public Boolean call() {
					// With sound on, more than 8000 bytes must be written within 3 s.
					return bytes[0] > silent + 8000;
				}
			}));
			click(R.id.mediaactivity_sound_layout);
			AppRun.run(500);
			int off = bytes[0];
			AppRun.run(1000);
			// After sound off and 500 ms to settle, the byte count must not change for 1 s.
			assertEquals(off, bytes[0]);
		} finally {
			ShadowAudioTrack.removeAudioDataListener(listener);
		}
	}

	@Test
	public void snapshotAndRecordWriteFilesAndRows() throws Exception {
		openDay(1, 0, 0);
		assertTrue(shownAfter("07:00:01", 8000));
		click(R.id.mediaactivity_takepicture_layout);
		assertEquals(player.getString(R.string.snapshotsuccesfull), toast());
		byte[] image = Files.readAllBytes(new File(AppPaths.getSnapshotImageDir() + stored("images")).toPath());
		// Bytes 1 to 3 of a PNG signature spell "PNG"; ISO-8859-1 turns each byte into one char,
		// so the indexes line up.
		assertEquals("PNG", new String(image, "ISO-8859-1").substring(1, 4));
		// The first click starts a recording and its row already exists; the second click, 1.5 s
		// later, stops it.
		click(R.id.mediaactivity_recording_layout);
		String video = stored("videos");
		AppRun.run(1500);
		click(R.id.mediaactivity_recording_layout);
		String record = new String(Files.readAllBytes(new File(AppPaths.getRecordVideoDir() + video).toPath()), "UTF-8");
		assertTrue(record.startsWith("RXCAM-STUB-RECORDING"));
		Matcher start = Pattern.compile("start=(\\d+)").matcher(record);
		assertTrue(start.find());
		// The start value, multiplied by 1000 and converted as in streamAt, must give 07:00 (%tR),
		// the time playback was at.
		assertEquals("07:00", String.format("%tR", TimeBarDateHelper.getTimeInMillis(Long.parseLong(start.group(1)) * 1000)));
	}

	@Test
	public void backStopsThePlaybackAndCloses() throws Exception {
		openDay(1, 0, 0);
		assertTrue(shownAfter("07:00:01", 8000));
		player.onBackPressed();
		assertTrue(player.isFinishing());
		// Closing the player must also end the DVR stream.
		assertNull(streamAt());
	}

	@Test
	public void aLoginTheDvrRejectsStopsAndLogsOut() throws Exception {
		openDay(1, 0, 0);
		assertTrue(shownAfter("07:00:01", 8000));
		final int dvrId = RemoteVideoPlayActivity.getDvrId(player);
		// Changing the password in the DVR session and reconnecting makes the app's next login
		// fail.
		StubDvr.session(dvrId).user.put("password", "changed");
		assertTrue(StubDvr.reconnect(dvrId));
		assertTrue(AppRun.waitFor(3000, new Callable<Boolean>() {
			public Boolean call() {
				return !RemoteVideoPlayActivity.isPlaying(player);
			}
		}));
		// The rejected login resets the player to midnight with nothing streaming.
		assertEquals("00:00:00", shown());
		assertNull(streamAt());
		assertTrue(AppRun.waitFor(3000, new Callable<Boolean>() {
			public Boolean call() {
				// A reconnect the DVR refuses is taken as the sign that the app has logged out.
				return !StubDvr.reconnect(dvrId);
			}
		}));
	}
}
