/*
 * Click listener that closes the AboutActivity it was built with by calling finish on it, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.AboutActivity;

public class AboutCloseClickListener implements View.OnClickListener {

	final AboutActivity activity;
	
	public AboutCloseClickListener (AboutActivity activity) 
	{
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
    	activity.finish();        
    }	
}
