/*
 * Handler that reacts to message code 1103 by initialising the main stream data of a
 * ConfMainStreamActivity held through a weak reference. It shows a short failure toast when
 * invokeInitConfMainStreamData returns 0. Other codes, and messages arriving after the activity
 * has been collected, are ignored.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallatia.rxcam.activity.ConfMainStreamActivity;

import java.lang.ref.WeakReference;

public class ConfMainStreamHandler extends Handler {

	WeakReference activityRef;

	public ConfMainStreamHandler (ConfMainStreamActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		ConfMainStreamActivity activity = (ConfMainStreamActivity)activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 1103:
				// Only a return of 0 is treated as failure.
				if (ConfMainStreamActivity.invokeInitConfMainStreamData(activity) == 0) {
					Toast.makeText(activity, R.string.tips_load_conf_mainstream_failed, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
}
