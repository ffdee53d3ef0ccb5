/*
 * Turns the selected adapter position into a play type stored on the playback activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.PlaybackVideosActivity;

public class PlaybackChannelSelectedListener implements AdapterView.OnItemSelectedListener {

	final PlaybackVideosActivity activity;
	
	public PlaybackChannelSelectedListener(PlaybackVideosActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, 
			int position, long id) {
		// Positions 1 to 4 give the one-bit values 1, 2, 4 and 8, and position 0 gives 255, whose
		// low eight bits are all set. Any other position leaves the play type unchanged.
		if(position==0){
			PlaybackVideosActivity.setPlayType(activity,255);
		}else if(position==1){
			PlaybackVideosActivity.setPlayType(activity,1);
		}else if(position==2){
			PlaybackVideosActivity.setPlayType(activity,2);
		}else if(position==3){
			PlaybackVideosActivity.setPlayType(activity,4);
		}else if(position==4){
			PlaybackVideosActivity.setPlayType(activity,8);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> adapter) {
		
	}

}
