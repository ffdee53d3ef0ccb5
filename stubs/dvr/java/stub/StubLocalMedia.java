/*
 * Stand-in for the DVR SDK's media codec on the phone: the recorder that writes a record file
 * (.264) when a live or playback record stops, and the local player that opens, measures, seeks
 * and steps through such a file. Video frames are not encoded or decoded: a record file lists the
 * frames with their times. Called by ShadowMobileAPI (local*, getLocal*) and by StubLive and
 * StubPlayback (writeRecording); the player answers through MobileAPI.requestRender(0, 0, 0) for
 * each frame it shows and MobileAPI.update(9999, 0, 0, 0, 0, 0) at the end of the file, from its
 * own thread, the way the SDK does.
 *
 * Record file, plain text:
 *   RXCAM-STUB-RECORDING 1
 *   dvr=<dvrId>
 *   channel=<channel>
 *   fps=25
 *   start=<ms>            time of the first frame (wall clock, ms)
 *   end=<ms>              time of the last frame
 *   frames=<n>
 *   <time> K|P            n lines, one frame each, ascending; K = key frame (one a second)
 */
package stub;

import com.dallatia.rxcam.MobileAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

public class StubLocalMedia {
	static final String MAGIC = "RXCAM-STUB-RECORDING 1";
	static final int FPS = 25;
	static final int FRAME_MS = 1000 / FPS;

