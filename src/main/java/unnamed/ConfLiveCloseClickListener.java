/*
 * Click listener that ends the ConfLiveActivity it was built with by calling finish, whatever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfLiveActivity;

public class ConfLiveCloseClickListener implements View.OnClickListener {

	final ConfLiveActivity activity;
	
	public ConfLiveCloseClickListener (ConfLiveActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	activity.finish();
    }
	
}
