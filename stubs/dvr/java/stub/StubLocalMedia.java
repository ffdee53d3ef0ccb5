/*
 * Stand-in for the DVR SDK: the local player of record files (and the stand-in codec they are written in). Called by ShadowMobileAPI; answers through
 * MobileAPI.update/requestRender the way the SDK does (see StubDvr).
 */
package stub;

import com.dallatia.rxcam.network.ChannelParam;
import com.dallatia.rxcam.network.DeviceProperty;
import com.dallatia.rxcam.network.UserRightParam;
import com.dallatia.rxcam.viewdata.ConfInfoData;
import com.dallatia.rxcam.viewdata.ConfLiveOsdSetData;
import com.dallatia.rxcam.viewdata.ConfNetworkData;

import java.util.ArrayList;

public class StubLocalMedia {
	/**
	 * The recorder side of the stand-in codec (live and playback records call this when a record
	 * stops): writes a record file of channel's frames from startMs to endMs (wall-clock times).
	 */
	public static boolean writeRecording(String path, int dvrId, int channel, long startMs, long endMs) {
		try {
			java.io.Writer out = new java.io.FileWriter(path);
			out.write("RXCAM-STUB-RECORDING\nchannel=" + channel + "\nstart=" + startMs + "\nend=" + endMs + "\n");
			out.close();
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}


	public static ArrayList getLocalRange() {
		return null;
	}

	public static int localStart(String arg0) {
		return -1;
	}

	public static int localStop() {
		return -1;
	}

	public static int localPause() {
		return -1;
	}

	public static int localResume() {
		return -1;
	}

	public static int localStep() {
		return -1;
	}

	public static void localPlayMute(int mute) {
	}

	public static int localSeek(long arg0) {
		return -1;
	}

	public static int localPlayFF(int arg0) {
		return -1;
	}

	public static long getLocalTime() {
		return -1L;
	}
}
