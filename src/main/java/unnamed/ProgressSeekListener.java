package unnamed;

import android.widget.SeekBar;

import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * The local player's seek bar (seekBarListener). Progress refresh pauses while the bar is dragged.
 * On release the player seeks to the time of the bar (0..10000 steps over the clip), and the seek
 * window makes refresh wait for the first frame from the new place.
 */
public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final VideoPlayActivity activity;

	public ProgressSeekListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		VideoPlayActivity.setRefreshPaused(activity, true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (VideoPlayActivity.isLocalPlaying(activity)
				&& VideoPlayActivity.getLocalPlayer(activity) != null) {
			long target = activity.playRange[0]
					+ (long) (seekBar.getProgress() * VideoPlayActivity.getSecondsScale(activity) * 1000);
			long current = VideoPlayActivity.getLastTime(activity);
			VideoPlayActivity.setSeekDirection(activity, target >= current ? 1 : -1);
			VideoPlayActivity.setSeekStart(activity, target);
			VideoPlayActivity.setSeekEnd(activity, target >= current ? activity.playRange[1] : current);
			VideoPlayActivity.getLocalPlayer(activity).localSeek(target);
		}
		VideoPlayActivity.setRefreshPaused(activity, false);
	}
}
