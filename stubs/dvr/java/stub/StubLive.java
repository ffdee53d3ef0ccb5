/*
 * Stand-in for the DVR SDK: live streams, their frames, live records, PTZ and snapshots. Called by ShadowMobileAPI; answers through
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

public class StubLive {

	public static void opengl2Init() {
	}

	public static int liveStart(int deviceHandle, int channelId, int streamType, long arg3) {
		return -1;
	}

	public static int liveStop(int deviceHandle, int channel) {
		return -1;
	}

	public static int render(int deviceHandle, int channel) {
		return -1;
	}

	public static void setFocusedView(int arg0, int arg1) {
	}

	public static void sendVideoCount(int arg0, int arg1) {
	}

	public static int liveStartRecord(int deviceHandle, int channelId, String recordPath) {
		return -1;
	}

	public static int liveStopRecord(int deviceHandle, int channelId) {
		return -1;
	}

	public static int ptzControl(int deviceHandle, int channelId, int command, int arg2, int arg3, int arg4) {
		return -1;
	}

	public static int liveMute(int deviceHandle, int channelId, int mute) {
		return -1;
	}

	public static void snapshotCapture() {
	}

	public static int snapshot(int deviceHandle, int channelId, String arg2, int arg3) {
		return -1;
	}

	public static void releaseSnapshotCapture() {
	}
}
