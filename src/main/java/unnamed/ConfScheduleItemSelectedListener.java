/*
 * Handles both the channel spinner and the hour spinner of a ConfScheduleActivity, telling them
 * apart by the parent's view id. It shows the schedule for the chosen channel and hour through
 * applyScheduleInfo.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.ConfScheduleActivity;

public class ConfScheduleItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final ConfScheduleActivity activity;
	
	public ConfScheduleItemSelectedListener (ConfScheduleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
    	if (parent.getId() == R.id.conf_schedule_channel_spinner) {
    		// Choosing a channel resets the hour spinner to its first entry and applies hour
    		// position 0; for example, choosing channel position 3 calls applyScheduleInfo with 3
    		// and 0.
    		int hourPos = 0;
    		ConfScheduleActivity.getHourSpinner(activity).setSelection(hourPos);
    		
    		ConfScheduleActivity.applyScheduleInfo(activity, position, hourPos);
    	} else if (parent.getId() == R.id.conf_schedule_hour_spinner) {
    		// Choosing an hour keeps the currently selected channel; for example, hour position 5
    		// with channel position 1 selected gives applyScheduleInfo with 1 and 5.
    		ConfScheduleActivity.applyScheduleInfo(activity, ConfScheduleActivity.getChannelSpinner(activity).getSelectedItemPosition(), position);
    	}
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
	
}
