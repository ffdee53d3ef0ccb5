/*
 * Click listener that starts the copy action of its ConfCopyChannelActivity through
 * triggerCopyAction, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfCopyChannelActivity;

public class ConfCopyChannelApplyClickListener implements View.OnClickListener {

	final ConfCopyChannelActivity activity;
	
	public ConfCopyChannelApplyClickListener (ConfCopyChannelActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	ConfCopyChannelActivity.triggerCopyAction(activity);    	
     }
	
}
