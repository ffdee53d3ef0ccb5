/*
 * Click handler that passes the "ALL" mode to the device manager's delete call, and only after
 * that calls its change-state step.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.DeviceManagerActivity;

public class AllSelectClickListener implements
		android.view.View.OnClickListener {
    final DeviceManagerActivity activity;

	public AllSelectClickListener(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DeviceManagerActivity.callDelDevice(activity, "ALL");
		DeviceManagerActivity.callChangeState(activity);
	}

}
