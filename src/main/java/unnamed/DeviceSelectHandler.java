/*
 * Message handler for ConfSelDeviceActivity that holds the activity through a WeakReference, so
 * the handler does not keep it alive; messages that arrive after it is collected are dropped, and
 * message 608 calls the activity's triggerChangeState.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.ConfSelDeviceActivity;

import java.lang.ref.WeakReference;

public class DeviceSelectHandler extends Handler{
	
	WeakReference activityRef;
	
	public DeviceSelectHandler(ConfSelDeviceActivity activity){
		activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		
		ConfSelDeviceActivity activity = (ConfSelDeviceActivity)activityRef.get();
		if(activity == null)
		     return;
		
		switch (msg.what) {
		case 608:
			ConfSelDeviceActivity.triggerChangeState(activity);
			break;
		default:
			break;
		}
	}
}
