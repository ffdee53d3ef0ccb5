/*
 * Handler for a ConfNetworkActivity held through a weak reference. Code 1105 initialises the
 * network data and shows a short failure toast when that call returns 0. Code 1106 saves the
 * network info without checking any result. Other codes, and messages that arrive after the
 * activity is gone, are dropped.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallatia.rxcam.activity.ConfNetworkActivity;

import java.lang.ref.WeakReference;

public class ConfNetworkHandler extends Handler {

	WeakReference activityRef;

	public ConfNetworkHandler (ConfNetworkActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		ConfNetworkActivity activity = (ConfNetworkActivity)activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 1105:
				if (ConfNetworkActivity.callInitNetworkData(activity) == 0) {
					Toast.makeText(activity, R.string.tips_load_conf_network_failed, Toast.LENGTH_SHORT).show();
				}
				break;
			case 1106:
				// No result is read here, so this handler gives no feedback on a failed save.
				ConfNetworkActivity.callSaveNetworkInfo(activity);
				break;
			}
		}

	}
	
}
