/*
 * On click, sets the login status text to a fixed string resource first and then asks
 * DeviceAddActivity to save the device.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.DeviceAddActivity;

public class DeviceAddClickListener implements View.OnClickListener{
	
	final DeviceAddActivity activity;
	
	public DeviceAddClickListener(DeviceAddActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		DeviceAddActivity.getLoginStatusText(activity).setText(2131492964);		
		DeviceAddActivity.saveDevice(activity);
	}
}
