/*
 * Stand-in for the DVR SDK: the search and playback of the recordings kept on a DVR. Called by ShadowMobileAPI; answers through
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

public class StubPlayback {

	public static int playStart(int deviceHandle, int channelId, int streamType, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, boolean arg11, long window) {
		return -1;
	}

	public static int playStop(int deviceHandle, int channelId, boolean arg2) {
		return -1;
	}

	public static int playPause(int deviceHandle, int channelId) {
		return -1;
	}

	public static int playResume(int deviceHandle, int channelId) {
		return -1;
	}

	public static int playSeek(int deviceHandle, int channelId, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, boolean arg11) {
		return -1;
	}

	public static void playFF(int deviceHandle, int arg1, int channelId) {
	}

	public static void playMute(int deviceHandle, int channelId, int mute) {
	}

	public static int playRecordStart(int deviceHandle, int channelId, String recordPath) {
		return -1;
	}

	public static int playRecordStop(int deviceHandle, int channelId) {
		return -1;
	}

	public static int playReplayRecord(int deviceHandle, int channelId) {
		return -1;
	}

	public static int playSingleFrame(int deviceHandle, int channelId) {
		return -1;
	}

	public static ArrayList searchDayDetail(int arg0, int arg1) {
		return null;
	}

	public static long getPlayTime(int handle, int channelId) {
		return -1L;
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

	public static int searchDay(int deviceHandle, int channelId, int arg2, int arg3, int arg4, int arg5, long arg6) {
		return -1;
	}

	public static int searchMonth(int deviceHandle, int channelId, int arg2, long arg3) {
		return -1;
	}

	public static int createSyncHandle() {
		return -1;
	}

	public static void destroySyncHandle() {
	}
}
