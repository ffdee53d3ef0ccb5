package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.DeviceManagerActivity;

public class CancelSelectClickListener implements
		android.view.View.OnClickListener {
	final DeviceManagerActivity activity;

	public CancelSelectClickListener(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Edit mode is cleared before the refresh so the rows redraw with arrows instead of
		// checkboxes.
		DeviceManagerActivity.setEditMode(activity, false);
		if (DeviceManagerActivity.getEditLayout(activity).isShown()) {
			DeviceManagerActivity.getEditLayout(activity).setVisibility(View.GONE);
		}
		DeviceManagerActivity.refreshDeviceList(activity);
	}

}
