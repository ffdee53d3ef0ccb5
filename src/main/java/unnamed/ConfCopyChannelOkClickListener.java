/*
 * Click listener that calls triggerSelectAll on its ConfCopyChannelActivity for any click on the
 * view it is attached to.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfCopyChannelActivity;

public class ConfCopyChannelOkClickListener implements View.OnClickListener {

	final ConfCopyChannelActivity activity;
	
	public ConfCopyChannelOkClickListener (ConfCopyChannelActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	ConfCopyChannelActivity.triggerSelectAll(activity);
    }
	
}
