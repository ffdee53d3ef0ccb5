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
	 * Finishes the context it is delivered to, which must be an Activity or the cast throws. The
	 * stored field is not used.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		((Activity) context).finish();
	}

}
