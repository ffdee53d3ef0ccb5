/*
 * Stops local playback through VideoPlayActivity.callMediaStop, then passes the tapped view to the
 * player controller's delayTimeAndHideIcon, the same as the other player buttons do.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * The local player's stop button (stopListener).
 */
public class SpeedUpClickListener implements View.OnClickListener {

	final VideoPlayActivity activity;

	public SpeedUpClickListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		VideoPlayActivity.callMediaStop(activity);
		VideoPlayActivity.getPlayerController(activity).delayTimeAndHideIcon(view);
	}
}
