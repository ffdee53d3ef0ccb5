/*
 * Timer job that runs AppUtils.startInit with the application context on the timer's thread, then
 * posts message 100 so StartupHandler moves on to MainActivity.
 */
package unnamed;

import com.dallatia.rxcam.activity.StartupActivity;

import java.util.TimerTask;

public class StartupInitTask extends TimerTask {
	final StartupActivity activity;

	public StartupInitTask(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppUtils.startInit(activity.getApplicationContext());
		if (StartupActivity.getHandler(activity) != null) {
			StartupActivity.getHandler(activity).sendEmptyMessage(100);
		}
	}
}
