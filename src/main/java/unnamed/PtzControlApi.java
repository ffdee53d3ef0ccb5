/*
 * Turns named PTZ actions into MobileAPI.ptzControl calls. Each direction and lens method sends
 * its two leading ints, the command code, a 0, and its two trailing ints. The MobileAPI reference
 * is copied from DeviceApi.api when the object is built, so DeviceApi must be initialised first.
 */
package unnamed;

import com.dallatia.rxcam.MobileAPI;

public class PtzControlApi {
	private MobileAPI api = null;

	/**
	 * Copies the static reference once; a later change to DeviceApi.api is not seen by this
	 * object.
	 */
	public PtzControlApi(DeviceApi deviceApi) {
		this.api = DeviceApi.api;
	}

	public void cameraFocusFar(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_CAM_FOCUS_FAR.getValue(), 0, arg4,
				arg5);
	}

	public void cameraFocusNear(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_CAM_FOCUS_NEAR.getValue(), 0, arg4,
				arg5);
	}

	public void cameraIrisClose(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_CAM_IRIS_CLOSE.getValue(), 0, arg4,
				arg5);
	}

	public void cameraIrisOpen(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_CAM_IRIS_OPEN.getValue(), 0, arg4,
				arg5);
	}

	public void cameraZoomin(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_CAM_ZOOM_IN.getValue(), 0, arg4,
				arg5);
	}

	public void cameraZoomout(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_CAM_ZOOM_OUT.getValue(), 0, arg4,
				arg5);
	}

	public void directionAutoScan(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_AUTOSCAN.getValue(), 0, arg4, arg5);
	}

	public void directionDown(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_DIR_DOWN.getValue(), 0, arg4, arg5);
	}

	public void directionLeft(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_DIR_LEFT.getValue(), 0, arg4, arg5);
	}

	public void directionLeftDown(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_DIR_DOWN_LEFT.getValue(), 0, arg4,
				arg5);
	}

	public void directionLeftUp(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_DIR_UP_LEFT.getValue(), 0, arg4,
				arg5);
	}

	public void directionRight(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_DIR_RIGHT.getValue(), 0, arg4,
				arg5);
	}

	public void directionRightDown(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_DIR_DOWN_RIGHT.getValue(), 0, arg4,
				arg5);
	}

	public void directionRightUp(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_DIR_UP_RIGHT.getValue(), 0, arg4,
				arg5);
	}

	public void directionUp(int arg2, int arg3, int arg4, int arg5) {
		this.api.ptzControl(arg2, arg3, PtzCommand.PTZ_CMD_DIR_UP.getValue(), 0, arg4, arg5);
	}

	/**
	 * Acts only when arg4 is non-null and arg5 is between 1 and 255; for example arg5 of 0 or 256
	 * does nothing. An exact, case-sensitive "SET" sends PRESET_SET, and any other string sends
	 * PRESET_GOTO. Both pass arg5 as the fourth argument and a fixed 100 as the fifth.
	 */
	public void presetPoint(int arg2, int arg3, String arg4, int arg5, int arg6) {
		if (arg4 != null && arg5 > 0 && arg5 < 256) {
			if (arg4.equals("SET")) {
				this.api.ptzControl(arg2, arg3,
						PtzCommand.PTZ_CMD_PRESET_SET.getValue(), arg5, 100, arg6);
			} else {
				this.api.ptzControl(arg2, arg3,
						PtzCommand.PTZ_CMD_PRESET_GOTO.getValue(), arg5, 100, arg6);
			}
		} 
	}
}
