/*
 * Stand-in for the DVR SDK: the search and playback of the recordings kept on a DVR. Called by ShadowMobileAPI; answers through
 * MobileAPI.update/requestRender the way the SDK does (see StubDvr).
 *
 * The recordings are the DVR's "recordings" in dvr-data.json: date (yyyy-MM-dd), channel (0-based), type (1 normal, 2 motion,
 * 4 alarm, 8 other), start and end (HH:mm:ss, the DVR's local time). Times are kept as the DVR's local time read as UTC.
 * - searchMonth(dvrId, year, month, seq) -> update(1001, day mask of the month (bit d-1 = day d), 0, dvrId, 0, seq)
 * - searchDay(dvrId, ch, year, month, day, type mask (255 = all), flag) -> update(1002, 0, 0, dvrId, ch, flag); then
 *   searchDayDetail(dvrId, ch) lists that day's recordings of the channel and type in time order (null when none)
 * - playStart(dvrId, ch, y, m, d, start h/m/s, end h/m/s, false, flag) -> update(2, 304 open, 0, dvrId, ch, flag), then a frame
 *   (requestRender(dvrId, ch, flag)) every FRAME_MS while playing; the play position runs in real time times the speed over the
 *   channel's recordings between start and end (gaps are skipped); at their end update(2, 322, 0, dvrId, ch, flag).
 *   Nothing to play: update(2, 305 open failed, ...). getPlayTime gives the position in microseconds.
 * - playPause/playResume/playSingleFrame/playSeek (keeps the flag)/playFF(dvrId, ch, -16..16; n < 0 is 1/-n; resumes a pause)
 * - playMute(dvrId, ch, 0 = receive audio, 1 = none): while receiving, PCM through MobileAPI.initAudio/write with each frame
 * - playRecordStart(dvrId, ch, path)/playRecordStop: at the stop StubLocalMedia writes the record of the part played.
 * - a snapshot (DeviceApi.snapshot, answered by StubLive) of a channel that plays back takes its last frame (frames()).
 */
package stub;

