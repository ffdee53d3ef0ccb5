/*
 * Handler that reacts to message code 1102 by initialising the live data of a ConfLiveActivity
 * held through a weak reference. It shows a short failure toast when invokeInitConfLiveData
 * returns 0. All other codes, and late messages after the activity is gone, are dropped.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallatia.rxcam.activity.ConfLiveActivity;

import java.lang.ref.WeakReference;

public class ConfLiveHandler extends Handler {

	WeakReference activityRef;

	public ConfLiveHandler (ConfLiveActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		ConfLiveActivity activity = (ConfLiveActivity)activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 1102:
				// A result of 0 means failure; any other value passes silently.
				if (ConfLiveActivity.invokeInitConfLiveData(activity) == 0) {
					Toast.makeText(activity, R.string.tips_load_conf_live_failed, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
	
}
