/*
 * Worker thread that DeviceAddHandler starts for message 601 to map a login result code to a
 * follow-up message for the activity's add-device handler. Code 1 marks the device logged in and
 * posts 604, 2 or 3 posts 605, and 4 posts 611. Any other code posts 602 with the login-fail
 * status. Every message carries the device id in arg2.
 */
package unnamed;

import android.os.Message;

import com.dallatia.rxcam.activity.DeviceAddActivity;

class LoginThread extends Thread {
	final DeviceAddHandler handler;
	final int action;
	final DeviceAddActivity activity;
	final int dvrId;
	
	LoginThread(DeviceAddHandler handler, int action, DeviceAddActivity activity, int dvrId) {
		this.handler = handler;
		this.action = action;
		this.activity = activity;
		this.dvrId = dvrId;
	}

	@Override
	public void run() {
		DeviceInfo dev;
		// 1: login ok
		if (this.action == 1) 
		{
			dev = DeviceAddActivity.getDeviceManager(this.activity).getEyeHomeDeviceByDvrID(this.dvrId);
			// The device is marked logged in on this thread before 604 is posted, so the handler
			// already sees it logged in.
			if(dev != null)
					dev.setLogined(true);
			
			// When the activity has no handler, the result is dropped without notice.
			if(DeviceAddActivity.getAddDevHandler(activity) != null)
			{
				Message msg = DeviceAddActivity.getAddDevHandler(activity).obtainMessage();
				msg.what = 604;
				msg.arg2 = this.dvrId;
				DeviceAddActivity.getAddDevHandler(activity).sendMessage(msg);
			}			
		} 
		else if (this.action == 2 || this.action == 3) 
		{
			if(DeviceAddActivity.getAddDevHandler(activity) != null)
			{
				Message msg = DeviceAddActivity.getAddDevHandler(activity).obtainMessage();
				msg.what = 605;
				msg.arg2 = this.dvrId;
				DeviceAddActivity.getAddDevHandler(activity).sendMessage(msg);
			}
		}
		else if (this.action == 4) 
		{
		 	if(DeviceAddActivity.getAddDevHandler(activity) != null)
			{
				Message msg = DeviceAddActivity.getAddDevHandler(activity).obtainMessage();
				msg.what = 611;
				msg.arg2 = this.dvrId;
				DeviceAddActivity.getAddDevHandler(activity).sendMessage(msg);
			}	
		}
		else {
			if(DeviceAddActivity.getAddDevHandler(activity) != null)
			{
				Message msg = DeviceAddActivity.getAddDevHandler(activity).obtainMessage();
				msg.what = 602;
				msg.arg1 = NetMessageCode.NetMsgLoginFail.getValue();
				msg.arg2 = this.dvrId;
				DeviceAddActivity.getAddDevHandler(activity).sendMessage(msg);
				
			}
		}

		super.run();
	}
}
