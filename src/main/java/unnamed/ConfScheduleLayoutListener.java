/*
 * Global layout listener that applies the schedule for channel position 0 and hour position 0
 * once. It does this on the first layout pass that finds the activity's ready flag false, and sets
 * the flag first.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dallatia.rxcam.activity.ConfScheduleActivity;

public class ConfScheduleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ConfScheduleActivity activity;
	
	public ConfScheduleLayoutListener (ConfScheduleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// Layout callbacks fire repeatedly, so the flag keeps later passes from reapplying the
		// schedule over the user's choices.
		if (!ConfScheduleActivity.isLayoutReady(activity)) {
			ConfScheduleActivity.setLayoutReady(activity, true);
			ConfScheduleActivity.applyScheduleInfo(activity, 0, 0);
		}				
	}
	
}
