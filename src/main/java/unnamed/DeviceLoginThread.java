/*
 * Runs a device login off the UI thread for the device-add screen and tells that screen's handler
 * when it fails.
 */
package unnamed;

import android.os.Message;

import com.dallatia.rxcam.activity.DeviceAddActivity;

public class DeviceLoginThread extends Thread{

	final DeviceAddActivity activity;
	
	public DeviceLoginThread(DeviceAddActivity activity){
		this.activity = activity;
	}
		
	public void run(){
		
		// Before logging in, keeps asking the device's running login thread to stop, polling once
		// a second until it no longer reports running.
		while(DeviceAddActivity.getCurrentDevice(activity).isLoginThreadRunning()){
			DeviceAddActivity.getCurrentDevice(activity).setLoginThreadStop(true);
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
		}
		
		// Clears the stop request so it does not stay set for the login started below.
		DeviceAddActivity.getCurrentDevice(activity).setLoginThreadStop(false);
		int loginState = DeviceAddActivity.getDeviceManager(activity).deviceLogin(DeviceAddActivity.getCurrentDevice(activity));
		// Any negative state counts as failure; zero and above post nothing. If the handler is
		// null the failure is dropped.
		if(loginState < 0){
			if(DeviceAddActivity.getAddDevHandler(activity) != null){
				Message msg = DeviceAddActivity.getAddDevHandler(activity).obtainMessage();
				msg.what = 602;
				msg.arg1 = NetMessageCode.NetMsgLoginFail.getValue();
				msg.arg2 = DeviceAddActivity.getCurrentDevice(activity).getDvrId();
				DeviceAddActivity.getAddDevHandler(activity).sendMessage(msg);
			}
		}
	}
}
