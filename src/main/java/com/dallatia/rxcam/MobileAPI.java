/*
 * Single entry point to the native client libraries: class loading first pulls in the native
 * libraries, then one lazily created instance exposes the native device, live view, playback,
 * recording, configuration and P2P calls. Results flow back through static methods. update and
 * requestRender hand events to whichever DataReceiverInterface was last set, while initAudio and
 * write drive one shared AudioPlayer. Both targets live in static fields, so these static methods
 * work without an instance. They only reach a receiver once setDataUpdater and the constructor
 * have run.
 */
package com.dallatia.rxcam;

import android.util.Log;

import com.dallatia.rxcam.network.ChannelParam;
import com.dallatia.rxcam.network.DataReceiverInterface;
import com.dallatia.rxcam.network.DeviceProperty;
import com.dallatia.rxcam.network.UserRightParam;
import com.dallatia.rxcam.viewdata.ConfInfoData;
import com.dallatia.rxcam.viewdata.ConfLiveOsdSetData;
import com.dallatia.rxcam.viewdata.ConfNetworkData;

import java.util.ArrayList;

import unnamed.AppPaths;
import unnamed.AudioPlayer;

public class MobileAPI {
    
    private static final String TAG = MobileAPI.class.getSimpleName();
	
	static {
		// Only one ffmpeg build is loaded. Either the packaged one is loaded by name, or the file
		// at AppPaths.ffmpegPath is loaded, which System.load needs as an absolute path.
		if (AppPaths.enabled) {
			try {
				System.loadLibrary("ffmpeg");
			} catch (UnsatisfiedLinkError e) {
				Log.i(TAG, "can't load ffmpeg library");
			}
        } else {
            try {
                System.load(AppPaths.ffmpegPath);
            } catch (UnsatisfiedLinkError e) {
                Log.i(TAG, "can't load disabled neon ffmpeg library");
            }
        }
		// Each remaining library is loaded in its own try, so one missing library does not stop
		// the others. A failure is only logged, and any native method left without a loaded
		// implementation throws UnsatisfiedLinkError when it is first called.
		try {
			System.loadLibrary("t2u");
		} catch (UnsatisfiedLinkError e) {
			Log.i(TAG, "can't load t2u library");
		}
		try {
			System.loadLibrary("P2PTunnelAPIs");
		} catch (UnsatisfiedLinkError e) {
			Log.i(TAG, "can't load P2PTunnelAPIs library");
		}
		try {
			System.loadLibrary("RSIOSNet");
		} catch (UnsatisfiedLinkError e) {
			Log.i(TAG, "can't load RSIOSNet library");
		}
	}

    /**
     * Static so the static update and requestRender methods can reach it; it holds only the last
     * updater set, and null means events are dropped.
     */
    private static DataReceiverInterface dataUpdater = null;
    private static MobileAPI mobileApi = null;
    /**
     * Created at most once, by the first constructor call, and shared by every static audio
     * method; until then initAudio and write silently do nothing.
     */
    private static AudioPlayer audioPlayer = null;

