/*
 * Click listener that finishes the ConfScheduleActivity it was built with, which closes that
 * screen on any click.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfScheduleActivity;

public class ConfScheduleCloseClickListener implements View.OnClickListener {

	final ConfScheduleActivity activity;
	
	public ConfScheduleCloseClickListener (ConfScheduleActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	activity.finish();
    }
	
}
