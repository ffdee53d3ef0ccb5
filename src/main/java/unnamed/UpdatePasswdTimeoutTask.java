/*
 * Timer job that posts message 303 to UpdatePasswdActivity's handler when one exists, so the
 * pending notice gets hidden even without a reply.
 */
package unnamed;

import com.dallatia.rxcam.activity.UpdatePasswdActivity;

import java.util.TimerTask;

public class UpdatePasswdTimeoutTask extends TimerTask {
	final UpdatePasswdActivity activity;

	public UpdatePasswdTimeoutTask(UpdatePasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (UpdatePasswdActivity.getHandler(activity) != null) {
			UpdatePasswdActivity.getHandler(activity).sendEmptyMessage(303);
		}
	}
}
