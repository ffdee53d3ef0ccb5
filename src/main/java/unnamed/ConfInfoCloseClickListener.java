/*
 * Click listener that closes the ConfInfoActivity it holds by calling finish on it, whatever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfInfoActivity;

public class ConfInfoCloseClickListener implements View.OnClickListener {

	final ConfInfoActivity activity;
	
	public ConfInfoCloseClickListener (ConfInfoActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	activity.finish();
    }
	
}
