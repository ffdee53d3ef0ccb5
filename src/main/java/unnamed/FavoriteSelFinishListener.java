/*
 * Click handler that closes the favorite-selection screen by finishing its activity, without
 * setting any result.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.FavoriteDeviceSelActivity;

public class FavoriteSelFinishListener implements View.OnClickListener {
	final FavoriteDeviceSelActivity activity;

	public FavoriteSelFinishListener(FavoriteDeviceSelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
