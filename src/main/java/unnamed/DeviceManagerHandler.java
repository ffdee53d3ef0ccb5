/*
 * Main-thread handler for the device manager screen. It is held weakly so that queued messages do
 * not keep a finished activity alive. It acts only on 608, which RefreshTimerTask sends, and
 * answers it by calling the activity's change-state step.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.DeviceManagerActivity;

import java.lang.ref.WeakReference;

public class DeviceManagerHandler extends Handler{
	WeakReference activityRef;
	public DeviceManagerHandler(DeviceManagerActivity busy){  
        this.activityRef = new WeakReference(busy);  
    }  
	
	@Override  
    public void handleMessage(Message msg) {  
        DeviceManagerActivity busy = (DeviceManagerActivity)this.activityRef.get();  
        if(busy != null){  
        	switch (msg.what) {
	        	// periodic refresh of the device list
	        	case 608:
	        		DeviceManagerActivity.callChangeState(busy);
	        		break;
	        	default:
	        		break;
        	}
        }
    } 
}
