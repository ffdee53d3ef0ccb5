package unnamed;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * What the local player's play button does next: play (start or resume) or pause. The two are
 * exclusive, and each change redraws the button of the current orientation. Playback starts by
 * itself when the screen opens, so the button starts on pause.
 */
public class PlayState {

	final VideoPlayActivity activity;
	private boolean play = false;
	private boolean pause = true;

	public PlayState(VideoPlayActivity activity) {
		this.activity = activity;
	}

	public boolean isPlay() {
		return play;
	}

	public void setPlay(boolean play) {
		this.play = play;
		this.pause = !play;
		showButton();
	}

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
		this.play = !pause;
		showButton();
	}

	private void showButton() {
		if (VideoPlayActivity.callGetLocalPlayBtn(activity) != null) {
			VideoPlayActivity.callGetLocalPlayBtn(activity).setBackgroundResource(play ? R.drawable.c_play : R.drawable.c_pause);
		}
	}
}
