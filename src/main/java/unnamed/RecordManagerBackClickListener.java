/*
 * Closes the record manager screen on any click by finishing its activity.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.RecordManagerActivity;

public class RecordManagerBackClickListener implements View.OnClickListener {

	final RecordManagerActivity activity;
	public RecordManagerBackClickListener(RecordManagerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
