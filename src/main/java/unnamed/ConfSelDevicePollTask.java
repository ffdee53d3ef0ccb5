/*
 * Timer task that posts an empty message with code 608 to the ConfSelDeviceActivity's handler on
 * each run, when a handler exists, so the follow-up work runs on that handler's thread.
 */
package unnamed;

import com.dallatia.rxcam.activity.ConfSelDeviceActivity;

import java.util.TimerTask;

public class ConfSelDevicePollTask extends TimerTask {

	final ConfSelDeviceActivity activity;
	
	public ConfSelDevicePollTask (ConfSelDeviceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run () {
		if (ConfSelDeviceActivity.getHandler(activity) != null) {
			ConfSelDeviceActivity.getHandler(activity).sendEmptyMessage(608);
		}
		
	}
	
}
