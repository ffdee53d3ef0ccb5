/*
 * Pairs an ImageView with an index for a live activity; the index starts at -1.
 */
package unnamed;

import android.widget.ImageView;

import com.dallatia.rxcam.activity.LiveActivity;

public class LiveViewSlot {
	final LiveActivity liveActivity;
	public int index;
	public ImageView imageView;
	public LiveViewSlot(LiveActivity activity, ImageView iv){
		liveActivity = activity;
		index = -1;
		imageView = iv;
	}
	
}
