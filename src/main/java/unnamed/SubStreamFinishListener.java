/*
 * Closes the sub-stream configuration screen it was built with when any attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfSubStreamActivity;

public class SubStreamFinishListener implements View.OnClickListener{
	
	final ConfSubStreamActivity activity;
	
	public SubStreamFinishListener(ConfSubStreamActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
