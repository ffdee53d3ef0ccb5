/*
 * Click listener that ends SnapShotManagerActivity by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.SnapShotManagerActivity;

public class SnapShotCloseListener implements View.OnClickListener {

	final SnapShotManagerActivity activity;

	public SnapShotCloseListener(SnapShotManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
