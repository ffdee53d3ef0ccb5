/*
 * Stand-in for the native libraries behind MobileAPI (the DVR SDK, its P2P libraries and the
 * decoder): a Robolectric shadow whose methods answer MobileAPI's native methods. Each one hands
 * on to the part of the stand-in that keeps that work: StubDvr (sessions and login), StubLive,
 * StubPlayback, StubLocalMedia and StubSettings.
 */
package stub;

import com.dallatia.rxcam.MobileAPI;
import com.dallatia.rxcam.network.ChannelParam;
import com.dallatia.rxcam.network.DeviceProperty;
import com.dallatia.rxcam.network.UserRightParam;
import com.dallatia.rxcam.viewdata.ConfInfoData;
import com.dallatia.rxcam.viewdata.ConfLiveOsdSetData;
import com.dallatia.rxcam.viewdata.ConfNetworkData;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MobileAPI.class)
public class ShadowMobileAPI {
	/** The libraries load: nothing to do in place of MobileAPI's System.loadLibrary calls. */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected void destroy() {
		StubDvr.destroy();
	}

	@Implementation
	protected void opengl2Init() {
		StubLive.opengl2Init();
	}

	@Implementation
	protected int init() {
		return StubDvr.init();
	}

	@Implementation
	protected void setNativeMediaMode(int mode) {
		StubDvr.setNativeMediaMode(mode);
	}

	@Implementation
	protected int login(String[] arg0, int arg1, int arg2, int arg3, long arg4) {
		return StubDvr.login(arg0, arg1, arg2, arg3, arg4);
	}

	@Implementation
	protected int loginOut(int deviceHandle) {
		return StubDvr.loginOut(deviceHandle);
	}

	@Implementation
	protected int liveStart(int deviceHandle, int channelId, int streamType, long arg3) {
		return StubLive.liveStart(deviceHandle, channelId, streamType, arg3);
	}

	@Implementation
	protected int liveStop(int deviceHandle, int channel) {
		return StubLive.liveStop(deviceHandle, channel);
	}

	@Implementation
	protected int render(int deviceHandle, int channel) {
		return StubLive.render(deviceHandle, channel);
	}

	@Implementation
	protected void setFocusedView(int arg0, int arg1) {
		StubLive.setFocusedView(arg0, arg1);
	}

	@Implementation
	protected void sendVideoCount(int arg0, int arg1) {
		StubLive.sendVideoCount(arg0, arg1);
	}

	@Implementation
	protected int liveStartRecord(int deviceHandle, int channelId, String recordPath) {
		return StubLive.liveStartRecord(deviceHandle, channelId, recordPath);
	}

	@Implementation
	protected int liveStopRecord(int deviceHandle, int channelId) {
		return StubLive.liveStopRecord(deviceHandle, channelId);
	}

	@Implementation
	protected int ptzControl(int deviceHandle, int channelId, int command, int arg2, int arg3, int arg4) {
		return StubLive.ptzControl(deviceHandle, channelId, command, arg2, arg3, arg4);
	}

	@Implementation
	protected int checkPasswordRight(int deviceHandle, String password) {
		return StubSettings.checkPasswordRight(deviceHandle, password);
	}

	@Implementation
	protected int getDeviceType(int deviceHandle) {
		return StubDvr.getDeviceType(deviceHandle);
	}

	@Implementation
	protected int getChannelNum(int deviceHandle) {
		return StubDvr.getChannelNum(deviceHandle);
	}

	@Implementation
	protected byte[] getChannelName(int channelId) {
		return StubSettings.getChannelName(channelId);
	}

	@Implementation
	protected int initSubStreamParameter(int deviceHandle) {
		return StubSettings.initSubStreamParameter(deviceHandle);
	}

	@Implementation
	protected int initMainStreamParameter(int deviceHandle) {
		return StubSettings.initMainStreamParameter(deviceHandle);
	}

	@Implementation
	protected int initLiveParameter(int arg0) {
		return StubSettings.initLiveParameter(arg0);
	}

	@Implementation
	protected int initInfoParameter(int arg0) {
		return StubSettings.initInfoParameter(arg0);
	}

	@Implementation
	protected int initNetworkParameter(int arg0) {
		return StubSettings.initNetworkParameter(arg0);
	}

	@Implementation
	protected int initScheduleParameter(int arg0) {
		return StubSettings.initScheduleParameter(arg0);
	}

	@Implementation
	protected int initUserParameter(int arg0) {
		return StubSettings.initUserParameter(arg0);
	}

	@Implementation
	protected ArrayList getSubStreamParameter(int arg0) {
		return StubSettings.getSubStreamParameter(arg0);
	}