	/**
	 * The recorder side of the stand-in codec (live and playback records call this when a record
	 * stops): writes a record file of channel's frames from startMs to endMs (wall-clock times).
	 */
	public static boolean writeRecording(String path, int dvrId, int channel, long startMs, long endMs) {
		int frames = (int) (Math.max(0, endMs - startMs) / FRAME_MS) + 1;
		StringBuilder text = new StringBuilder(MAGIC + "\ndvr=" + dvrId + "\nchannel=" + channel + "\nfps=" + FPS
				+ "\nstart=" + startMs + "\nend=" + (startMs + (long) (frames - 1) * FRAME_MS) + "\nframes=" + frames + "\n");
		for (int i = 0; i < frames; i++) {
			text.append(startMs + (long) i * FRAME_MS).append(i % FPS == 0 ? " K\n" : " P\n");
		}
		try {
			Writer out = new FileWriter(path);
			out.write(text.toString());
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** One opened record file and where the player stands in it. */
	static class Player implements Runnable {
		final long[] times;
		final boolean[] key;
		int pos = -1; // index of the frame shown last, -1 before the first
		boolean paused;
		boolean ended;
		boolean closed;
		boolean shown = true; // the frame at pos has been sent
		boolean endSent = true;
		int speed = 1; // n > 0: n times as fast; n < 0: 1/-n as fast
		boolean muted;
		long anchorWall; // wall time at which the frame at anchorPos was due
		int anchorPos;

		Player(long[] times, boolean[] key) {
			this.times = times;
			this.key = key;
		}

		double rate() {
			return speed > 0 ? speed : 1.0 / -speed;
		}

		void anchor() {
			anchorWall = System.currentTimeMillis();
			anchorPos = Math.max(pos, 0);
		}

		/** Moves to frame i, to be sent by the player's thread (called with the lock held). */
		void show(int i) {
			pos = i;
			shown = false;
			ended = pos == times.length - 1;
			endSent = !ended;
			StubLocalMedia.class.notifyAll();
		}

		/** The player's thread: sends each frame when it is due, and the end once. */
		public void run() {
			while (true) {
				boolean end;
				synchronized (StubLocalMedia.class) {
					if (closed) {
						return;
					}
					if (shown && !paused && !ended) {
						long media = times[anchorPos] + (long) ((System.currentTimeMillis() - anchorWall) * rate());
						int due = pos;
						while (due + 1 < times.length && times[due + 1] <= media) {
							due++; // late frames are dropped: the latest one due is shown
						}
						if (due > pos) {
							show(due);
						} else {
							waitLocked(Math.max(1, Math.min(100, (long) ((times[pos + 1] - media) / rate()))));
						}
					}
					if (shown) {
						if (paused || ended) {
							waitLocked(1000);
						}
						continue;
					}
					shown = true;
					end = !endSent;
					endSent = true;
				}
				MobileAPI.requestRender(0, 0, 0);
				if (end) {
					MobileAPI.update(9999, 0, 0, 0, 0, 0);
				}
			}
		}
	}

	private static Player player;

	static void waitLocked(long ms) {
		try {
			StubLocalMedia.class.wait(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Reads a record file the recorder wrote; null when it's missing or not a record file. */
	static Player read(String path) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(path));
			try {
				if (!MAGIC.equals(in.readLine())) {
					return null;
				}
				int frames = -1;
				for (String line; frames < 0 && (line = in.readLine()) != null;) {
					if (line.startsWith("frames=")) {
						frames = Integer.parseInt(line.substring(7));
					}
				}
				if (frames < 1) {
					return null;
				}
				long[] times = new long[frames];
				boolean[] key = new boolean[frames];
				for (int i = 0; i < frames; i++) {
					String[] frame = in.readLine().split(" ");
					times[i] = Long.parseLong(frame[0]);
					key[i] = "K".equals(frame[1]);
				}
				return new Player(times, key);
			} finally {
				in.close();
			}
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** Opens a record file and starts playing it from its first frame; > 0 on success. */
	public static int localStart(String path) {
		Player p = read(path);
		localStop();
		if (p == null) {
			return -1;
		}
		synchronized (StubLocalMedia.class) {
			player = p;
			p.anchor();
		}
		Thread thread = new Thread(p, "stub-local-player");
		thread.setDaemon(true);
		thread.start();
		return 1;
	}

	public static synchronized int localStop() {
		if (player == null) {
			return -1;
		}
		player.closed = true;
		player = null;
		StubLocalMedia.class.notifyAll();
		return 0;
	}

	/** [time of the first frame, time of the last frame] of the open file, in ms. */
	public static synchronized ArrayList getLocalRange() {
		if (player == null) {
			return null;
		}
		ArrayList<Long> range = new ArrayList<Long>();
		range.add(player.times[0]);
		range.add(player.times[player.times.length - 1]);
		return range;
	}

	/** Time of the frame shown last, on the range's clock; 0 before the first frame. */
	public static synchronized long getLocalTime() {
		return player == null || player.pos < 0 ? 0L : player.times[player.pos];
	}

	public static synchronized int localPause() {
		if (player == null) {
			return -1;
		}
		player.paused = true;
		return 0;
	}

	public static synchronized int localResume() {
		if (player == null) {
			return -1;
		}
		player.paused = false;
		player.anchor();
		StubLocalMedia.class.notifyAll();
		return 0;
	}

	/** Shows the next frame and stays paused there. */
	public static synchronized int localStep() {
		if (player == null || player.ended) {
			return -1;
		}
		player.paused = true;
		player.show(player.pos + 1);
		return 0;
	}

	/** Goes to the key frame at or before the time (ms on the range's clock) and shows it. */
	public static synchronized int localSeek(long time) {
		if (player == null) {
			return -1;
		}
		int i = player.times.length - 1;
		while (i > 0 && (player.times[i] > time || !player.key[i])) {
			i--;
		}
		player.show(i);
		player.anchor();
		return 0;
	}

	/** Plays on at n times the normal speed (n < 0: 1/-n of it), n in -16..16 but not 0. */
	public static synchronized int localPlayFF(int n) {
		if (player == null || n == 0 || n < -16 || n > 16) {
			return -1;
		}
		player.speed = n;
		player.paused = false;
		player.anchor();
		StubLocalMedia.class.notifyAll();
		return 0;
	}

	/** 0 mutes the sound of the open file, 1 turns it on. */
	public static synchronized void localPlayMute(int mute) {
		if (player != null) {
			player.muted = mute == 0;
		}
	}

	// What a run can check of the player, as a user would hear or see it.

	public static synchronized boolean isOpen() {
		return player != null;
	}

	public static synchronized boolean isPlaying() {
		return player != null && !player.paused && !player.ended;
	}

	public static synchronized int speed() {
		return player == null ? 0 : player.speed;
	}

	public static synchronized boolean isMuted() {
		return player != null && player.muted;
	}

	/** Closes the open file (for a new run). */
	public static void reset() {
		localStop();
	}
}
