package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * Back in the local player's header: closes the player; onDestroy stops playback.
 */
public class CloseClickListener implements View.OnClickListener {

	final VideoPlayActivity activity;

	public CloseClickListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
