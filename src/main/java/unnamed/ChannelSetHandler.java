/*
 * Message handler for ChannelSetActivity that holds the activity only through a weak reference, so
 * queued messages do not keep it alive. Messages are dropped once the activity is gone. Code 600
 * sends a result built from the message bundle. Codes 601 and 602 refresh devices and then redraw
 * the list, and 608 only redraws it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.ChannelSetActivity;

import java.lang.ref.WeakReference;

public class ChannelSetHandler extends Handler {

	WeakReference activityRef;

	public ChannelSetHandler (ChannelSetActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		ChannelSetActivity activity = (ChannelSetActivity)activityRef.get();
		if (activity != null) {
			Bundle bundle;

			switch (msg.what) {
	        case 600: {
	        	bundle = msg.getData();
	        	// The bundle needs a deviceName string and a channel int; a missing channel key
	        	// reads as 0.
	        	ChannelSetActivity.sendResult(activity, bundle.getString("deviceName"), bundle.getInt("channel"), false);
	        	
	        }
	        break;

			case 601:
			case 602:
				// Only arg2 is passed on; arg1 and obj are not read.
				ChannelSetActivity.refreshDevices(activity, msg.arg2);
				// The adapter may not exist yet, so the redraw is skipped instead of failing.
				if (ChannelSetActivity.getAdapter(activity) != null) {
					ChannelSetActivity.getAdapter(activity).notifyDataSetChanged();
				}
				
				break;
			case 608: {
				if (ChannelSetActivity.getAdapter(activity) != null) {
					ChannelSetActivity.getAdapter(activity).notifyDataSetChanged();
				}
			}
				break;	
			}
		}

	}
}
