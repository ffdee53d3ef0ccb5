/*
 * Finishes the device-add activity it was given whenever a view it listens to is clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.DeviceAddActivity;

public class DeviceAddFinishListener implements View.OnClickListener{
	
	final DeviceAddActivity activity;
	
	public DeviceAddFinishListener(DeviceAddActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
