/*
 * Click listener that ends SnapshotDisplayActivity by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.SnapshotDisplayActivity;

public class SnapshotCloseListener implements View.OnClickListener {

	final SnapshotDisplayActivity activity;

	public SnapshotCloseListener(SnapshotDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
