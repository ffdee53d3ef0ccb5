/*
 * Background thread that logs the device-add screen's current device in again and reports failure
 * to that screen's handler.
 */
package unnamed;

import android.os.Message;

import com.dallatia.rxcam.activity.DeviceAddActivity;

public class DeviceLoginRetryThread extends Thread{
	
	final DeviceAddActivity activity;
	
	public DeviceLoginRetryThread(DeviceAddActivity activity){
		this.activity = activity;
	}
		
	public void run(){
		
		// Waits for any earlier login on this device to end: each pass sets its stop request and
		// sleeps one second, and an interrupt only cuts one sleep short.
		while(DeviceAddActivity.getCurrentDevice(activity).isLoginThreadRunning()){
			DeviceAddActivity.getCurrentDevice(activity).setLoginThreadStop(true);
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
		}
		
		// The stop request is cleared before the new login so it is not left set for this attempt.
		DeviceAddActivity.getCurrentDevice(activity).setLoginThreadStop(false);

		// Only a result of exactly -1 posts message 602 with the login-fail code and device id;
		// any other value, such as -2, sends nothing.
		if(DeviceAddActivity.getDeviceManager(activity).deviceLogin(DeviceAddActivity.getCurrentDevice(activity)) == -1) {
			if(DeviceAddActivity.getAddDevHandler(activity) != null) {
				Message retryMsg = DeviceAddActivity.getAddDevHandler(activity).obtainMessage();
				retryMsg.what = 602;
				retryMsg.arg1 = NetMessageCode.NetMsgLoginFail.getValue();
				retryMsg.arg2 = DeviceAddActivity.getCurrentDevice(activity).getDvrId();
				DeviceAddActivity.getAddDevHandler(activity).sendMessage(retryMsg);
			}			
		}
	}
}
