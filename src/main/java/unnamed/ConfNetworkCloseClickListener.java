/*
 * Click listener that closes the ConfNetworkActivity it holds by calling finish, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfNetworkActivity;

public class ConfNetworkCloseClickListener implements View.OnClickListener {

	final ConfNetworkActivity activity;
	
	public ConfNetworkCloseClickListener (ConfNetworkActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	activity.finish();
    }
	
}
