/*
 * Timer job that posts 303 to the activity's handler, which hides the notice and continues only
 * after success; nothing is posted while the handler is null.
 */
package unnamed;

import com.dallatia.rxcam.activity.UpdatePasswdActivity;

import java.util.TimerTask;

public class UpdatePasswdRetryTask extends TimerTask {
	final UpdatePasswdActivity activity;

	public UpdatePasswdRetryTask(UpdatePasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (UpdatePasswdActivity.getHandler(activity) != null) {
			UpdatePasswdActivity.getHandler(activity).sendEmptyMessage(303);
		}
	}
}
