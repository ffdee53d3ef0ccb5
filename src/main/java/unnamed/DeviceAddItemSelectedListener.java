/*
 * Switches the device-add form between address modes as a spinner selection changes: position 0
 * shows the IP rows and turns DDNS use off, while any other position shows the DDNS rows and turns
 * it on.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.DeviceAddActivity;

public class DeviceAddItemSelectedListener implements AdapterView.OnItemSelectedListener{

	final DeviceAddActivity activity;
	
	public DeviceAddItemSelectedListener(DeviceAddActivity activity){
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if(position == 0){
			DeviceAddActivity.showIpRows(activity);
			DeviceAddActivity.setUseDdns(activity, false);
		}else {
			DeviceAddActivity.showDdnsRows(activity);
			DeviceAddActivity.setUseDdns(activity, true);
		}
	}

	/**
	 * Nothing to do; the last chosen mode stays in effect.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
