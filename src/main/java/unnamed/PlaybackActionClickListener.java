/*
 * Click handler that calls PlaybackVideosActivity.openChannelSelect for the playback activity,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.PlaybackVideosActivity;

public class PlaybackActionClickListener implements View.OnClickListener {
	
	final PlaybackVideosActivity activity;
	
	public PlaybackActionClickListener(PlaybackVideosActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PlaybackVideosActivity.openChannelSelect(activity);
	}

}
