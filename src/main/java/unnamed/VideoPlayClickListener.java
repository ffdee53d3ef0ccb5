/*
 * Click handler for the video view. While local playback runs and a local player exists, it calls
 * localPlayMute(1) and localPlayStep, marks a speed reset as pending and shows a status message.
 * On every click it then sets the play state to playing and calls the controller's
 * delayTimeAndHideIcon.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.VideoPlayActivity;

public class VideoPlayClickListener implements View.OnClickListener {

	final VideoPlayActivity activity;

	public VideoPlayClickListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (VideoPlayActivity.isLocalPlaying(activity)
				&& VideoPlayActivity.getLocalPlayer(activity) != null) {
			VideoPlayActivity.getLocalPlayer(activity).localPlayMute(1);
			VideoPlayActivity.getLocalPlayer(activity).localPlayStep();
			VideoPlayActivity.setPendingSpeedReset(activity, true);
			VideoPlayActivity.callSetPlayMsgState(activity,
					activity.getString(2131492927));
		}
		if (!VideoPlayActivity.getPlayState(activity).isPlay()) {
			VideoPlayActivity.getPlayState(activity).setPlay(true);
		}
		VideoPlayActivity.getPlayerController(activity).delayTimeAndHideIcon(view);
	}
}
