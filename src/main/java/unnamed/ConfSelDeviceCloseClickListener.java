/*
 * Click listener that finishes the ConfSelDeviceActivity it holds, closing that screen whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfSelDeviceActivity;

public class ConfSelDeviceCloseClickListener implements View.OnClickListener {

	final ConfSelDeviceActivity activity;
	
	public ConfSelDeviceCloseClickListener (ConfSelDeviceActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	activity.finish();
    }
	
}
