package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * The local player's full screen button (fullscreenListener): turns the screen to landscape, or
 * back to portrait. onConfigurationChanged then moves the video to the other layout.
 */
public class SpeedDownClickListener implements View.OnClickListener {

	final VideoPlayActivity activity;

	public SpeedDownClickListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (VideoPlayActivity.callIsOrientationPort(activity)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		VideoPlayActivity.getPlayerController(activity).delayTimeAndHideIcon(view);
	}
}