	@Implementation
	protected ArrayList getMainStreamParameter(int arg0) {
		return StubSettings.getMainStreamParameter(arg0);
	}

	@Implementation
	protected ConfLiveOsdSetData getConfLiveOsdSetData(int arg0) {
		return StubSettings.getConfLiveOsdSetData(arg0);
	}

	@Implementation
	protected ConfInfoData getInfoParameter(int arg0) {
		return StubSettings.getInfoParameter(arg0);
	}

	@Implementation
	protected ConfNetworkData getNetworkParameter(int arg0) {
		return StubSettings.getNetworkParameter(arg0);
	}

	@Implementation
	protected ArrayList getScheduleParameter(int arg0) {
		return StubSettings.getScheduleParameter(arg0);
	}

	@Implementation
	protected ArrayList getUserParameter(int arg0) {
		return StubSettings.getUserParameter(arg0);
	}

	@Implementation
	protected ArrayList getConfLiveDataList(int arg0) {
		return StubSettings.getConfLiveDataList(arg0);
	}

	@Implementation
	protected int setLiveParameter(int arg0, ArrayList arg1, ConfLiveOsdSetData arg2) {
		return StubSettings.setLiveParameter(arg0, arg1, arg2);
	}

	@Implementation
	protected int setSubStreamParameter(int arg0, ArrayList arg1) {
		return StubSettings.setSubStreamParameter(arg0, arg1);
	}

	@Implementation
	protected int setMainStreamParameter(int arg0, ArrayList arg1) {
		return StubSettings.setMainStreamParameter(arg0, arg1);
	}

	@Implementation
	protected int setNetworkParameter(int arg0, ConfNetworkData arg1) {
		return StubSettings.setNetworkParameter(arg0, arg1);
	}

	@Implementation
	protected int setScheduleParameter(int arg0, ArrayList arg1) {
		return StubSettings.setScheduleParameter(arg0, arg1);
	}

	@Implementation
	protected int setUserParameter(int arg0, ArrayList arg1) {
		return StubSettings.setUserParameter(arg0, arg1);
	}

	@Implementation
	protected int getParam(int deviceHandle, int channelId, ChannelParam channelParam) {
		return StubSettings.getParam(deviceHandle, channelId, channelParam);
	}

	@Implementation
	protected int setParam(int deviceHandle, int channelId, ChannelParam channelParam) {
		return StubSettings.setParam(deviceHandle, channelId, channelParam);
	}

	@Implementation
	protected int getDeviceProperty(int deviceHadnle, DeviceProperty deviceProperty) {
		return StubSettings.getDeviceProperty(deviceHadnle, deviceProperty);
	}

	@Implementation
	protected int playStart(int deviceHandle, int channelId, int streamType, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, boolean arg11, long window) {
		return StubPlayback.playStart(deviceHandle, channelId, streamType, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, window);
	}

	@Implementation
	protected int playStop(int deviceHandle, int channelId, boolean arg2) {
		return StubPlayback.playStop(deviceHandle, channelId, arg2);
	}

	@Implementation
	protected int playPause(int deviceHandle, int channelId) {
		return StubPlayback.playPause(deviceHandle, channelId);
	}

	@Implementation
	protected int playResume(int deviceHandle, int channelId) {
		return StubPlayback.playResume(deviceHandle, channelId);
	}

	@Implementation
	protected int playSeek(int deviceHandle, int channelId, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, boolean arg11) {
		return StubPlayback.playSeek(deviceHandle, channelId, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11);
	}

	@Implementation
	protected void playFF(int deviceHandle, int arg1, int channelId) {
		StubPlayback.playFF(deviceHandle, arg1, channelId);
	}

	@Implementation
	protected void playMute(int deviceHandle, int channelId, int mute) {
		StubPlayback.playMute(deviceHandle, channelId, mute);
	}

	@Implementation
	protected int playRecordStart(int deviceHandle, int channelId, String recordPath) {
		return StubPlayback.playRecordStart(deviceHandle, channelId, recordPath);
	}

	@Implementation
	protected int playRecordStop(int deviceHandle, int channelId) {
		return StubPlayback.playRecordStop(deviceHandle, channelId);
	}

	@Implementation
	protected int playReplayRecord(int deviceHandle, int channelId) {
		return StubPlayback.playReplayRecord(deviceHandle, channelId);
	}

	@Implementation
	protected int playSingleFrame(int deviceHandle, int channelId) {
		return StubPlayback.playSingleFrame(deviceHandle, channelId);
	}

	@Implementation
	protected int checkDeviceProductName(int i) {
		return StubSettings.checkDeviceProductName(i);
	}

