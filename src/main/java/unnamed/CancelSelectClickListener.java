/*
 * Click handler that leaves the device manager's deleting mode. It clears the deleting flag and
 * hides the bottom layout if it is showing.
 */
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
		DeviceManagerActivity.setDeleting(activity, false);
		if (DeviceManagerActivity.getBottomLayout(activity).isShown()) {
			DeviceManagerActivity.getBottomLayout(activity).setVisibility(View.GONE);
		}
		// The change-state step runs last, so it sees the deleting flag already cleared.
		DeviceManagerActivity.callChangeState(activity);
	}

}
