/*
 * Main-thread handler for StartupActivity that waits for message 100, which StartupInitTask posts
 * after initialization. On 100 it cancels the activity's timer if there is one, routes DeviceApi
 * data through DeviceDataDispatcher, starts MainActivity and finishes the startup screen. The
 * activity is held weakly, and messages that arrive after it is collected are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.activity.StartupActivity;

import java.lang.ref.WeakReference;

public class StartupHandler extends Handler {

	WeakReference activityRef;

	public StartupHandler(StartupActivity activity) {
		activityRef = new WeakReference<StartupActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		StartupActivity activity = (StartupActivity) activityRef.get();
		if (activity == null) {
			return;
		}

		switch (msg.what) {
		case 100:
			if (StartupActivity.getTimer(activity) != null) {
				StartupActivity.getTimer(activity).cancel();
			}
			
			DeviceApi.getInstance().setDataUpdater(DeviceDataDispatcher.getInstance());
			
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			
			activity.finish();

			break;
		}

	}
}
