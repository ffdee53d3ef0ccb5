/*
 * Selection listener that passes each newly selected position to invokeResetMainStreamInfo on its
 * ConfMainStreamActivity; clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.ConfMainStreamActivity;

public class ConfMainStreamItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final ConfMainStreamActivity activity;
	
	public ConfMainStreamItemSelectedListener (ConfMainStreamActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
    	// The position is the adapter index; for example, choosing the first entry passes 0.
    	ConfMainStreamActivity.invokeResetMainStreamInfo(activity, position);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
    
}
