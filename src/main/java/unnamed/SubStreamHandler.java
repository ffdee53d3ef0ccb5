/*
 * Handles messages for the sub-stream screen while holding it only weakly. Message 1104 runs the
 * screen's sub-stream data initialization, and a result of 0 shows a short toast; other codes, and
 * any message after the screen is collected, are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallatia.rxcam.activity.ConfSubStreamActivity;

import java.lang.ref.WeakReference;

public class SubStreamHandler extends Handler{
	
	WeakReference activityRef;
	
	public SubStreamHandler(ConfSubStreamActivity activity){
		activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		
		ConfSubStreamActivity activity = (ConfSubStreamActivity)activityRef.get();
		if(activity == null)
		     return;
		switch (msg.what) {
		case 1104:
			int ret = ConfSubStreamActivity.invokeInitConfSubStreamData(activity);
			if(ret == 0){
				Toast.makeText(activity, 2131493023, Toast.LENGTH_SHORT).show();
			}
			break;
		default:			
			break;
		}
	}
}
