/*
 * Handler that reacts to message code 1107 by initialising the schedule data of a
 * ConfScheduleActivity held through a weak reference. It shows a short failure toast when
 * triggerInitScheduleData returns 0. Other codes, and late messages after the activity has been
 * collected, are ignored.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallatia.rxcam.activity.ConfScheduleActivity;

import java.lang.ref.WeakReference;

public class ConfScheduleHandler extends Handler {

	WeakReference activityRef;

	public ConfScheduleHandler (ConfScheduleActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		ConfScheduleActivity activity = (ConfScheduleActivity)activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 1107:
				// Only a return of 0 counts as failure.
				if (ConfScheduleActivity.triggerInitScheduleData(activity) == 0) {
					Toast.makeText(activity, R.string.tips_init_conf_schedule_failed, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
	
}
