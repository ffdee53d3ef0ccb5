/*
 * Click listener that finishes the ConfCopyChannelActivity it was built with, which closes that
 * screen on any click.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfCopyChannelActivity;

public class ConfCopyChannelCloseClickListener implements View.OnClickListener {

	final ConfCopyChannelActivity activity;
	
	public ConfCopyChannelCloseClickListener (ConfCopyChannelActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	activity.finish();
    }
	
}
