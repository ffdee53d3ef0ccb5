/*
 * Click listener that finishes the ConfMainStreamActivity it was built with, which closes that
 * screen on any click.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfMainStreamActivity;

public class ConfMainStreamCloseClickListener implements View.OnClickListener {

	final ConfMainStreamActivity activity;
	
	public ConfMainStreamCloseClickListener (ConfMainStreamActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	activity.finish();
    }
	
}