import com.dallatia.rxcam.MobileAPI;
import com.dallatia.rxcam.network.SearchChannelObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class StubPlayback {
	public static final int OPEN_STREAM_SUCCESS = 304;
	public static final int OPEN_STREAM_FAIL = 305;
	public static final int PLAY_END = 322;
	static final int FRAME_MS = 100;
	static final int SAMPLE_RATE = 8000;

	/** A day search of one channel: what searchDayDetail hands back. */
	static class DaySearch {
		StubDvr.Session session;
		ArrayList<SearchChannelObject> found;
	}

	/** One playback stream of a channel. Times in ms of the DVR's local time read as UTC. */
	static class Play implements Runnable {
		StubDvr.Session session;
		int dvrId;
		int channel;
		long flag;
		List<long[]> spans = new ArrayList<long[]>(); // what is played, in time order, no overlaps
		long anchorPos; // play position at anchorWall
		long anchorWall;
		int speed = 1;
		boolean paused;
		boolean ended;
		boolean endSent;
		boolean closed;
		boolean audio;
		boolean audioInit;
		int frames;
		String recordPath;
		long recordStart;

		double rate() {
			return speed > 0 ? speed : 1.0 / -speed;
		}

		/** The position now: runs while playing, jumps over gaps; sets ended past the last span. */
		synchronized long position() {
			long now = System.currentTimeMillis();
			long pos = paused || ended ? anchorPos : anchorPos + (long) ((now - anchorWall) * rate());
			return place(pos, now);
		}

		long place(long pos, long now) {
			for (long[] span : spans) {
				if (pos < span[1]) {
					if (pos < span[0]) {
						pos = span[0];
						anchorPos = pos;
						anchorWall = now;
					}
					return pos;
				}
			}
			if (!ended && !spans.isEmpty()) {
				ended = true;
				anchorPos = spans.get(spans.size() - 1)[1];
			}
			return anchorPos;
		}

		synchronized void moveTo(long pos) {
			anchorWall = System.currentTimeMillis();
			anchorPos = pos;
			ended = false;
			endSent = false;
			place(pos, anchorWall);
		}

		synchronized void setPaused(boolean paused, int speed) {
			long pos = position();
			this.paused = paused;
			this.speed = speed;
			anchorPos = pos;
			anchorWall = System.currentTimeMillis();
		}

		boolean current() {
			return !closed && plays.get(key(dvrId, channel)) == this && StubDvr.session(dvrId) == session;
		}

		/** One frame time: a frame (and sound) while playing, the end message once at the end; runs until the stream closes. */
		public void run() {
			if (!current()) {
				return;
			}
			position();
			if (ended && !endSent) {
				endSent = true;
				MobileAPI.update(2, PLAY_END, 0, dvrId, channel, flag);
			}
			if (!paused && !ended) {
				frames++;
				MobileAPI.requestRender(dvrId, channel, flag);
				if (audio) {
					sound();
				}
			}
			StubDvr.schedule(FRAME_MS, this);
		}

		/** FRAME_MS of 16-bit mono PCM: a 440 Hz tone. */
		void sound() {
			if (!audioInit) {
				MobileAPI.initAudio(SAMPLE_RATE, 1, 2);
				audioInit = true;
			}
			int samples = SAMPLE_RATE * FRAME_MS / 1000;
			byte[] pcm = new byte[samples * 2];
			for (int i = 0; i < samples; i++) {
				short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE));
				pcm[2 * i] = (byte) v;
				pcm[2 * i + 1] = (byte) (v >> 8);
			}
			MobileAPI.write(pcm, System.currentTimeMillis());
		}
	}

	static final Map<String, Play> plays = new ConcurrentHashMap<String, Play>();
	static final Map<String, DaySearch> daySearches = new ConcurrentHashMap<String, DaySearch>();

	static String key(int dvrId, int channel) {
		return dvrId + "/" + channel;
	}

	/** The open play of a channel, or null. */
	static Play play(int dvrId, int channel) {
		Play play = plays.get(key(dvrId, channel));
		return play != null && play.current() ? play : null;
	}

	static long dayTime(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}

	static int seconds(String time) {
		String[] f = time.split(":");
		return Integer.parseInt(f[0]) * 3600 + Integer.parseInt(f[1]) * 60 + Integer.parseInt(f[2]);
	}

	/** The DVR's recordings on a date (yyyy-MM-dd), of one channel (or all when channel < 0). */
	static List<JSONObject> recordings(StubDvr.Session session, String date, int channel) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = session.dvr.data.optJSONArray("recordings");
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject rec = all.optJSONObject(i);
			if (rec.optString("date").startsWith(date) && (channel < 0 || rec.optInt("channel") == channel)) {
				found.add(rec);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return seconds(a.optString("start")) - seconds(b.optString("start"));
			}
		});
		return found;
	}

	static String date(int year, int month, int day) {
		return String.format("%04d-%02d", year, month) + (day > 0 ? String.format("-%02d", day) : "");
	}

	/** searchMonth(dvrId, year, month, seq): the days of the month with recordings on any channel. */
	public static int searchMonth(int deviceHandle, int year, int month, long seq) {
		StubDvr.Session session = StubDvr.session(deviceHandle);
		if (session == null) {
			return -1;
		}
		int mask = 0;
		for (JSONObject rec : recordings(session, date(year, month, 0), -1)) {
			mask |= 1 << (Integer.parseInt(rec.optString("date").substring(8, 10)) - 1);
		}
		StubDvr.later(50, 1001, mask, 0, deviceHandle, 0, seq);
		return 0;
	}

	/** searchDay(dvrId, channel, year, month, day, type mask, flag), in the callers' order. */
	public static int searchDay(int deviceHandle, int channelId, int year, int month, int day, int type, long flag) {
		StubDvr.Session session = StubDvr.session(deviceHandle);
		if (session == null) {
			return -1;
		}
		DaySearch search = new DaySearch();
		search.session = session;
		search.found = new ArrayList<SearchChannelObject>();
		for (JSONObject rec : recordings(session, date(year, month, day), channelId)) {
			if ((rec.optInt("type") & type) != 0) {
				int start = seconds(rec.optString("start"));
				int end = seconds(rec.optString("end"));
				SearchChannelObject found = new SearchChannelObject();
				found.type = rec.optInt("type");
				found.startHour = start / 3600;
				found.startMin = start / 60 % 60;
				found.startSec = start % 60;
				found.endHour = end / 3600;
				found.endMin = end / 60 % 60;
				found.endSec = end % 60;
				search.found.add(found);
			}
		}
		daySearches.put(key(deviceHandle, channelId), search);
		StubDvr.later(50, 1002, 0, 0, deviceHandle, channelId, flag);
		return 0;
	}

	public static ArrayList searchDayDetail(int deviceHandle, int channelId) {
		DaySearch search = daySearches.get(key(deviceHandle, channelId));
		if (search == null || search.session != StubDvr.session(deviceHandle) || search.found.isEmpty()) {
			return null;
		}
		return new ArrayList<SearchChannelObject>(search.found);
	}

	/** The channel's recordings of a day cut to [from, to], merged where they touch. */
	static List<long[]> spans(StubDvr.Session session, int channel, int year, int month, int day, long from, long to) {
		List<long[]> spans = new ArrayList<long[]>();
		long midnight = dayTime(year, month, day, 0, 0, 0);
		for (JSONObject rec : recordings(session, date(year, month, day), channel)) {
			long start = Math.max(from, midnight + seconds(rec.optString("start")) * 1000L);
			long end = Math.min(to, midnight + seconds(rec.optString("end")) * 1000L + 1000L);
			if (start >= end) {
				continue;
			}
			long[] last = spans.isEmpty() ? null : spans.get(spans.size() - 1);
			if (last != null && start <= last[1]) {
				last[1] = Math.max(last[1], end);
			} else {
				spans.add(new long[] { start, end });
			}
		}
		return spans;
	}

	/** playStart(dvrId, channel, year, month, day, start h/m/s, end h/m/s, false, flag). */
	public static int playStart(int deviceHandle, int channelId, int year, int month, int day, int startHour,
			int startMin, int startSec, int endHour, int endMin, int endSec, boolean arg11, long flag) {
		StubDvr.Session session = StubDvr.session(deviceHandle);
		Play old = plays.remove(key(deviceHandle, channelId));
		if (old != null) {
			old.closed = true;
		}
		if (session == null) {
			StubDvr.later(50, 2, OPEN_STREAM_FAIL, 0, deviceHandle, channelId, flag);
			return -1;
		}
		Play play = new Play();
		play.session = session;
		play.dvrId = deviceHandle;
		play.channel = channelId;
		play.flag = flag;
		long from = dayTime(year, month, day, startHour, startMin, startSec);
		play.spans = spans(session, channelId, year, month, day, from,
				dayTime(year, month, day, endHour, endMin, endSec) + 1000L);
		if (play.spans.isEmpty()) {
			StubDvr.later(50, 2, OPEN_STREAM_FAIL, 0, deviceHandle, channelId, flag);
			return -1;
		}
		play.moveTo(from);
		plays.put(key(deviceHandle, channelId), play);
		StubDvr.later(50, 2, OPEN_STREAM_SUCCESS, 0, deviceHandle, channelId, flag);
		StubDvr.schedule(50 + FRAME_MS, play);
		return 0;
	}

	public static int playStop(int deviceHandle, int channelId, boolean arg2) {
		Play play = plays.remove(key(deviceHandle, channelId));
		if (play == null) {
			return -1;
		}
		play.closed = true;
		return 0;
	}

	public static int playPause(int deviceHandle, int channelId) {
		Play play = play(deviceHandle, channelId);
		if (play == null) {
			return -1;
		}
		play.setPaused(true, play.speed);
		return 0;
	}

	public static int playResume(int deviceHandle, int channelId) {
		Play play = play(deviceHandle, channelId);
		if (play == null) {
			return -1;
		}
		play.setPaused(false, play.speed);
		return 0;
	}

	/** playSeek(dvrId, channel, year, month, day, h, m, s, end h, m, s, false): plays on from there, same flag. */
	public static int playSeek(int deviceHandle, int channelId, int year, int month, int day, int hour, int minute,
			int second, int endHour, int endMin, int endSec, boolean arg11) {
		Play play = play(deviceHandle, channelId);
		if (play == null) {
			return -1;
		}
		long from = dayTime(year, month, day, hour, minute, second);
		play.spans = spans(play.session, channelId, year, month, day, from,
				dayTime(year, month, day, endHour, endMin, endSec) + 1000L);
		play.moveTo(from);
		return 0;
	}

	/** The app calls playFF(dvrId, channel, speed); the SDK's parameter names say otherwise. */
	public static void playFF(int deviceHandle, int channelId, int speed) {
		Play play = play(deviceHandle, channelId);
		if (play != null && speed != 0) {
			play.setPaused(false, speed);
		}
	}

	public static void playMute(int deviceHandle, int channelId, int mute) {
		Play play = play(deviceHandle, channelId);
		if (play != null) {
			play.audio = mute == 0;
		}
	}

	public static int playRecordStart(int deviceHandle, int channelId, String recordPath) {
		Play play = play(deviceHandle, channelId);
		if (play == null || recordPath == null) {
			return -1;
		}
		play.recordPath = recordPath;
		play.recordStart = play.position();
		return 0;
	}

	public static int playRecordStop(int deviceHandle, int channelId) {
		Play play = play(deviceHandle, channelId);
		if (play == null || play.recordPath == null) {
			return -1;
		}
		String path = play.recordPath;
		play.recordPath = null;
		return StubLocalMedia.writeRecording(path, deviceHandle, channelId, play.recordStart, play.position()) ? 0 : -1;
	}

	public static int playReplayRecord(int deviceHandle, int channelId) {
		return -1;
	}

	/** One frame on, then paused. */
	public static int playSingleFrame(int deviceHandle, int channelId) {
		final Play play = play(deviceHandle, channelId);
		if (play == null) {
			return -1;
		}
		play.setPaused(true, play.speed);
		play.moveTo(play.position() + 1000 / StubLocalMedia.FPS);
		StubDvr.schedule(0, new Runnable() {
			public void run() {
				play.frames++;
				MobileAPI.requestRender(play.dvrId, play.channel, play.flag);
			}
		});
		return 0;
	}

	/** Frames the open playback stream of a channel has sent (StubLive.snapshot takes the last one), 0 without one. */
	public static int frames(int dvrId, int channelId) {
		Play play = play(dvrId, channelId);
		return play == null ? 0 : play.frames;
	}

	/** The play position in microseconds (the DVR's local time read as UTC), -1 without a stream. */
	public static long getPlayTime(int handle, int channelId) {
		Play play = play(handle, channelId);
		return play == null ? -1L : play.position() * 1000L;
	}

	public static void playFFSync(int arg0) {
	}

	public static int stopPlaySync(boolean arg0) {
		return -1;
	}

	public static int startPlaySync() {
		return -1;
	}

	public static int playPauseSync() {
		return -1;
	}

	public static int playResumeSync() {
		return -1;
	}

	public static int playSingleFrameSync() {
		return -1;
	}

	public static long getPlayTimeSync() {
		return -1L;
	}

	public static int createSyncHandle() {
		return -1;
	}

	public static void destroySyncHandle() {
	}
}
