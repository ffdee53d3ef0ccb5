/*
 * Main-thread end of the password update: 301 and 302 store success or failure in a static flag
 * and show the matching notice. Message 303, posted by the retry and timeout jobs, hides the
 * notice and calls callProcessUpdataPasswd only after a success.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.UpdatePasswdActivity;

import java.lang.ref.WeakReference;

public class UpdatePasswdHandler extends Handler {

	WeakReference activityRef;

	public UpdatePasswdHandler(UpdatePasswdActivity activity) {
		activityRef = new WeakReference<UpdatePasswdActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		UpdatePasswdActivity activity = (UpdatePasswdActivity) activityRef
				.get();
		if (activity == null) {
			return;
		}

		// Any message, even a code with no case, clears the flag, so the cancel and submit
		// listeners accept clicks again.
		UpdatePasswdActivity.setBackDisabled(false);
		switch (msg.what) {
		case 301:
			UpdatePasswdActivity.setUpdateSucceeded(true);
			UpdatePasswdActivity.callShowDoneNotice(activity);
			break;
		case 302:
			UpdatePasswdActivity.setUpdateSucceeded(false);
			UpdatePasswdActivity.callShowFailNotice(activity);
			break;
		case 303:
			UpdatePasswdActivity.callHideNotice(activity);
			if (UpdatePasswdActivity.isUpdateSucceeded()) {
				UpdatePasswdActivity.callProcessUpdataPasswd(activity);
			}
			break;
		}
	}
}