	@Implementation
	protected ArrayList searchDayDetail(int arg0, int arg1) {
		return StubPlayback.searchDayDetail(arg0, arg1);
	}

	@Implementation
	protected int liveMute(int deviceHandle, int channelId, int mute) {
		return StubLive.liveMute(deviceHandle, channelId, mute);
	}

	@Implementation
	protected int getUserRight(int deviceHandle, UserRightParam userRightParam) {
		return StubDvr.getUserRight(deviceHandle, userRightParam);
	}

	@Implementation
	protected void snapshotCapture() {
		StubLive.snapshotCapture();
	}

	@Implementation
	protected int snapshot(int deviceHandle, int channelId, String arg2, int arg3) {
		return StubLive.snapshot(deviceHandle, channelId, arg2, arg3);
	}

	@Implementation
	protected void releaseSnapshotCapture() {
		StubLive.releaseSnapshotCapture();
	}

	@Implementation
	protected int getUiType(int deviceHandle) {
		return StubSettings.getUiType(deviceHandle);
	}

	@Implementation
	protected long getPlayTime(int handle, int channelId) {
		return StubPlayback.getPlayTime(handle, channelId);
	}

	@Implementation
	protected String getP2PId(int arg0) {
		return StubDvr.getP2PId(arg0);
	}

	@Implementation
	protected int initP2P(String arg0, int arg1) {
		return StubDvr.initP2P(arg0, arg1);
	}

	@Implementation
	protected void releaseP2P(int arg0) {
		StubDvr.releaseP2P(arg0);
	}

	@Implementation
	protected void playFFSync(int arg0) {
		StubPlayback.playFFSync(arg0);
	}

	@Implementation
	protected int stopPlaySync(boolean arg0) {
		return StubPlayback.stopPlaySync(arg0);
	}

	@Implementation
	protected int startPlaySync() {
		return StubPlayback.startPlaySync();
	}

	@Implementation
	protected int playPauseSync() {
		return StubPlayback.playPauseSync();
	}

	@Implementation
	protected int playResumeSync() {
		return StubPlayback.playResumeSync();
	}

	@Implementation
	protected int playSingleFrameSync() {
		return StubPlayback.playSingleFrameSync();
	}

	@Implementation
	protected long getPlayTimeSync() {
		return StubPlayback.getPlayTimeSync();
	}

	@Implementation
	protected ArrayList getLocalRange() {
		return StubLocalMedia.getLocalRange();
	}

	@Implementation
	protected int localStart(String arg0) {
		return StubLocalMedia.localStart(arg0);
	}

	@Implementation
	protected int localStop() {
		return StubLocalMedia.localStop();
	}

	@Implementation
	protected int localPause() {
		return StubLocalMedia.localPause();
	}

	@Implementation
	protected int localResume() {
		return StubLocalMedia.localResume();
	}

	@Implementation
	protected int localStep() {
		return StubLocalMedia.localStep();
	}

	@Implementation
	protected void localPlayMute(int mute) {
		StubLocalMedia.localPlayMute(mute);
	}

	@Implementation
	protected int localSeek(long arg0) {
		return StubLocalMedia.localSeek(arg0);
	}

	@Implementation
	protected int localPlayFF(int arg0) {
		return StubLocalMedia.localPlayFF(arg0);
	}

	@Implementation
	protected long getLocalTime() {
		return StubLocalMedia.getLocalTime();
	}

	@Implementation
	protected int isAdmin(int deviceHandle) {
		return StubSettings.isAdmin(deviceHandle);
	}

	@Implementation
	protected int resetUserPassword(int deviceHandle, String newPassword) {
		return StubSettings.resetUserPassword(deviceHandle, newPassword);
	}

	@Implementation
	protected int resetIPAndPort(int deviceHandle, String ip, int port) {
		return StubDvr.resetIPAndPort(deviceHandle, ip, port);
	}

	@Implementation
	protected int searchDay(int deviceHandle, int channelId, int arg2, int arg3, int arg4, int arg5, long arg6) {
		return StubPlayback.searchDay(deviceHandle, channelId, arg2, arg3, arg4, arg5, arg6);
	}

	@Implementation
	protected int searchMonth(int deviceHandle, int channelId, int arg2, long arg3) {
		return StubPlayback.searchMonth(deviceHandle, channelId, arg2, arg3);
	}

	@Implementation
	protected int createSyncHandle() {
		return StubPlayback.createSyncHandle();
	}

	@Implementation
	protected void destroySyncHandle() {
		StubPlayback.destroySyncHandle();
	}
}
