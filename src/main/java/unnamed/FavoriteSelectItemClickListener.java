/*
 * Row-click handler for the favorite-selection list that dispatches on the clicked row's view id.
 * The device row opens the device manager screen, and the single-device row opens the favorite
 * manager. Any other id is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.DeviceManagerActivity;
import com.dallatia.rxcam.activity.FavoriteDeviceSelActivity;
import com.dallatia.rxcam.activity.FavoriteManagerActivity;

public class FavoriteSelectItemClickListener implements
		AdapterView.OnItemClickListener {
	final FavoriteDeviceSelActivity activity;

	public FavoriteSelectItemClickListener(FavoriteDeviceSelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// item views carry their label's string resource id as view id
		switch (v.getId()) {
		case R.string.device:
			Intent deviceIntent = new Intent(activity, DeviceManagerActivity.class);
			activity.startActivity(deviceIntent);
			break;

		case R.string.single_dev:
			Intent singleIntent = new Intent(activity, FavoriteManagerActivity.class);
			activity.startActivity(singleIntent);
			break;

		default:
			break;
		}
	}
}
