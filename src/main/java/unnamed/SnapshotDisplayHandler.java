/*
 * Main-thread handler for SnapshotDisplayActivity. Message 701, posted by SlideShowTask on each
 * timer tick, calls playNextImage2. The activity is held weakly, and messages that arrive after it
 * is collected are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.SnapshotDisplayActivity;

import java.lang.ref.WeakReference;

public class SnapshotDisplayHandler extends Handler {

	WeakReference activityRef;

	public SnapshotDisplayHandler(SnapshotDisplayActivity activity) {
		activityRef = new WeakReference<SnapshotDisplayActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SnapshotDisplayActivity activity = (SnapshotDisplayActivity) activityRef
				.get();
		if (activity == null) {
			return;
		}

		switch (msg.what) {
		case 701:
			SnapshotDisplayActivity.playNextImage2(activity);
			break;
		}

	}
}
