/*
 * Routes clicks from the buttons of a ConfMainStreamActivity by view id. Copy calls
 * invokeCopySelMainStreamData, apply calls invokeRefreshView and save calls
 * invokeSaveMainStreamDatas.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.view.View;

import com.dallatia.rxcam.activity.ConfMainStreamActivity;

public class ConfMainStreamClickListener implements View.OnClickListener {

	final ConfMainStreamActivity activity;
	
	public ConfMainStreamClickListener (ConfMainStreamActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {    	
    	// A view with an id other than these three falls through every test, so its click is
    	// ignored.
    	if (v.getId() == R.id.confmainstream_copy_button) {
    		ConfMainStreamActivity.invokeCopySelMainStreamData(activity);
    	} else if (v.getId() == R.id.confmainstream_apply_button) {
    		ConfMainStreamActivity.invokeRefreshView(activity);
    	} else if (v.getId() == R.id.confmainstream_save_button) {
    		ConfMainStreamActivity.invokeSaveMainStreamDatas(activity);
    	}
    }
	
}
