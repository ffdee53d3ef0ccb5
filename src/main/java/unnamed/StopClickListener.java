/*
 * Starts or resumes local playback through VideoPlayActivity.callMediaPlayResume, then passes the
 * tapped view to the player controller's delayTimeAndHideIcon, like the other player buttons.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * The local player's play/pause button (playListener).
 */
public class StopClickListener implements View.OnClickListener {

	final VideoPlayActivity activity;

	public StopClickListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		VideoPlayActivity.callMediaPlayResume(activity);
		VideoPlayActivity.getPlayerController(activity).delayTimeAndHideIcon(view);
	}
}
