/*
 * Click handler that closes the alarm manager screen it was built with, by calling finish on it
 * for any click.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.AlarmManagerActivity;

public class AlarmManagerFinishListener implements View.OnClickListener{
	
	final AlarmManagerActivity activity;
	
	public AlarmManagerFinishListener(AlarmManagerActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
