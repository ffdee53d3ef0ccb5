/*
 * Click listener that passes every click to the live activity's full-scroll-button handler,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.LiveActivity;

public class FullScrollButtonClickListener implements View.OnClickListener{
	final LiveActivity activity;
	public FullScrollButtonClickListener(LiveActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		LiveActivity.onFullScrollButtonClick(activity);
		}
	}
