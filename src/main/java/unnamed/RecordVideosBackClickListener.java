/*
 * Closes the recorded-videos screen on any click by finishing its activity.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.RecordVideosActivity;

public class RecordVideosBackClickListener implements View.OnClickListener {

	final RecordVideosActivity activity;
	public RecordVideosBackClickListener(RecordVideosActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
