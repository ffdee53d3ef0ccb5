/*
 * Second click handler with the same effect as the action listener: any click calls
 * openChannelSelect on the playback activity.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.PlaybackVideosActivity;

public class PlaybackSecondaryClickListener implements View.OnClickListener {
	
	final PlaybackVideosActivity activity;
	
	public PlaybackSecondaryClickListener(PlaybackVideosActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		PlaybackVideosActivity.openChannelSelect(activity);
	}

}
