package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * The local player's slower (rewindListener) button, and with faster set its faster one
 * (SnapshotClickListener): one speed step. Away from x1 the play button
 * returns to normal speed; at x1 it pauses again.
 */
public class RecordClickListener implements View.OnClickListener {

	final VideoPlayActivity activity;
	final boolean faster;

	public RecordClickListener(VideoPlayActivity activity) {
		this(activity, false);
	}

	RecordClickListener(VideoPlayActivity activity, boolean faster) {
		this.activity = activity;
		this.faster = faster;
	}

	@Override
	public void onClick(View view) {
		if (VideoPlayActivity.isLocalPlaying(activity)
				&& VideoPlayActivity.getLocalPlayer(activity) != null) {
			String speedInfo = VideoPlayActivity.callVideoPlayFF(activity, faster);
			if (!speedInfo.equals("x1")) {
				VideoPlayActivity.setSpeedModeActive(activity, true);
				VideoPlayActivity.getPlayState(activity).setPlay(true);
			} else {
				VideoPlayActivity.setSpeedModeActive(activity, false);
				VideoPlayActivity.getPlayState(activity).setPause(true);
			}
			VideoPlayActivity.callSetPlayMsgState(activity, speedInfo);
		}
		VideoPlayActivity.getPlayerController(activity).delayTimeAndHideIcon(view);
	}
}
