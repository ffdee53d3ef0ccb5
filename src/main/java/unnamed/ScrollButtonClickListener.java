/*
 * Click listener that forwards every click, whatever the view, to the live activity's
 * scroll-button handler.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.LiveActivity;

public class ScrollButtonClickListener implements View.OnClickListener{
	final LiveActivity activity;
	public ScrollButtonClickListener(LiveActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		LiveActivity.onScrollButtonClick(activity);
		}
    }
