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
    	// Copy, refresh and save share this listener and are told apart by view id. Other views do
    	// nothing.
    	if (v.getId() == R.id.conf_mainstream_copy_bt) {
    		ConfMainStreamActivity.invokeCopySelMainStreamData(activity);
    	} else if (v.getId() == R.id.conf_mainstream_refresh_bt) {
    		ConfMainStreamActivity.invokeRefreshView(activity);
    	} else if (v.getId() == R.id.conf_mainstream_save_bt) {
    		ConfMainStreamActivity.invokeSaveMainStreamDatas(activity);
    	}
    }
	
}
