/*
 * Keeps ConfSelDeviceActivity's selected-device collection in step with one row's check box,
 * identified by the row position fixed at construction.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dallatia.rxcam.activity.ConfSelDeviceActivity;

class DeviceCheckListener implements CompoundButton.OnCheckedChangeListener{

    final DeviceSelectAdapter adapter;
	final int position;
	
	DeviceCheckListener(DeviceSelectAdapter adapter, int position){
        this.adapter = adapter;
		this.position = position;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The contains checks keep duplicates out and skip removing an absent entry.
		if(isChecked && !ConfSelDeviceActivity.getSelectedDevices(adapter.activity).contains(position)) {
		    ConfSelDeviceActivity.getSelectedDevices(adapter.activity).add(position);
		}else if(!isChecked && ConfSelDeviceActivity.getSelectedDevices(adapter.activity).contains(position)){
	    	 // Boxing with Integer.valueOf makes this remove the position as a value; on a List,
	    	 // remove(int) would remove by index instead.
	    	 ConfSelDeviceActivity.getSelectedDevices(adapter.activity).remove(Integer.valueOf(position));
		}
	}	
}
