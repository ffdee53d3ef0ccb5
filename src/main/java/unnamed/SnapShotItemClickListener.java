/*
 * Opens AsyncSnapShotGridActivity for the tapped grid cell and passes that position's device name
 * under the extras key "devicename". position indexes the same device-name array that
 * SnapShotGridAdapter counts, so it stays in range while that array is unchanged.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;
import com.dallatia.rxcam.activity.SnapShotManagerActivity;

public class SnapShotItemClickListener implements AdapterView.OnItemClickListener {

	final SnapShotManagerActivity activity;

	public SnapShotItemClickListener(SnapShotManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("devicename",
				SnapShotManagerActivity.getDeviceNames(activity)[position]);
		intent.setClass(activity, AsyncSnapShotGridActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
