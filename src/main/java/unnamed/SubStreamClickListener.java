/*
 * Routes the sub-stream screen's three buttons to its actions: save-copy copies the selected
 * sub-stream data, cancel refreshes the view and save stores the data. Clicks from any other view
 * do nothing.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.view.View;

import com.dallatia.rxcam.activity.ConfSubStreamActivity;

public class SubStreamClickListener implements View.OnClickListener{

	final ConfSubStreamActivity activity;

	public SubStreamClickListener(ConfSubStreamActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		if(v.getId() == R.id.conf_substream_savecopy_button) {
			ConfSubStreamActivity.invokeCopySelSubStreamData(activity);
		}else if(v.getId() == R.id.conf_substream_cancel_button) {
			ConfSubStreamActivity.invokeRefreshView(activity);
		}else if(v.getId() == R.id.conf_substream_save_button){
			ConfSubStreamActivity.invokeSaveSubStreamDatas(activity);
		}
	}
}
