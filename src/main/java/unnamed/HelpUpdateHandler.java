/*
 * Receives the update thread's results on the handler's thread. Message 901 runs the update
 * manager's checkUpdate, and 902 shows its update dialog with a fixed resource id. A weak
 * reference lets the activity be collected, and messages that arrive after that are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.HelpActivity;

import java.lang.ref.WeakReference;

public class HelpUpdateHandler extends Handler {
	WeakReference activityRef;

	public HelpUpdateHandler(HelpActivity helpActivity) {
		activityRef = new WeakReference(helpActivity);
	}

	public void handleMessage(Message msg) {
		HelpActivity helpActivity = (HelpActivity) activityRef.get();
		if (helpActivity == null) {
			return;
		}
		switch (msg.what) {
		case 901:
			HelpActivity.getUpdateManager(helpActivity).checkUpdate();
			break;
		case 902:
			HelpActivity.getUpdateManager(helpActivity).showUpdateDialog(2131492991);
			break;
		}
	}
}
