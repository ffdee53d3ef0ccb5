/*
 * Handler that reacts to message code 1101 by loading the configuration info of a ConfInfoActivity
 * held through a weak reference. It shows a short failure toast when loadConfInfo returns 0. Other
 * codes, and messages that arrive after the activity has been collected, are ignored.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallatia.rxcam.activity.ConfInfoActivity;

import java.lang.ref.WeakReference;

public class ConfInfoHandler extends Handler {

	WeakReference activityRef;

	public ConfInfoHandler (ConfInfoActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		ConfInfoActivity activity = (ConfInfoActivity)activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 1101:
				// Only a return of 0 counts as failure; any other value is treated as success and
				// shows nothing.
				if (ConfInfoActivity.loadConfInfo(activity) == 0) {
					Toast.makeText(activity, R.string.tips_load_conf_info_failed, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
	
}
