/*
 * Selection listener that passes each newly selected position to invokeResetLive on its
 * ConfLiveActivity; clearing the selection changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.ConfLiveActivity;

public class ConfLiveItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final ConfLiveActivity activity;
	
	public ConfLiveItemSelectedListener (ConfLiveActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
    	// The position is the adapter index; for example, choosing the third entry passes 2.
    	ConfLiveActivity.invokeResetLive(activity, position);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
	
}
