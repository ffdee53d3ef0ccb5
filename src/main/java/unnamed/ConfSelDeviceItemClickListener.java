/*
 * Handles a tap in the device list of a ConfSelDeviceActivity. It stores the tapped device name as
 * the selection and looks that device up through the activity's device manager. It opens
 * ConfigurationActivity, with the name in the intent extras, only when the device was found and is
 * logged in.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.ConfSelDeviceActivity;
import com.dallatia.rxcam.activity.ConfigurationActivity;

public class ConfSelDeviceItemClickListener implements AdapterView.OnItemClickListener {

	final ConfSelDeviceActivity activity;
	
	public ConfSelDeviceItemClickListener (ConfSelDeviceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// The position indexes the activity's device name list directly, so that list must be in
    	// the order of the rows shown.
    	ConfSelDeviceActivity.setSelectedDeviceName(activity, (String) ConfSelDeviceActivity.getDeviceNames(activity).get(position));
    	
    	DeviceInfo deviceInfo = ConfSelDeviceActivity.getDeviceManager(activity).getEyeHomeDeviceByDevName(ConfSelDeviceActivity.getSelectedDeviceName(activity));
    	
    	// A device that is missing or not logged in leaves the name stored but opens nothing.
    	if (deviceInfo != null && deviceInfo.isLogined()) {
    		Intent intent = new Intent();
        	Bundle bundle = new Bundle();
        	// The name is put under the extra key devicename, written in lower case.
        	bundle.putString("devicename", ConfSelDeviceActivity.getSelectedDeviceName(activity));
        	intent.putExtras(bundle);
        	intent.setClass(activity, ConfigurationActivity.class);
        	activity.startActivity(intent);
    	}
	}
	
}
