package unnamed;

import android.view.View;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * The local player's sound button (soundListener): toggles mute and its icon. The player is told
 * only at normal speed (index 4); the speed steps set the sound themselves.
 */
public class MuteToggleClickListener implements View.OnClickListener {

	final VideoPlayActivity activity;

	public MuteToggleClickListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (VideoPlayActivity.getLocalPlayer(activity) != null) {
			boolean muted = !VideoPlayActivity.isSoundMuted(activity);
			VideoPlayActivity.setSoundMuted(activity, muted);
			if (VideoPlayActivity.callGetLocalSoundBtn(activity) != null) {
				VideoPlayActivity.callGetLocalSoundBtn(activity).setBackgroundResource(muted ? R.drawable.icon_nosound : R.drawable.icon_sound);
			}
			if (VideoPlayActivity.isLocalPlaying(activity) && VideoPlayActivity.getSpeedIndex(activity) == 4) {
				VideoPlayActivity.getLocalPlayer(activity).localPlayMute(muted ? 0 : 1);
			}
		}
		VideoPlayActivity.getPlayerController(activity).delayTimeAndHideIcon(view);
	}
}
