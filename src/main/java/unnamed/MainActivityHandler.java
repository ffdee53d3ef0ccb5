/*
 * Handles two messages for the main activity through a weak reference: 1000 ends the process with
 * System.exit(0) and 2000 calls destoryInit. Nothing runs once the activity has been collected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.MainActivity;

import java.lang.ref.WeakReference;

public class MainActivityHandler extends Handler{
	WeakReference activityRef;
	public MainActivityHandler(MainActivity ma){
		activityRef = new WeakReference(ma);
	}
	@Override
	public void handleMessage(Message message){
		 MainActivity ma = (MainActivity)activityRef.get();
         if(ma == null) return;
         switch(message.what){
         case 1000:
        	 System.exit(0);
        	 break;
         case 2000:
        	 ma.destoryInit();
         };
	};
};
