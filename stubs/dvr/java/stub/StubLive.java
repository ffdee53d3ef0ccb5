/*
 * Stand-in for the DVR SDK: live streams, their frames, live records, PTZ and snapshots. Called by ShadowMobileAPI; answers through
 * MobileAPI.update/requestRender the way the SDK does (see StubDvr).
 *
 * A liveStart on an open session answers update(1, 202, 0, dvrId, channel, flag) from the SDK's thread and then sends a frame as
 * requestRender(dvrId, channel, flag) every FRAME_MS while the stream runs; a channel that is missing, listed in the DVR's
 * "offlineChannels" (no camera behind it) or outside the user's PreviewChannel answers 203 and sends nothing. While a stream is
 * unmuted (liveMute 0) each frame also carries 100 ms of PCM (8 kHz mono 16 bit, a tone) through MobileAPI.initAudio/write.
 * The DVR keeps each channel's PTZ state (what moves, where the camera points, presets) from the ptzControl commands it accepts.
 * A snapshot writes a small PNG of the current frame of the channel's live stream (or of its StubPlayback stream); a live
 * record writes its file through StubLocalMedia at stop.
 * Video frames are not decoded or drawn: render answers 1 once a stream of that channel has sent a frame, else 0.
 */
package stub;

import com.dallatia.rxcam.MobileAPI;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubLive {
	public static final int FRAME_MS = 100;
	public static final int OPEN_STREAM_SUCCESS = 202;
	public static final int OPEN_STREAM_FAIL = 203;

	/** One live stream of a DVR channel, as the last liveStart of that channel opened it. */
	public static class Stream {
		public final int dvrId;
		public final int channel;
		public final int streamType;
		public final long flag;
		public volatile int frames;
		public volatile boolean unmuted;
		public volatile String recordPath;
		volatile long recordStart;

		Stream(int dvrId, int channel, int streamType, long flag) {
			this.dvrId = dvrId;
			this.channel = channel;
			this.streamType = streamType;
			this.flag = flag;
		}
	}

	/** What a DVR knows of one channel's PTZ: the command moving it (0: still), its speed, position and presets. */
	public static class Ptz {
		public static final int PAN = 0, TILT = 1, ZOOM = 2, FOCUS = 3, IRIS = 4;
		public volatile int moving;
		public volatile int speed;
		public final int[] position = new int[5];
		public final Map<Integer, int[]> presets = new HashMap<Integer, int[]>();
		long since;
	}

	private static final Map<String, Stream> streams = new ConcurrentHashMap<String, Stream>();
	private static final Map<String, Ptz> ptz = new ConcurrentHashMap<String, Ptz>();

	/** Forgets every stream and every DVR's PTZ state (for a new run). */
	public static void reset() {
		streams.clear();
		ptz.clear();
	}

	/** The running stream of a channel, or null. */
	public static Stream stream(int dvrId, int channel) {
		return streams.get(dvrId + ":" + channel);
	}

	/** The PTZ state that the DVR of that name keeps for a channel. */
	public static synchronized Ptz ptz(String dvrName, int channel) {
		Ptz state = ptz.get(dvrName + ":" + channel);
		if (state == null) {
			state = new Ptz();
			ptz.put(dvrName + ":" + channel, state);
		}
		return state;
	}

	public static void opengl2Init() {
	}

	public static int liveStart(int deviceHandle, int channelId, int streamType, long arg3) {
		liveStop(deviceHandle, channelId);
		StubDvr.Session session = StubDvr.session(deviceHandle);
		if (session == null || !canSee(session, channelId)) {
			StubDvr.later(50, 1, OPEN_STREAM_FAIL, 0, deviceHandle, channelId, arg3);
			return -1;
		}
		final Stream stream = new Stream(deviceHandle, channelId, streamType, arg3);
		streams.put(deviceHandle + ":" + channelId, stream);
		StubDvr.later(50, 1, OPEN_STREAM_SUCCESS, 0, deviceHandle, channelId, arg3);
		StubDvr.schedule(FRAME_MS, new Runnable() {
			public void run() {
				if (stream(stream.dvrId, stream.channel) != stream) {
					return;
				}
				if (StubDvr.session(stream.dvrId) == null) {
					liveStop(stream.dvrId, stream.channel);
					return;
				}
				stream.frames++;
				MobileAPI.requestRender(stream.dvrId, stream.channel, stream.flag);
				if (stream.unmuted) {
					MobileAPI.write(tone(stream.frames), System.currentTimeMillis());
				}
				StubDvr.schedule(FRAME_MS, this);
			}
		});
		return 0;
	}

	private static boolean canSee(StubDvr.Session session, int channel) {
		JSONArray offline = session.dvr.data.optJSONArray("offlineChannels");
		for (int i = 0; offline != null && i < offline.length(); i++) {
			if (offline.optInt(i) == channel) {
				return false;
			}
		}
		JSONObject rights = session.user.optJSONObject("rights");
		return channel >= 0 && channel < session.dvr.channelNames.size() && rights.optInt("UserPreview") != 0
				&& ((rights.optLong("PreviewChannel") >> channel) & 1) == 1;
	}

	/** 100 ms of a 440 Hz tone, continuing from the frame before. */
	private static byte[] tone(int frame) {
		byte[] pcm = new byte[1600];
		for (int i = 0; i < 800; i++) {
			short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * (frame * 800 + i) / 8000.0));
			pcm[2 * i] = (byte) sample;
			pcm[2 * i + 1] = (byte) (sample >> 8);
		}
		return pcm;
	}

	public static int liveStop(int deviceHandle, int channel) {
		Stream stream = streams.remove(deviceHandle + ":" + channel);
		if (stream == null) {
			return -1;
		}
		finishRecord(stream);
		return 0;
	}

	public static int render(int deviceHandle, int channel) {
		Stream stream = stream(deviceHandle, channel);
		return stream != null && stream.frames > 0 ? 1 : 0;
	}

	public static void setFocusedView(int arg0, int arg1) {
	}

	public static void sendVideoCount(int arg0, int arg1) {
	}

	public static int liveStartRecord(int deviceHandle, int channelId, String recordPath) {
		Stream stream = stream(deviceHandle, channelId);
		if (stream == null || stream.recordPath != null) {
			return -1;
		}
		stream.recordStart = System.currentTimeMillis();
		stream.recordPath = recordPath;
		return 0;
	}

	public static int liveStopRecord(int deviceHandle, int channelId) {
		Stream stream = stream(deviceHandle, channelId);
		return stream != null && finishRecord(stream) ? 0 : -1;
	}

	private static boolean finishRecord(Stream stream) {
		String path = stream.recordPath;
		stream.recordPath = null;
		return path != null && StubLocalMedia.writeRecording(path, stream.dvrId, stream.channel, stream.recordStart,
				System.currentTimeMillis());
	}

	/** ptzControl(dvrId, channel, command, presetNo, speed, 1 start / 0 stop); the DVR refuses it without the PTZ right. */
	public static int ptzControl(int deviceHandle, int channelId, int command, int arg2, int arg3, int arg4) {
		StubDvr.Session session = StubDvr.session(deviceHandle);
		if (session == null || channelId < 0 || channelId >= session.dvr.channelNames.size()) {
			return -1;
		}
		JSONObject rights = session.user.optJSONObject("rights");
		if (rights.optInt("UserPtzControl") == 0 || ((rights.optLong("PtzControlChannel") >> channelId) & 1) == 0) {
			return -1;
		}
		Ptz state = ptz(session.dvr.name, channelId);
		synchronized (state) {
			settle(state);
			if (command == 91) {
				state.presets.put(arg2, state.position.clone());
			} else if (command == 92) {
				state.presets.remove(arg2);
			} else if (command == 93) {
				int[] preset = state.presets.get(arg2);
				if (preset == null) {
					return -1;
				}
				System.arraycopy(preset, 0, state.position, 0, preset.length);
			} else if ((command >= 1 && command <= 8) || (command >= 11 && command <= 16)) {
				state.moving = arg4 == 1 ? command : 0;
				state.speed = arg3;
				state.since = System.currentTimeMillis();
			} else {
				return -1;
			}
		}
		return 0;
	}

	/** Moves the camera by what the running command did since it began: at least one step, speed steps a second. */
	private static void settle(Ptz state) {
		if (state.moving == 0) {
			return;
		}
		int steps = 1 + (int) (state.speed * (System.currentTimeMillis() - state.since) / 1000);
		int command = state.moving;
		int[] p = state.position;
		if (command == 1 || command == 5 || command == 6) {
			p[Ptz.TILT] += steps;
		}
		if (command == 2 || command == 7 || command == 8) {
			p[Ptz.TILT] -= steps;
		}
		if (command == 3 || command == 5 || command == 7) {
			p[Ptz.PAN] -= steps;
		}
		if (command == 4 || command == 6 || command == 8) {
			p[Ptz.PAN] += steps;
		}
		if (command >= 11) {
			p[(command - 11) / 2 + Ptz.ZOOM] += command % 2 == 1 ? steps : -steps;
		}
		state.since = System.currentTimeMillis();
	}

	public static int liveMute(int deviceHandle, int channelId, int mute) {
		Stream stream = stream(deviceHandle, channelId);
		if (stream == null) {
			return -1;
		}
		if (mute == 0 && !stream.unmuted) {
			MobileAPI.initAudio(8000, 1, 2);
		}
		stream.unmuted = mute == 0;
		return 0;
	}

	public static void snapshotCapture() {
	}

	/** Writes the channel's current frame as a PNG at the path; answers 1 when saved, -1 without a frame or a file. */
	public static int snapshot(int deviceHandle, int channelId, String arg2, int arg3) {
		Stream stream = stream(deviceHandle, channelId);
		int frames = stream != null ? stream.frames : StubPlayback.frames(deviceHandle, channelId); // or a playback stream's
		if (frames == 0) {
			return -1;
		}
		try {
			FileOutputStream out = new FileOutputStream(arg2);
			out.write(png(64, 48, channelId, frames));
			out.close();
			return 1;
		} catch (IOException e) {
			return -1;
		}
	}

	public static void releaseSnapshotCapture() {
	}

	/** A frame as a PNG: the channel's colour with a bar that moves with the frame count. */
	private static byte[] png(int width, int height, int channel, int frame) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream pixels = new DeflaterOutputStream(raw);
		for (int y = 0; y < height; y++) {
			pixels.write(0);
			for (int x = 0; x < width; x++) {
				boolean bar = x == frame % width;
				pixels.write(bar ? 255 : 40 + 50 * (channel % 4));
				pixels.write(bar ? 255 : 80 + 40 * (channel / 4 % 4));
				pixels.write(bar ? 255 : 160);
			}
		}
		pixels.close();
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return file.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
