/*
 * Wraps one shared MobileAPI object, kept in a public static field, and exposes device login and
 * logout, live view, remote playback, recording, record search, configuration and P2P calls. Most
 * methods forward their arguments and return the native result unchanged. A few add behavior:
 * loginDevice and searchDay reject bad input with -1 before calling through, liveStop and playStop
 * stop audio first, and logoutDevice hands the work to a LogoutThread. The static field is filled
 * by the private constructor and by the three static snapshot helpers. The other instance methods
 * use it without a null check, so getInstance must run before them.
 */
package unnamed;

import com.dallatia.rxcam.MobileAPI;
import com.dallatia.rxcam.network.ChannelParam;
import com.dallatia.rxcam.network.DataReceiverInterface;
import com.dallatia.rxcam.network.DeviceProperty;
import com.dallatia.rxcam.network.UserRightParam;
import com.dallatia.rxcam.viewdata.ConfInfoData;
import com.dallatia.rxcam.viewdata.ConfLiveOsdSetData;
import com.dallatia.rxcam.viewdata.ConfNetworkData;

import java.util.ArrayList;

public class DeviceApi {
    /**
     * Read by every method here, by PtzControlApi's constructor and by LogoutThread, so all of
     * them reach the same MobileAPI object.
     */
    public static MobileAPI api = null;
    private static int initCount = 1;
    private static DeviceApi instance = null;
    /**
     * Holds the first non-null receiver given to setDataUpdater; later arguments do not replace
     * it.
     */
    private DataReceiverInterface dataUpdater = null;

    /**
     * Private, so outside code gets objects only through getInstance; fills the static api field
     * if nothing has set it yet.
     */
    private DeviceApi() {
        if (DeviceApi.api == null) {
            DeviceApi.api = MobileAPI.getInstance();
        }
    }

