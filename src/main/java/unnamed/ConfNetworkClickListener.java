/*
 * Handles the save and cancel buttons of a ConfNetworkActivity. Save posts message 1106 to the
 * activity's handler. Cancel redraws the view at once through callRefreshView. Any other view id
 * is ignored.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.view.View;

import com.dallatia.rxcam.activity.ConfNetworkActivity;

public class ConfNetworkClickListener implements View.OnClickListener {

	final ConfNetworkActivity activity;
	
	public ConfNetworkClickListener (ConfNetworkActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {    	
    	switch (v.getId()) {
   		// The switch on resource ids requires them to be compile-time constants.
   		case R.id.conf_network_save_button: 
   			// Saving is queued instead of run inline, so it happens only after this click callback
   			// has returned; ConfNetworkHandler maps code 1106 to callSaveNetworkInfo.
   			ConfNetworkActivity.getHandler(activity).sendEmptyMessage(1106);
   			break;
    	case R.id.conf_network_cancel_button:   			
   			ConfNetworkActivity.callRefreshView(activity);
   			break;
    	}
    }
	
}
