/*
 * Passes each spinner selection's position to the sub-stream screen's reset method, so the screen
 * resets its sub-stream info for that choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.ConfSubStreamActivity;

public class SubStreamItemSelectListener implements AdapterView.OnItemSelectedListener{
	
	final ConfSubStreamActivity activity;
	
	public SubStreamItemSelectListener(ConfSubStreamActivity activity){
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		ConfSubStreamActivity.invokeResetSubStreamInfo(activity, position);
	}

	/**
	 * With no selection, the current info is left as it is.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
