/*
 * Row-click handler for the device list. Outside deleting mode it saves the tapped device's name
 * as the last device name and opens the device-add screen with that name in the "devicename"
 * extra. In deleting mode a row tap does nothing, and the checkboxes shown in that mode handle
 * selection.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.DeviceAddActivity;
import com.dallatia.rxcam.activity.DeviceManagerActivity;

public class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceManagerActivity activity;

	public DeviceItemClickListener(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		if (!DeviceManagerActivity.isDeleting(activity)) {
			DeviceManagerActivity.setLastDevName(activity, (String) DeviceManagerActivity
					.getDeviceNames(activity).get(arg2));
			bundle.putString("devicename", DeviceManagerActivity.getLastDevName(activity));
			intent.putExtras(bundle);
			intent.setClass(activity, DeviceAddActivity.class);
			activity.startActivity(intent);
		}
	}
}