    /**
     * Checks for null first, so calling it before any instance or snapshot helper has set api does
     * nothing instead of failing.
     */
    public static void destroyAll() {
        if (DeviceApi.api != null) {
            DeviceApi.api.destroyAll();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one DeviceApi and run the api
     * initialisation once.
     */
    public static synchronized DeviceApi getInstance() {
        if (instance == null) {
            instance = new DeviceApi();
        }
        return instance;
    }

    /**
     * The three static snapshot helpers fill api themselves, so they work even when getInstance
     * has not been called.
     */
    public static void releaseSnapshotCapture() {
        if (DeviceApi.api == null) {
            DeviceApi.api = MobileAPI.getInstance();
        }
        DeviceApi.api.releaseSnapshotCapture();
    }

    public static int snapshot(int arg0, int arg1, String arg2, int arg3) {
        if (DeviceApi.api == null) {
            DeviceApi.api = MobileAPI.getInstance();
        }
        return DeviceApi.api.snapshot(arg0, arg1, arg2, arg3);
    }

    public static void snapshotCapture() {
        if (DeviceApi.api == null) {
            DeviceApi.api = MobileAPI.getInstance();
        }
        DeviceApi.api.snapshotCapture();
    }

    /**
     * This and the instance methods that follow dereference api directly and rely on the
     * constructor having set it.
     */
    public int checkDeviceProductName(int arg1) {
        return DeviceApi.api.checkDeviceProductName(arg1);
    }

    public int checkPasswordRight(int arg1, String arg2) {
        return DeviceApi.api.checkPasswordRight(arg1, arg2);
    }

    /**
     * Calls releaseP2P with the fixed arguments 3 and then 4.
     */
    public void deInitP2P() {
        releaseP2P(3);
        releaseP2P(4);
    }

    public byte[] getChannelName(int arg1) {
        return DeviceApi.api.getChannelName(arg1);
    }

    public int getChannelNum(int arg1) {
        return DeviceApi.api.getChannelNum(arg1);
    }

    public ArrayList getConfLiveDataList(int arg1) {
        return DeviceApi.api.getConfLiveDataList(arg1);
    }

    public ConfLiveOsdSetData getConfLiveOsdSetData(int arg1) {
        return DeviceApi.api.getConfLiveOsdSetData(arg1);
    }

    /**
     * Forwards to MobileAPI.getDeviceProperty under a different name and passes the caller's
     * DeviceProperty object through.
     */
    public int getDeviceInfo(int arg1, DeviceProperty arg2) {
        return DeviceApi.api.getDeviceProperty(arg1, arg2);
    }

    public int getDeviceType(int arg1) {
        return DeviceApi.api.getDeviceType(arg1);
    }

    public ConfInfoData getInfoParameter(int arg1) {
        return DeviceApi.api.getInfoParameter(arg1);
    }

    public ArrayList getMainStreamParameter(int arg1) {
        return DeviceApi.api.getMainStreamParameter(arg1);
    }

    public ConfNetworkData getNetworkParameter(int arg1) {
        return DeviceApi.api.getNetworkParameter(arg1);
    }

    public String getP2PId(int i) {
        return api.getP2PId(i);
    }

    public int getParam(int arg1, int arg2, ChannelParam arg3) {
        return DeviceApi.api.getParam(arg1, arg2, arg3);
    }

    public long getPlayTime(int arg1, int arg2) {
        return DeviceApi.api.getPlayTime(arg1, arg2);
    }

    public long getPlayTimeSync() {
        return DeviceApi.api.getPlayTimeSync();
    }

    public ArrayList getScheduleParameter(int arg1) {
        return DeviceApi.api.getScheduleParameter(arg1);
    }

    public ArrayList getSubStreamParameter(int arg1) {
        return DeviceApi.api.getSubStreamParameter(arg1);
    }

    public int getUiType(int arg1) {
        return api.getUiType(arg1);
    }

    public ArrayList getUserParameter(int arg1) {
        return api.getUserParameter(arg1);
    }

    public int getUserRight(int arg1, UserRightParam arg2) {
        return api.getUserRight(arg1, arg2);
    }

    public int init() {
        return api.init();
    }

    public int initInfoParameter(int arg1) {
        return api.initInfoParameter(arg1);
    }

    public int initLiveParameter(int arg1) {
        return api.initLiveParameter(arg1);
    }

    public int initMainStreamParameter(int arg1) {
        return api.initMainStreamParameter(arg1);
    }

    public int initNetworkParameter(int arg1) {
        return api.initNetworkParameter(arg1);
    }

    public int initP2P(String arg1, int arg2) {
        return DeviceApi.api.initP2P(arg1, arg2);
    }

    public int initScheduleParameter(int arg1) {
        return api.initScheduleParameter(arg1);
    }

    public int initSubStreamParameter(int arg1) {
        return api.initSubStreamParameter(arg1);
    }

    public int initUserParameter(int arg1) {
        return api.initUserParameter(arg1);
    }

    public int isAdmin(int arg1) {
        return api.isAdmin(arg1);
    }

    public int liveMute(int arg1, int arg2, int arg3) {
        return api.liveMute(arg1, arg2, arg3);
    }

    public int liveStart(int arg1, int arg2, int arg3, long arg4) {
        return DeviceApi.api.liveStart(arg1, arg2, arg3, arg4);
    }

    public int liveStartRecord(int arg1, int arg2, String arg3) {
        return api.liveStartRecord(arg1, arg2, arg3);
    }

    /**
     * Stops audio before stopping the live stream; the caller receives only the liveStop result.
     */
    public int liveStop(int arg1, int arg2) {
        api.audioStop();
        return api.liveStop(arg1, arg2);
    }

    public int liveStopRecord(int i, int channel) {
        return api.liveStopRecord(i, channel);
    }

    /**
     * Synchronized, so two logins on this instance do not overlap. MobileAPI.login receives
     * timeout before p2ptype, which is the reverse of this method's parameter order, so callers
     * must not rely on the positions matching.
     */
    public synchronized int loginDevice(String ip, String port, String user, String pwd, String logininfo, int p2ptype, int timeout, int p2pHandler, long handler) {
        // The array order ip, port, user, pwd is the order MobileAPI.login receives.
        String[] args = {ip, port, user, pwd};
        // Returns -1 if any of the four strings is null, without contacting the device; for
        // example a null pwd gives -1. Empty strings are not checked and are passed through.
        if (args[0] == null || args[1] == null || args[2] == null || args[3] == null) {
            return -1;
        }
        return api.login(args, timeout, p2ptype, p2pHandler, handler);
    }

    /**
     * Runs the logout on a new thread so the caller is not blocked, and returns 1 at once whatever
     * the logout later does.
     */
    public int logoutDevice(int id) {
        LogoutThread lt = new LogoutThread(this, id);
        lt.start();

        return 1;
    }

    public void opengl2Init() {
        api.opengl2Init();
    }

    public void playFF(int arg1, int arg2, int arg3) {
        api.playFF(arg1, arg2, arg3);
    }

    public void playFFSync(int arg1) {
        api.playFFSync(arg1);
    }

    public void playMute(int arg1, int arg2, int arg3) {
        api.playMute(arg1, arg2, arg3);
    }

    public int playPause(int arg1, int arg2) {
        return api.playPause(arg1, arg2);
    }

    public int playPauseSync() {
        return api.playPauseSync();
    }

    public int playRecordStart(int arg1, int arg2, String arg3) {
        return api.playRecordStart(arg1, arg2, arg3);
    }

    public int playRecordStop(int arg1, int arg2) {
        return api.playRecordStop(arg1, arg2);
    }

    public int playReplayRecord(int arg1, int arg2) {
        return api.playReplayRecord(arg1, arg2);
    }

    public int playResume(int arg1, int arg2) {
        return api.playResume(arg1, arg2);
    }

    public int playResumeSync() {
        return api.playResumeSync();
    }

    public int playSeek(int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, boolean arg12) {
        return api.playSeek(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12);
    }

    public int playSingleFrame(int arg1, int arg2) {
        return api.playSingleFrame(arg1, arg2);
    }

    public int playSingleFrameSync() {
        return api.playSingleFrameSync();
    }

    public int playStart(int arg1, int arg2, int arg3, int arg4, int arg5,
                         int arg6, int arg7, int arg8, int arg9, int arg10,
                         int arg11, boolean arg12, long arg13) {
        return api.playStart(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13);
    }

    /**
     * Like liveStop, stops audio first and returns only the playStop result.
     */
    public int playStop(int arg1, int arg2, boolean arg3) {
        api.audioStop();
        return api.playStop(arg1, arg2, arg3);
    }

    public void releaseP2P(int i) {
        api.releaseP2P(i);
    }

    public int render(int arg1, int arg2) {
        return api.render(arg1, arg2);
    }

    public int resetIPAndPort(int arg1, String arg2, int arg3) {
        return api.resetIPAndPort(arg1, arg2, arg3);
    }

    public int resetUserPassword(int arg1, String arg2) {
        return api.resetUserPassword(arg1, arg2);
    }

    /**
     * Rejects handle values of 0 or below and negative channelId values with -1; for example
     * handle 0 or channelId -1 gives -1 without a native call. The stream type and date fields are
     * not checked.
     */
    public int searchDay(int handle, int channelId, int StreamType, int year, int month, int day, long specialm) {
        if (handle <= 0 || channelId < 0) {
            return -1;
        }
        return api.searchDay(handle, channelId, StreamType, year, month, day, specialm);
    }

    public ArrayList searchDayDetail(int userId, int channelId) {
        return api.searchDayDetail(userId, channelId);
    }

    public int searchMonth(int arg1, int arg2, int arg3, long arg4) {
        return api.searchMonth(arg1, arg2, arg3, arg4);
    }

    public void sendVideoCount(int arg1, int arg2) {
        api.sendVideoCount(arg1, arg2);
    }

    /**
     * If a receiver is already stored, the argument is ignored and the stored one is registered
     * again. If none is stored and null is passed, a message goes to stderr and nothing is
     * registered.
     */
    public void setDataUpdater(DataReceiverInterface data_updater) {
        if (this.dataUpdater == null) {
            this.dataUpdater = data_updater;

        }
        if (this.dataUpdater != null)
            api.setDataUpdater(this.dataUpdater);
        else
            System.err.println("DataReceiverInterface is null");
    }

    public void setFocusedView(int i, int arg3) {
        api.setFocusedView(i, arg3);
    }

    public int setLiveParameter(int arg1, ArrayList arg2, ConfLiveOsdSetData arg3) {
        return api.setLiveParameter(arg1, arg2, arg3);
    }

    public int setMainStreamParameter(int arg1, ArrayList arg2) {
        return api.setMainStreamParameter(arg1, arg2);
    }

    /**
     * Maps true to 0 and false to 1 before passing the mode on; api is static, so this.api reaches
     * the same shared field.
     */
    public void setMediaMode(boolean paramBoolean) {
        int j = 1;
        if (paramBoolean) j = 0;
        int i = j;
        this.api.setNativeMediaMode(i);
    }

    public int setNetworkParameter(int arg1, ConfNetworkData arg2) {
        return api.setNetworkParameter(arg1, arg2);
    }

    public int setParam(int arg1, int arg2, ChannelParam arg3) {
        return api.setParam(arg1, arg2, arg3);
    }

    public int setScheduleParameter(int arg1, ArrayList arg2) {
        return api.setScheduleParameter(arg1, arg2);
    }

    public int setSubStreamParameter(int arg1, ArrayList arg2) {
        return api.setSubStreamParameter(arg1, arg2);
    }

    public int setUserParameter(int arg1, ArrayList arg2) {
        return api.setUserParameter(arg1, arg2);
    }

    public int startPlaySync() {
        return api.startPlaySync();
    }

    public int stopPlaySync(boolean arg1) {
        return api.stopPlaySync(arg1);
    }

}
