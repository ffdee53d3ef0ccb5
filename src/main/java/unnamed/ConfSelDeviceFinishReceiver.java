/*
 * Broadcast receiver that finishes the activity passed to it as the receiving Context for any
 * intent, without reading the intent's action or extras.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallatia.rxcam.activity.ConfSelDeviceActivity;

public class ConfSelDeviceFinishReceiver extends BroadcastReceiver {
	
	final ConfSelDeviceActivity activity;
	
	public ConfSelDeviceFinishReceiver (ConfSelDeviceActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The cast needs the receiver to have been registered with an Activity context; any other
	 * context throws ClassCastException.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		((Activity)context).finish();
    }
	
}
