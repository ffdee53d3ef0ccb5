/*
 * Stand-in for the DVR SDK: a DVR's settings (remote configuration) and user accounts. Called by ShadowMobileAPI; answers through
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

public class StubSettings {

	public static int checkPasswordRight(int deviceHandle, String password) {
		return -1;
	}

	public static byte[] getChannelName(int channelId) {
		return null;
	}

	public static int initSubStreamParameter(int deviceHandle) {
		return -1;
	}

	public static int initMainStreamParameter(int deviceHandle) {
		return -1;
	}

	public static int initLiveParameter(int arg0) {
		return -1;
	}

	public static int initInfoParameter(int arg0) {
		return -1;
	}

	public static int initNetworkParameter(int arg0) {
		return -1;
	}

	public static int initScheduleParameter(int arg0) {
		return -1;
	}

	public static int initUserParameter(int arg0) {
		return -1;
	}

	public static ArrayList getSubStreamParameter(int arg0) {
		return null;
	}

	public static ArrayList getMainStreamParameter(int arg0) {
		return null;
	}

	public static ConfLiveOsdSetData getConfLiveOsdSetData(int arg0) {
		return null;
	}

	public static ConfInfoData getInfoParameter(int arg0) {
		return null;
	}

	public static ConfNetworkData getNetworkParameter(int arg0) {
		return null;
	}

	public static ArrayList getScheduleParameter(int arg0) {
		return null;
	}

	public static ArrayList getUserParameter(int arg0) {
		return null;
	}

	public static ArrayList getConfLiveDataList(int arg0) {
		return null;
	}

	public static int setLiveParameter(int arg0, ArrayList arg1, ConfLiveOsdSetData arg2) {
		return -1;
	}

	public static int setSubStreamParameter(int arg0, ArrayList arg1) {
		return -1;
	}

	public static int setMainStreamParameter(int arg0, ArrayList arg1) {
		return -1;
	}

	public static int setNetworkParameter(int arg0, ConfNetworkData arg1) {
		return -1;
	}

	public static int setScheduleParameter(int arg0, ArrayList arg1) {
		return -1;
	}

	public static int setUserParameter(int arg0, ArrayList arg1) {
		return -1;
	}

	public static int getParam(int deviceHandle, int channelId, ChannelParam channelParam) {
		return -1;
	}

	public static int setParam(int deviceHandle, int channelId, ChannelParam channelParam) {
		return -1;
	}

	public static int getDeviceProperty(int deviceHadnle, DeviceProperty deviceProperty) {
		return -1;
	}

	public static int checkDeviceProductName(int i) {
		return -1;
	}

	public static int getUiType(int deviceHandle) {
		return -1;
	}

	public static int isAdmin(int deviceHandle) {
		return -1;
	}

	public static int resetUserPassword(int deviceHandle, String newPassword) {
		return -1;
	}
}
