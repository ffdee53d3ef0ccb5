/*
 * Routes clicks from the buttons of a ConfLiveActivity by view id. The copy button calls
 * invokeCopySelLiveData, the apply button calls invokeRefreshView and the save button calls
 * invokeSaveLiveDatas.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.view.View;

import com.dallatia.rxcam.activity.ConfLiveActivity;

public class ConfLiveClickListener implements View.OnClickListener {

	final ConfLiveActivity activity;
	
	public ConfLiveClickListener (ConfLiveActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {    	
    	// A view with any other id fails all three tests and the click is ignored.
    	if (v.getId() == R.id.conflive_copy_button) {
    		ConfLiveActivity.invokeCopySelLiveData(activity);
    	} else if (v.getId() == R.id.conflive_apply_button) {
    		ConfLiveActivity.invokeRefreshView(activity);
    	} else if (v.getId() == R.id.conflive_save_button) {
    		ConfLiveActivity.invokeSaveLiveDatas(activity);
    	}
    }
	
}
