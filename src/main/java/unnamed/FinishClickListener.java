/*
 * Click handler that finishes the device manager screen it was built with, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.DeviceManagerActivity;

public class FinishClickListener implements android.view.View.OnClickListener {
	final DeviceManagerActivity activity;

	public FinishClickListener(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