    /**
     * Private so instances come only from getInstance; the null check keeps an existing
     * AudioPlayer rather than replacing it.
     */
    private MobileAPI() {

        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
        }
    }
    
    /**
     * Synchronized so two threads calling this together cannot both see null and build two
     * instances; later calls return the same object.
     */
    public static synchronized MobileAPI getInstance() {
        if (mobileApi == null) {
            mobileApi = new MobileAPI();
        }
        return mobileApi;
    }
    
    /**
     * Stops audio before the native teardown. Neither mobileApi nor audioPlayer is reset here, so
     * a later getInstance returns this same instance with the same AudioPlayer.
     */
    public void destroyAll() {
        audioDestroy();
        destroy();
    }
    
    /**
     * Replaces any earlier updater; passing null turns off forwarding for both update and
     * requestRender.
     */
    public void setDataUpdater(DataReceiverInterface updater) {
        dataUpdater = updater;
    }
    
    /**
     * Static, so it is called without an instance; all six values go to the updater unchanged, or
     * are ignored when none is set.
     */
    public static void update(int arg0, int arg1, int arg2, int arg3, int arg4, long arg5) {
        if (dataUpdater != null) {
            dataUpdater.update(arg0, arg1, arg2, arg3, arg4, arg5);
        }
    }
    
    /**
     * Forwards to viewUpdate, not update, on the same updater, with the same null check.
     */
    public static void requestRender(int arg0, int arg1, long arg2) {
        if (dataUpdater != null) {
            dataUpdater.viewUpdate(arg0, arg1, arg2);
        }
    }

    /**
     * Does nothing if no MobileAPI has been constructed yet, because audioPlayer is still null
     * then.
     */
    public static void initAudio(int arg1, int arg2, int arg3) {
        if (audioPlayer != null) {
            audioPlayer.init(arg1, arg2, arg3);
        }
    }

    /**
     * Only the byte array reaches the player; as with initAudio, data written before construction
     * is dropped.
     */
    public static void write(byte[] arg1, long arg2) {
        if (audioPlayer != null) {
            audioPlayer.write(arg1);
        }
    }

    public void audioDestroy() {
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
    }

    public void audioStop() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }
    
    /**
     * Private, so it is reached only through destroyAll, which always runs audioDestroy first.
     */
    private native void destroy();
    
    public native void opengl2Init();
    
    public native int init();
    
    public native void setNativeMediaMode(int mode);
    
    public native int login( String[] arg0, int arg1, int arg2, int arg3, long arg4);
    
    public native int loginOut(int deviceHandle);
    
    public native int liveStart(int deviceHandle, int channelId, int streamType, long arg3);

    public native int liveStop(int deviceHandle, int channel);

    public native int render(int deviceHandle, int channel);
    
    public native void setFocusedView(int arg0, int arg1);
    
    public native void sendVideoCount(int arg0, int arg1);

    public native int liveStartRecord(int deviceHandle, int channelId, String recordPath);
    
    public native int liveStopRecord(int deviceHandle, int channelId);
    
    public native int ptzControl(int deviceHandle, int channelId, int command, int arg2, int arg3, int arg4);
    
    public native int checkPasswordRight(int deviceHandle, String password);
    
    public native int getDeviceType(int deviceHandle);
    
    public native int getChannelNum(int deviceHandle);
    
    /**
     * Takes only a channel id, with no device handle, and returns raw bytes rather than a String.
     */
    public native byte[] getChannelName(int channelId);
    
    
    public native int initSubStreamParameter(int deviceHandle); //注意: 以下n个param系列接口三部分，1.init,2.get, 3.set
    public native int initMainStreamParameter(int deviceHandle);
    public native int initLiveParameter(int arg0);
    public native int initInfoParameter(int arg0);
    public native int initNetworkParameter(int arg0);
    public native int initScheduleParameter(int arg0);
    public native int initUserParameter(int arg0);
    public native ArrayList getSubStreamParameter(int arg0);
    public native ArrayList getMainStreamParameter(int arg0);
    public native ConfLiveOsdSetData getConfLiveOsdSetData(int arg0);
    public native ConfInfoData getInfoParameter(int arg0);
    public native ConfNetworkData getNetworkParameter(int arg0);
    public native ArrayList getScheduleParameter(int arg0);
    public native ArrayList getUserParameter(int arg0);
    public native ArrayList getConfLiveDataList(int arg0);
    public native int setLiveParameter(int arg0, ArrayList arg1, ConfLiveOsdSetData arg2);
    public native int setSubStreamParameter(int arg0, ArrayList arg1);
    public native int setMainStreamParameter(int arg0, ArrayList arg1);
    public native int setNetworkParameter(int arg0, ConfNetworkData arg1);
    public native int setScheduleParameter(int arg0, ArrayList arg1);
    public native int setUserParameter(int arg0, ArrayList arg1);
    /**
     * These three take a caller-supplied object along with the handle instead of returning a new
     * one, unlike the get*Parameter calls above.
     */
    public native int getParam(int deviceHandle, int channelId, ChannelParam channelParam);
    public native int setParam(int deviceHandle, int channelId, ChannelParam channelParam);
    public native int getDeviceProperty(int deviceHadnle, DeviceProperty deviceProperty);
    
    public native int playStart(int deviceHandle, int channelId, int streamType, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, boolean arg11, long window);
    public native int playStop(int deviceHandle, int channelId, boolean arg2);
    
    public native int playPause(int deviceHandle, int channelId);
    public native int playResume(int deviceHandle, int channelId);
    public native int playSeek(int deviceHandle, int channelId, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, boolean arg11);
    public native void playFF(int deviceHandle, int arg1, int channelId);
    public native void playMute(int deviceHandle, int channelId, int mute);

    public native int playRecordStart(int deviceHandle, int channelId, String recordPath);
    public native int playRecordStop(int deviceHandle, int channelId);
    public native int playReplayRecord(int deviceHandle, int channelId);
    
    public native int playSingleFrame(int deviceHandle, int channelId);
    
    public native int checkDeviceProductName(int i);
    
    public native ArrayList searchDayDetail(int arg0, int arg1);
    
    public native int liveMute(int deviceHandle, int channelId, int mute);
    
    public native int getUserRight(int deviceHandle, UserRightParam userRightParam);  //检查一些权限
    
    public native void snapshotCapture();
    public native int  snapshot(int deviceHandle, int channelId, String arg2, int arg3);
    public native void releaseSnapshotCapture();
    
    public native int getUiType(int deviceHandle);  //获取UI的类型
    
    public native long getPlayTime(int handle, int channelId);
    
    public native String getP2PId(int arg0);
    
    public native int initP2P(String arg0, int arg1);
    public native void releaseP2P(int arg0);

    /**
     * Unlike playPause, playResume and the other per-channel calls, the Sync variants take no
     * device handle or channel id.
     */
    public native void playFFSync(int arg0);
    public native int stopPlaySync(boolean arg0);
    public native int startPlaySync();
    public native int playPauseSync();
    public native int playResumeSync();
    public native int playSingleFrameSync();
    public native long getPlayTimeSync(); 
    
    /**
     * The local* playback calls also take no device handle; localStart is given only a String.
     */
    public native ArrayList getLocalRange();
    public native int localStart(String arg0);
    public native int localStop();
    public native int localPause();
    public native int localResume();
    public native int localStep();
    public native void localPlayMute(int mute);
    public native int localSeek(long arg0);
    public native int localPlayFF(int arg0);
    
    public native long getLocalTime();
    
    public native int isAdmin(int deviceHandle);
    
    public native int resetUserPassword(int deviceHandle, String newPassword);
    public native int resetIPAndPort(int deviceHandle, String ip, int port);
    
    public native int searchDay(int deviceHandle, int channelId, int arg2, int arg3, int arg4, int arg5, long arg6);
    public native int searchMonth(int deviceHandle, int channelId, int arg2, long arg3);
    
    public native int createSyncHandle();
    public native void destroySyncHandle();
    
}
