/*
 * On any click, finishes the user list screen passed in at construction.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfUserActivity;

public class UserFinishListener implements View.OnClickListener{
	
	final ConfUserActivity activity;
	
	public UserFinishListener(ConfUserActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
