/*
 * Timer task that posts an empty message with code 900 to the AlarmManagerActivity's handler on
 * each run, so the follow-up work runs on that handler's thread rather than the timer thread.
 */
package unnamed;

import com.dallatia.rxcam.activity.AlarmManagerActivity;

import java.util.TimerTask;

public class AlarmManagerPollTask extends TimerTask {

	final AlarmManagerActivity activity;
	
	public AlarmManagerPollTask (AlarmManagerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run () {
		// No message is sent while the handler getter returns null.
		if (AlarmManagerActivity.getHandler(activity) != null) {
			AlarmManagerActivity.getHandler(activity).sendEmptyMessage(900);
		}
		
	}
	
}
