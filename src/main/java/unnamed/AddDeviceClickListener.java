/*
 * Click handler that opens the device-add screen from the device manager screen. The intent
 * carries no "devicename" extra, unlike a row tap, so the add screen starts without a chosen
 * device.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dallatia.rxcam.activity.DeviceAddActivity;
import com.dallatia.rxcam.activity.DeviceManagerActivity;

public class AddDeviceClickListener implements
		android.view.View.OnClickListener {
	final DeviceManagerActivity activity;

	public AddDeviceClickListener(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DeviceAddActivity.class);
		activity.startActivity(intent);
	}

}
