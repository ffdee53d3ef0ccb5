/*
 * Timer task that posts message 608 to the device manager's UI handler, so the change-state call
 * runs on the main thread. Nothing is posted while that handler is null.
 */
package unnamed;

import com.dallatia.rxcam.activity.DeviceManagerActivity;

import java.util.TimerTask;

public class RefreshTimerTask extends TimerTask {
	final DeviceManagerActivity activity;

	public RefreshTimerTask(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (DeviceManagerActivity.getUiHandler(activity) != null) {
			DeviceManagerActivity.getUiHandler(activity).sendEmptyMessage(608);
		}
	}

}
