/*
 * Routes clicks from the schedule buttons of a ConfScheduleActivity by view id. The two copy
 * buttons call triggerCopyWeek and triggerCopyChannels, cancel calls triggerRefreshView and save
 * calls triggerSave.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.view.View;

import com.dallatia.rxcam.activity.ConfScheduleActivity;

public class ConfScheduleClickListener implements View.OnClickListener {

	final ConfScheduleActivity activity;
	
	public ConfScheduleClickListener (ConfScheduleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {

    	// Each id is tested in turn, and a view matching none of the four ids is ignored.
    	if (v.getId() == R.id.conf_schedule_to_week) {
    		ConfScheduleActivity.triggerCopyWeek(activity);
    	} else if (v.getId() == R.id.conf_schedule_to_channels) {
    		ConfScheduleActivity.triggerCopyChannels(activity);
    	} else if (v.getId() == R.id.conf_schedule_cancel_button) {
    		ConfScheduleActivity.triggerRefreshView(activity);
    	} else if (v.getId() == R.id.conf_schedule_save_button) {
    		ConfScheduleActivity.triggerSave(activity);
    	}
    }
	
}
