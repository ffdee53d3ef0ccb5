/*
 * Handler for the user configuration screen that references it only weakly. On message 1108 it
 * runs the screen's user data initialization and shows a short toast when that returns 0; other
 * messages, and any that arrive after the screen is collected, do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallatia.rxcam.activity.ConfUserActivity;

import java.lang.ref.WeakReference;

public class UserHandler extends Handler{
	
	WeakReference activityRef;
	
	public UserHandler(ConfUserActivity activity){
		activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		
		ConfUserActivity activity = (ConfUserActivity)activityRef.get();
		if(activity == null)
		     return;
		switch (msg.what) {
		case 1108:
			int ret = ConfUserActivity.invokeInitConfUserDatas(activity);
			if(ret == 0){
				Toast.makeText(activity, 2131493111, Toast.LENGTH_SHORT).show();
			}
			break;
		default:			
			break;
		}
	}
}
