/*
 * Broadcast receiver tied to one device manager screen, which it finishes on any intent without
 * checking the action. The intent filter used at registration therefore decides which broadcasts
 * close the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallatia.rxcam.activity.DeviceManagerActivity;

public class FinishReceiver extends BroadcastReceiver {
	final DeviceManagerActivity activity;

	public FinishReceiver(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Finishes the device manager screen that registered it.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
