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
    	// One listener serves three buttons, told apart by view id. Clicks from any other view are
    	// ignored.
    	if (v.getId() == R.id.conf_live_copy_bt) {
    		ConfLiveActivity.invokeCopySelLiveData(activity);
    	} else if (v.getId() == R.id.conf_live_refresh_bt) {
    		ConfLiveActivity.invokeRefreshView(activity);
    	} else if (v.getId() == R.id.conf_live_save_bt) {
    		ConfLiveActivity.invokeSaveLiveDatas(activity);
    	}
    }
	
}
