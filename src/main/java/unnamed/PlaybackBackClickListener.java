/*
 * Click handler that closes the playback screen by finishing its activity, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.PlaybackVideosActivity;

public class PlaybackBackClickListener implements View.OnClickListener {
	
	final PlaybackVideosActivity activity;

	public PlaybackBackClickListener(PlaybackVideosActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
